/*
 * Inventory slot actor showing an item picture, an "x" count label and, when locked, a lock icon
 * in its lower-left corner. The count starts at the given total and each used call lowers it by
 * one and rebuilds the label, which getTotal exposes to callers. Only unlocked items get a touch
 * listener, and it plays a quick scale pulse only while the count is above zero. A count of zero
 * or less draws the whole slot at half alpha.
 */
package com.dalvilin.tapthebug.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

public class UIItem extends Actor{
	float x;
	float y;

	float width;
	float height;
	float fade;
	float lockSize;
	
	TextureRegion item;
	TextureRegion textureRLock;
	
	String str;
	
	boolean touch = false;
	boolean show = true;
	boolean locked = true;
	
	int total = 0;
	
	BitmapFont font;

	public UIItem(TextureRegion _item, TextureRegion _lock, BitmapFont font, float _width, float _height, int _total, boolean _locked){
		item = _item;
		width = _width;
		height = _height;
		total = _total;
		locked = _locked;
		this.font = font;
		textureRLock = _lock;
		// The lock icon is a square half the item width on each side.
		lockSize = width/2;
		str = "x"+total;
		fade = 1;

	    // Runs before any position is set, so it applies the actor's default bounds; setPosition
	    // later applies the fixed width and height.
	    setBounds(getX(), getY(), getWidth() , getHeight());
	    
	    if(!locked){
		    addListener(new InputListener(){
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					if(total > 0){
						// Grows to 1.1 and back to 1 over 0.1s each; draw scales from the
						// bottom-left corner, so the pulse grows up and to the right.
						SequenceAction s = new SequenceAction(Actions.scaleTo(1.1f, 1.1f, 0.1f,Interpolation.bounceOut),Actions.scaleTo(1f, 1f, 0.1f,Interpolation.bounceOut));
	        			addAction(s);
					}
					
					return true;
				}
			});
	    }
	}

	@Override
	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;

		setBounds(x,y,width , height);
		super.setPosition(x, y);
	}

	@Override
	public void draw(Batch batch, float alpha) {
		// Half alpha marks an empty slot; the batch color is reset to opaque white at the end only
		// in this same case.
		if(total <= 0)batch.setColor(1,1,1,0.5f);
		batch.draw(item, getX(), getY(), width*getScaleX() , height*getScaleY());	
		
		if(isLocked())batch.draw(textureRLock, getX() , getY(), lockSize , lockSize);
		
		// The label starts at the horizontal center and a quarter of the way up, using the
		// unscaled actor size.
		font.draw(batch, str, getX()+getWidth()/2, getY()+getHeight()/4);
		if(total <= 0)batch.setColor(1,1,1,1);
	}

	public void used(){
		// There is no lower bound, so calls past zero make the count and its label negative.
		total--;
		str = "x"+total;
	}
	public int getTotal(){
		return total;
	}
	
	public boolean isLocked(){
		return locked;
	}
}
