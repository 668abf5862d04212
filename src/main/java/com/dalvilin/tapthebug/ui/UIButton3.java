/*
 * Texture-drawn button actor that plays a press animation on touch-down and reports a click only
 * after that animation has settled. Touch-down sets the touched flag and queues either a
 * squash-and-stretch scale sequence or a short down-and-up move, chosen by setClickAnimation,
 * while the ClickListener sets the clicked flag through buttonClicked. act records whether the X
 * scale changed during the frame, and isClicked combines that with the action queue so callers can
 * poll it each frame and see each click once.
 */
package com.dalvilin.tapthebug.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class UIButton3 extends Actor{

	/**
	 * Values accepted by setClickAnimation; any other value makes touch-down play no animation at
	 * all.
	 */
	static int ANIMATION_BOUNCE = 0;
	static int ANIMATION_PRESSED = 1;
	
	float x;
	float y;
	boolean touched = false;
	boolean clicked = false;
	int animClicked = ANIMATION_BOUNCE;
	/**
	 * Written by act: false while the X scale changed during the last act call, true otherwise.
	 */
	boolean actionEnd = true;
	
	Texture texButton;

	float width;
	float height;
	
	public UIButton3(Texture texture, float _width, float _height){		
		texButton = texture;
		width = _width;
		height = _height;
		
		texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
		
		addListener(new InputListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				touched = true;
				
				// Three steps lasting about 0.35s in total: stretch to 1.1 x 0.9 over 0.05s, wait
				// 0.1s then squash to 0.9 x 1.1 over 0.1s, wait 0.05s then settle to 1 x 1 over
				// 0.05s.
				if(animClicked == ANIMATION_BOUNCE){
    				DelayAction d = new DelayAction(0.1f);
        			d.setAction(Actions.scaleTo(0.9f, 1.1f, 0.1f,Interpolation.bounceIn));
        			
        			DelayAction d2 = new DelayAction(0.05f);
        			d2.setAction(Actions.scaleTo(1, 1, 0.05f,Interpolation.bounceOut));
        			
        			SequenceAction s = new SequenceAction(Actions.scaleTo(1.1f, 0.9f, 0.05f,Interpolation.bounceOut),d,d2);
        			addAction(s);
				}
				if(animClicked == ANIMATION_PRESSED){
					// Drops by an eighth of the height and rises by the same amount, so the net
					// move is zero; with a height of 80 it goes down 10 then up 10, 0.05s each.
					SequenceAction s = new SequenceAction(Actions.moveBy(0f, -height/8f, 0.05f),Actions.moveBy(0f, height/8f, 0.05f));
        			addAction(s);
				}
				return true;
			}
		});
		
		addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				buttonClicked();
				

				super.clicked(event, x, y);
			}
		});
		
		// At construction getX and getY are still the actor defaults, so this only applies the
		// size; setPosition sets the real bounds.
		setBounds(getX(), getY(), width, height);
	}
	
	@Override
	public void setPosition(float _x, float _y) {
		x = _x;
		y = _y;
		
        
		setBounds(x,y,width , height);
		super.setPosition(_x, _y);
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.setColor(1,1,1,parentAlpha);
		// Scale widens the texture evenly about its horizontal center but grows it upward from the
		// bottom edge; a width of 100 at scaleX 1.1 draws 110 wide starting 5 left of getX.
		batch.draw(texButton, getX() - (width*getScaleX()-width)/2, getY(),width*getScaleX(),height*getScaleY());
	}

	@Override
	public void act(float delta) {
		// The move animation leaves the scale unchanged, so during it only the action count in
		// isClicked holds the click back.
		float oldSize = getScaleX();
		
		super.act(delta);
		
		if(oldSize != getScaleX()){
			actionEnd = false;
		}else{
			actionEnd = true;
		}
		
		// touched is cleared on the next act call, so isTouched reports a touch-down for just that
		// one window.
		if(touched){
			touched = false;
		}
	}
	
	public boolean isClicked() {
		boolean c = false;
		

		// A pending click waits until the scale is steady and no actions remain, then the flag is
		// consumed so the click is reported once.
		if(actionEnd && getActions().size <= 0){
			if(!clicked){
				c = clicked;
			}else{
				clicked = false;
				c = true;
			}
		}
		return c;
	}
	
	public boolean isTouched(){
		return touched;
	}
	
    public void buttonClicked(){
    	clicked = true;
    }
    
    public void setClickAnimation(int anim){
    	animClicked = anim;
    }
}
