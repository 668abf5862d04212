/*
 * Acts as the libGDX root game object, holding state that the screens share: screen metrics, sound
 * and music flags, audio handles, an AssetManager and the two platform callback interfaces.
 * create() reads the screen size, works out the layout space left around the banner, and opens the
 * Splash screen.
 */
package com.dalvilin.tapthebug;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.dalvilin.tapthebug.actionresolver.ActionResolver;
import com.dalvilin.tapthebug.control.IActivityRequestHandler;
import com.dalvilin.tapthebug.screen.Splash;

public class MyGame extends Game {

	public float screenWidth, screenHeight;
	public float adsHeight;
	public boolean soundOn, musicOn;
	public String userName = "";
	public Sound soundButton;
	public Music backgroundMusic;
	public float padding;
	public float levelBoxSize = 80;
	public float contentHeight;
	public float contentWidth;
	public float contentSize;

	public ActionResolver actionResolver;
	public IActivityRequestHandler handler;

	public AssetManager asset = new AssetManager();

	public MyGame(ActionResolver actionResolver ,IActivityRequestHandler handler) {
		this.actionResolver = actionResolver;
		this.handler = handler;
	}

	@Override
	public void create() {

		screenWidth = Gdx.graphics.getWidth();
		screenHeight = Gdx.graphics.getHeight();


		// Back key presses go to the game instead of closing the activity.
		Gdx.input.setCatchBackKey(true);

		// Reserves a 50 or 90 pixel banner strip at both top and bottom. On a 720×1280 screen,
		// adsHeight is 90, contentHeight is 1100 and padding is 9. contentSize is 720, since 1100
		// is larger than the width.
		if (screenWidth <= 480)
			adsHeight = 50;
		else
			adsHeight = 90;
		
		contentHeight = screenHeight - adsHeight * 2;
		contentWidth = screenWidth;
		
		padding = (screenWidth) / 80;

		if((screenHeight - adsHeight*2) > screenWidth)
			contentSize = screenWidth;
		else
			contentSize = screenHeight - adsHeight * 2;

		setScreen(new Splash(this));

	}

}
