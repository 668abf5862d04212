/*
 * Holds a bubble image sized from the screen width and draws it, with its bottom-left corner at
 * the last point passed to show; once shown, it is drawn on every Draw call.
 */
package com.dalvilin.tapthebug.entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class OuchBubble {
	TextureRegion textureRegion;
	boolean show = false;
	float x,y;
	float width;
	float height;
	
	public OuchBubble(TextureRegion _textureRegion){
		float ratio = 480.0f/Gdx.graphics.getWidth();			
		// The size scales with screen width: 140x113 units at 480 wide, and 280x226 at 960 wide.
		width = 140/ratio;
		height = 113/ratio;			
		textureRegion = _textureRegion;
	}

	
	public void Draw(SpriteBatch batch){
		if(show){
			batch.draw(textureRegion, x, y,width,height);
		}
	}
	
	public void show(float _x,float _y){
		this.x = _x;
		this.y = _y;
		show = true;
	}
	
	
}
