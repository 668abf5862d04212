/*
 * Actor that draws a whole texture at the fixed width and height given at construction, scaled
 * about its center and faded only by its color's alpha. getWidth and getHeight return that fixed
 * size, and dispose frees the texture itself.
 */
package com.dalvilin.tapthebug.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class UIImage2 extends Actor{
	private Texture texture;
	float x;
	float y;

	float width;
	float height;
	
	boolean setFadeParent = false;

	public UIImage2(Texture _texture, float _width, float _height){
		texture = _texture;
		width = _width;
		height = _height;
		
		texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
	}

	@Override
	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
		
		// The origin sits at the fixed center so scale actions pivot there, matching the centered
		// offsets in draw.
		setOrigin(width/2, height/2);
		super.setPosition(x, y);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.setColor(1,1,1,getColor().a);

		// Both axes shift back by half the added size to keep the center still; a 100 x 50 image
		// at scale 1.2 draws 120 x 60 starting 10 left of and 5 below its position.
		batch.draw(texture,
				getX() - (width*getScaleX()-width)/2, getY() - (height*getScaleY()-height)/2,
				width*getScaleX(),height*getScaleY());
	}

	public Texture getTexture()
	{
		return texture;
	}

	public void dispose(){
		texture.dispose();
	}

	@Override
	public float getHeight(){
		return height;
	}
	
	@Override
	public float getWidth() {
		return width;
	}
}
