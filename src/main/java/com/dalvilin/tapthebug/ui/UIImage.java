/*
 * Actor that draws a texture region at its own size and scale, tinted with its color, widening
 * about its horizontal center while growing upward from its bottom edge.
 */
package com.dalvilin.tapthebug.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class UIImage extends Actor{
	TextureRegion textureR;

	public UIImage(TextureRegion _texture){
		textureR = _texture;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.setColor(getColor());

		batch.draw(textureR,
				getX() - (getWidth()*getScaleX()-getWidth())/2, getY(),
				getWidth()*getScaleX(),getHeight()*getScaleY());

		// Resets the batch tint to opaque white so later draws are not tinted by this actor's
		// color.
		batch.setColor(1, 1, 1, 1);
		super.draw(batch, parentAlpha);
	}
	
	public void setScale(float s){
		super.setScale(s);
	}
}
