/*
 * Builds the main menu as a scene2d group: a logo, three stacked buttons (play, rate, exit), sound
 * and music toggles in the top corners, and a "more" button at the top centre. All sizes are given
 * for an 800-pixel-tall reference screen and divided by ratioHeight, so on a 1600-pixel-tall
 * display ratioHeight is 0.5 and the 250-wide play button becomes 500. The logo, then each button,
 * is placed relative to the one above it. The caller polls the click methods each frame and
 * reports toggle state back through setSound and setMusic, which decide whether draw paints the
 * no-sign overlay.
 */
package com.dalvilin.tapthebug.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

public class MainMenuUI extends Group {

	float screenWidth,screenHeight;
	/**
	 * Only read by draw to decide whether to overlay the no-sign texture; the caller must keep
	 * them in step through setSound and setMusic.
	 */
	boolean soundOn,musicOn;	

	// layout size and position
	float buttonWidth,buttonHeight,buttonSize,screenPadding,padding;	
	float logoWidth,logoHeight,logoX,logoY;

	// button components
	UIImage logoImage;
	UIButton buttonPlay,buttonRate,buttonExit,buttonSound,buttonMusic;
	TextureRegion noSignTexture;
	
	// button components
	UIButton2 buttonMore;
		
	public MainMenuUI(TextureAtlas atlas, float width, float height, boolean sound, boolean music) {
		
		// initialized variable
		screenWidth=width;
		screenHeight=height;
		soundOn=sound;
		musicOn=music;
		
		// initialized layout size and position
		float ratioHeight = 800f /Gdx.graphics.getHeight();
		
		buttonWidth = 250/ratioHeight;
		buttonHeight = 80/ratioHeight;
		buttonSize = 	80/ratioHeight;
		screenPadding = 10/ratioHeight;
		padding = 30/ratioHeight;
		logoWidth = 300/ratioHeight;
		logoHeight = 190/ratioHeight;
		logoX = screenWidth/2-logoWidth/2;
		// Places the logo under the top row of square buttons: the screen padding, one button
		// height and one padding below the top edge.
		logoY = screenHeight - screenPadding - buttonSize - padding - logoHeight;

		// initialized logo
		logoImage = new UIImage(atlas.findRegion("logo"));
		logoImage.setSize(logoWidth, logoHeight);

		// add action to logo
		logoImage.setScale(0);
		logoImage.setPosition(logoX, logoY);

		DelayAction delayIn = new DelayAction(0.1f);
		delayIn.setAction(Actions.scaleTo(0.9f, 1.1f, 0.1f, Interpolation.bounceIn));
	
		DelayAction delayOut = new DelayAction(0.01f);
		delayOut.setAction(Actions.scaleTo(1.0f, 1.0f, 0.5f, Interpolation.bounceOut));
	
		// Grows to a wide, short squash over 0.5 s, waits 0.1 s and stretches tall over 0.1 s,
		// then after 0.01 s settles back to scale 1 over 0.5 s.
		SequenceAction action = new SequenceAction(Actions.scaleTo(1.1f, 0.9f, 0.5f, Interpolation.bounceOut), 
				delayIn, delayOut);
		logoImage.addAction(action);

		// initialized button
		float buttonX = screenWidth/2 - buttonWidth/2;
		// Uses the logo's y, already set to logoY, so the play button sits one padding below the
		// logo's bottom edge.
		float buttonY = logoImage.getY()-padding-buttonHeight;
		
		// initialized buttonPlay
		buttonPlay  = new UIButton(atlas.findRegion("button-play"), buttonWidth, buttonHeight);
		buttonPlay.setPosition(buttonX, buttonY);

		buttonWidth = 220/ratioHeight;
		buttonHeight = 71/ratioHeight;
		
		// initialized buttonX for buttonRate and buttonExit
		buttonX = screenWidth/2 - buttonWidth/2;

		// initialized buttonRate
		buttonRate  = new UIButton(atlas.findRegion("button-rate"), buttonWidth, buttonHeight);
		// Subtracting the rate button's own height leaves a gap of exactly one padding below the
		// play button's bottom; exit repeats the step twice.
		buttonRate.setPosition(buttonX, buttonY-padding-buttonHeight);

		// initialized buttonExit
		buttonExit  = new UIButton(atlas.findRegion("button-exit"), buttonWidth, buttonHeight);
		buttonExit.setPosition(buttonX, buttonY-padding*2-buttonHeight*2);

		// initialized buttonSound
		buttonSound  = new UIButton(atlas.findRegion("button-sound"), buttonSize, buttonSize);
		buttonSound.setPosition(screenPadding, screenHeight-screenPadding-buttonSize);

		// initialized buttonMusic
		buttonMusic  = new UIButton(atlas.findRegion("button-music"), buttonSize, buttonSize);
		buttonMusic.setPosition(screenWidth-screenPadding-buttonSize, screenHeight-screenPadding-buttonSize);
		buttonMusic.setPosition(screenWidth-screenPadding-buttonSize, screenHeight-screenPadding-buttonSize);

		// initialized noSignTexture
		noSignTexture = atlas.findRegion("no-sign");

		buttonWidth = 126/ratioHeight;
		buttonHeight = 70/ratioHeight;

		buttonMore = new UIButton2(
				new Texture(Gdx.files.internal("img/ui/buttons/button-more1.png")),
				new Texture(Gdx.files.internal("img/ui/buttons/button-more2.png")) ,
				buttonWidth, buttonHeight);
		// Positioned from the live display size rather than the width and height passed in, so it
		// stays top-centred on the actual screen.
		buttonMore.setPosition(Gdx.graphics.getWidth()/2f-buttonWidth/2, Gdx.graphics.getHeight()-buttonHeight );
		
		// add actors
		addActor( logoImage );

		addActor( buttonSound );
		addActor( buttonMusic );

		addActor( buttonPlay );
		addActor( buttonRate );
		addActor( buttonExit );
		addActor( buttonMore );
		
	}
	
	
	public void show () {
		setVisible(true);
	}
	
	
	public void hide () {
		setVisible(false);
	}
	
	
	public void draw (Batch batch, float alpha) {
		super.draw(batch, alpha);

		// draw noSignTexture over music button texture		
		if(!musicOn) {
			// Shifts x left by half of the extra width from scaling, matching how UIButton draws
			// itself, so the overlay stays centred on the button while it bounces. With width 80
			// and scaleX 1.1 the overlay is 88 wide and starts 4 to the left.
			batch.draw(noSignTexture, buttonMusic.getX() - (((buttonMusic.getWidth()*buttonMusic.getScaleX())-buttonMusic.getWidth())/2), 
					buttonMusic.getY(),
					buttonSize*buttonMusic.getScaleX(), 
					buttonSize*buttonMusic.getScaleY());
		}
		
		// draw noSignTexture over sound button texture
		if(!soundOn) {
			batch.draw(noSignTexture, buttonSound.getX() - (((buttonSound.getWidth()*buttonSound.getScaleX())-buttonSound.getWidth())/2), 
					buttonSound.getY(),
					buttonSize*buttonSound.getScaleX(), 
					buttonSize*buttonSound.getScaleY());
		}
	}
	
	
	/**
	 * Covers the five UIButtons; buttonMore is a UIButton2 and is not included here.
	 */
	public boolean isButtonTouched () {
		return buttonPlay.isTouched() 
				|| buttonExit.isTouched() 
				|| buttonRate.isTouched() 
				|| buttonSound.isTouched() 
				|| buttonMusic.isTouched();
	}
	
	
	public boolean buttonPlayClicked () {
		// UIButton.isClicked clears its flag when it returns true, so each click is reported to
		// only one caller, once.
		return buttonPlay.isClicked();		
	}
	
	
	public boolean buttonRateClicked () {
		return buttonRate.isClicked();		
	}

	
	public boolean buttonExitClicked () {
		return buttonExit.isClicked();		
	}
	
	
	public boolean buttonSoundClicked () {
		return buttonSound.isClicked();
	}
	
	public boolean isButtonMoreClicked () {
		return buttonMore.isClicked();
	}
	
	public void setSound (boolean sound) {
		soundOn=sound;
	}
	
	
	public boolean buttonMusicClicked () {
		return buttonMusic.isClicked();
	}
	
	
	public void setMusic (boolean music) {
		musicOn=music;
	}
	
	
	public void dispose() {
		buttonMore.dispose();
	}
}
