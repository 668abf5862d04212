/*
 * Shows a centred text image that stays at full size for a second, then fades out while growing to
 * twice its size over another second. The group is built hidden. show() starts the animation only
 * while the hide flag is set, and nothing shown here sets it back. Callers then poll isFinish(),
 * which hides the group once the fade is nearly done.
 */
package com.dalvilin.tapthebug.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;

public class GameMessage extends Group {

	boolean best;
	float windowSkinHeight, height, textWidth, textHeight;
	UIImage messageImage;
	boolean hide;
	
	public GameMessage(TextureRegion trMessage, float width, float height) {
		this.height = height;
		
		trMessage.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		// Text size comes from a 247×44 layout on a 480-wide screen and scales with the real
		// width.
		float ratio = 480f / Gdx.graphics.getWidth();
		textWidth = 247f / ratio;
		textHeight = 44f / ratio;
		messageImage = new UIImage(trMessage);
		messageImage.setSize(textWidth, textHeight);
		
		setSize(width, height);
		addActor(messageImage);
		// Centres the text inside the group; the group's centre is also its origin, so the
		// doubling scale grows evenly in every direction.
		messageImage.setPosition(width/2 - textWidth/2, height/2 - textHeight/2);
		setOrigin(getWidth() / 2f, getHeight() / 2f);
		setTransform(true);
		hide = true;
		setVisible(false);
	}
	
	public void show() {
		if (isHide()) {
	        setVisible(true);

	        // Both delays are one second, so the fade on the image and the scale on the group run
	        // over the same second.
	        DelayAction delay = new DelayAction(1f);
	        delay.setAction(Actions.fadeOut(1f));
	        
	        DelayAction delay2 = new DelayAction(1f);
	        delay2.setAction(Actions.scaleTo(2f,2f, 1f));
	        
	        messageImage.addAction(delay);
	        this.addAction(delay2);
	        hide = false;
		}
        
	}
	
	public boolean isHide() {
		return hide;
	}
	
	public boolean isFinish() {
		boolean finish = false;
		// The check uses a threshold rather than zero, so the message counts as finished while a
		// little alpha is still left.
		if (messageImage.getColor().a <= 0.1f) {
			setVisible(false);
			finish  = true;
		}
		return finish;
	}
}
