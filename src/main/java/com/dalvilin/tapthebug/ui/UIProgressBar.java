/*
 * Three-part horizontal bar drawn straight to a SpriteBatch from two textures loaded from internal
 * image files: an empty track and a fill. Each texture is cut into three equal columns, giving a
 * left cap, a stretchable middle and a right cap. draw paints the whole empty bar first, then the
 * fill with its middle stretched to the given percentage and its right cap following the end of
 * the fill. dispose frees both loaded textures.
 */
package com.dalvilin.tapthebug.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class UIProgressBar {
	TextureRegion textureRegionFill;
	TextureRegion textureRegionEmpty;

	Sprite sprite;
	/**
	 * One row of three slices per texture.
	 */
	int row = 1;
	int col = 3;
	
	float x;
	float y;
	float width;
	float height;
	float perSection;
	float progressWidth;
	TextureRegion[][] tmpEmpty;
	TextureRegion[][] tmpFill;
	TextureRegion [] progressBarFill;
	TextureRegion [] progressBarEmpty;
	
	public UIProgressBar(float _x, float _y, float _width, float _height){
		
		width = _width;
		height = _height;
		x = _x;
		y = _y;

		textureRegionEmpty = new TextureRegion(new Texture(Gdx.files.internal("img/loading-bar-empty.png")));
		textureRegionFill = new TextureRegion(new Texture(Gdx.files.internal("img/loading-bar-fill.png")));

		// split returns a grid indexed by row then column; with a single row only row 0 is used
		// below.
		tmpEmpty = textureRegionEmpty.split(textureRegionEmpty.getRegionWidth()/col,textureRegionEmpty.getRegionHeight()/row);
		tmpFill = textureRegionFill.split(textureRegionFill.getRegionWidth()/col,textureRegionFill.getRegionHeight()/row);
		

		progressBarEmpty = new TextureRegion[col*row];
		progressBarFill = new TextureRegion[col*row];

		for(int i=0; i < col;i++){
			progressBarEmpty[i] = tmpEmpty[0][i];
			// All slices of one image share a texture, so this sets the filter on the same texture
			// each pass.
			progressBarEmpty[i].getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
			progressBarFill[i] = tmpFill[0][i];
			progressBarFill[i].getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
		}
		
		// Caps are drawn square, each one height wide, so the middle takes the rest: a 300 x 20
		// bar has a 260 middle.
		progressWidth = _width - height*2;
	}
	
	/**
	 * percentage runs from 0 to 100 and is not clamped; at 50 with a 260 middle the fill middle is
	 * 130 wide and its right cap starts at x + 150.
	 */
	public void draw(SpriteBatch batch, float percentage){
		batch.draw(progressBarEmpty[0], x, y, height, height);	
		batch.draw(progressBarEmpty[1], x + height, y, progressWidth, height);	
		batch.draw(progressBarEmpty[2], x + height + progressWidth, y, height, height);	
		//draw fill progress bar
		batch.draw(progressBarFill[0], x, y, height, height);	
		batch.draw(progressBarFill[1], x + height, y, (progressWidth*percentage) / 100, height);
		batch.draw(progressBarFill[2], x + height + (progressWidth*percentage) / 100, y, height, height);	
		
	}
	
	public void dispose(){
		textureRegionEmpty.getTexture().dispose();
		textureRegionFill.getTexture().dispose();
	}
	
	public float getHeight() {
		return height;
	}
	
	public float getWidth() {
		return width;
	}
	
	public void setPosition(float _x, float _y) {
		x = _x;
		y = _y;
	}
	
	public float getY() {
		return y;
	}
	
	public float getX() {
		return x;
	}
}
