package com.dalvilin.tapthebug.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Pause overlay: a title window with three buttons below it (level, restart, play). It stays
 * hidden until show() is called.
 */
public class PauseUI extends Group {

	float windowWidth,windowHeight;
	float buttonSize;
	public int adsShow = 3;
	
	UIImage windowSkin; 
	UIButton buttonLevel, buttonRestart, buttonPlay;
	
	
	public PauseUI (TextureRegion texRPauseWindow, TextureRegion texRButtonLevel, 
			TextureRegion texRButtonRestart, TextureRegion texRButtonPlay, 
			float width, float height) {
		
		// set anti-aliasing texture filter
		texRPauseWindow.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// Filters are set on the whole texture behind each region, so other regions on the same
		// texture are affected too.
		texRButtonLevel.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		texRButtonRestart.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		texRButtonPlay.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	
		// initialized layout position and size
		float ratio = 480f/Gdx.graphics.getWidth();
		// Sizes are written for a 480-wide screen. At 720 wide the ratio is about 0.667, so
		// buttons are 150 pixels.
		windowWidth = 297/ratio;
		windowHeight = 64/ratio;
		buttonSize = 100/ratio;
		int totalButton = 3;
		float padding, totalWidth;

		// initialized size and position 
		padding = (buttonSize)/6;
		// Three buttons plus two gaps of one sixth of a button each, about 3.33 button widths.
		totalWidth = (buttonSize*totalButton)+(2*padding);
		windowSkin = new UIImage(texRPauseWindow);
		windowSkin.setSize(windowWidth, windowHeight);
		// The window is centred, then raised by half a button so the window and buttons together
		// sit near the middle.
		windowSkin.setPosition(width/2-windowWidth/2, height/2-windowHeight/2+buttonSize/2);
		float buttonY = 0, buttonX = 0;

		// left (xCoor) all UI position
		buttonX = width/2-totalWidth/2;
		buttonY = windowSkin.getY()-28/ratio-buttonSize;
		buttonLevel = new UIButton(texRButtonLevel, buttonSize, buttonSize);
		buttonLevel.setPosition(buttonX, buttonY);
		buttonX = buttonX+buttonSize+padding;

		// center (resets) all UI position
		buttonRestart = new UIButton(texRButtonRestart, buttonSize, buttonSize);
		buttonRestart.setPosition(buttonX, buttonY);
		buttonX = buttonX+buttonSize+padding;
		
		// right (play) all UI position
		buttonPlay = new UIButton(texRButtonPlay, buttonSize, buttonSize);
		buttonPlay.setPosition(buttonX, buttonY);
			
		// set scale-able area (must be same as initialized width & height)
		// initialized once at constructor
		setBounds(0, 0, width, height);
		
		// add actor
		addActor(windowSkin);
		// Bounds cover the full area passed in, so the origin set below is its centre. Scale
		// actions on this group then grow the whole overlay around the screen centre.
		addActor(buttonLevel);
		addActor(buttonRestart);
		addActor(buttonPlay);
		
		// set position source to the middle of the area
		setOrigin(getWidth()/2, getHeight()/2);
	
		// make scale-able
		setTransform(true);
		
		// make invisible at initialization
		setVisible(false);
	}
	
	
	// -- method
	public void show () {
		setVisible(true);
	};
	
	
	public void hide () {
		setVisible(false);
	}
	

	public void act (float delta) {
		super.act(delta);
	}
	
		
	// -- method
	public boolean isButtonTouched () {
		return buttonLevel.isTouched() || buttonPlay.isTouched() || buttonRestart.isTouched();		
	}
	
	public boolean isButtonRestartClicked () {
		return buttonRestart.isClicked();		
	}
	
	public boolean isButtonPlayClicked () {
		return buttonPlay.isClicked();		
	}
	
	public boolean isButtonLevelClicked() {
		return buttonLevel.isClicked();
	}
}
