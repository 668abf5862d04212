/*
 * Provides a textured scene2d button that plays a short squash-and-stretch bounce when pressed and
 * reports a press and a click as flags that callers poll. A touch sets touched and starts the
 * bounce; a completed click sets clicked. act clears touched, so it is visible only until the next
 * act call, and isClicked reports clicked just once, and only after the bounce has finished.
 */
package com.dalvilin.tapthebug.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class UIButton extends Actor {

	TextureRegion button;
	
	boolean touched=false, clicked=false,actionEnd=true;
	float width, height;
	float x,y;
	
	public UIButton (TextureRegion textureRegion, float width, float height) {
		button = textureRegion;			
		this.width=width;
		this.height=height;
		
		addListener(new InputListener() {
			public boolean touchDown(InputEvent e, float x, float y, int pointer, int button) {
				touched=true;
	
				DelayAction delayIn = new DelayAction(0.1f);
				delayIn.setAction(Actions.scaleTo(0.9f, 1.1f, 0.1f, Interpolation.bounceIn));
			
				DelayAction delayOut = new DelayAction(0.05f);
				delayOut.setAction(Actions.scaleTo(1.0f, 1.0f, 0.05f, Interpolation.bounceOut));
			
				// Squash to (1.1, 0.9) over 0.05 s, wait 0.1 s and stretch to (0.9, 1.1) over 0.1
				// s, then wait 0.05 s and return to scale 1 over 0.05 s.
				SequenceAction action = new SequenceAction(Actions.scaleTo(1.1f, 0.9f, 0.05f, Interpolation.bounceOut), 
						delayIn, delayOut);
				
				addAction(action);
				return true;
			}
		});
		
		addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				buttonClicked();
				super.clicked(event, x, y);
			}
		});
		
		setBounds(getX(), getY(), width, height);
	}
	
	
	public void setPosition(float x, float y) {
		this.x=x; this.y=y;
		setBounds(x, y, width, height);
		super.setPosition(x, y);
	}
		
	
	/**
	 * Offsets x by half the width gained from scaling so the button grows around its horizontal
	 * centre with its bottom edge fixed. Width 100 at scaleX 1.1 draws 110 wide, starting 5 to the
	 * left.
	 */
	public void draw (Batch batch, float alpha) {
		batch.draw(
				button, 
				getX() - (((width*getScaleX())-width)/2), 
				getY(),
				width*getScaleX(), 
				height*getScaleY());
	}
	
	
	public void act (float delta) {
		float oldSize = getScaleX();
		super.act(delta);
		float newSize = getScaleX();

		// actionEnd is true only on a frame where the x scale did not change, which marks the
		// bounce as settled.
		if (oldSize!=newSize) {
			actionEnd=false;
		} else {
			actionEnd=true;
		}

		if (touched) {
			touched=false;				
		}
	}

	public boolean isClicked () {
		boolean temp=false;
		
		// Holding the result until all actions are done delays the click report until the bounce
		// animation has visibly finished.
		if(actionEnd && getActions().size<=0) {
			if(clicked==false) {
				temp = clicked;
			} else {
				clicked=false; temp=true;
			}
		}
		
		return temp;		
	}
	
	
	public boolean isTouched() {
		return touched;
	}
	
	
	public void buttonClicked() {
		clicked=true;
	}
}
