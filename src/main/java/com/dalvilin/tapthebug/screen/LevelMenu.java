/*
 * Shows the level-selection screen: a page of level boxes with back, next and home buttons over a
 * dimmed background. show() loads the level atlas, reads the saved level statuses and builds a
 * LevelPageUI page window sized to the screen. It places the three buttons on a Stage and routes
 * input to the page's gestures first, then the stage, then a key handler. Each frame render()
 * draws, plays the button sound, advances the stage and then acts on clicks. Next and back move
 * the page, and home returns to MainMenu.
 */
package com.dalvilin.tapthebug.screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.dalvilin.tapthebug.MyGame;
import com.dalvilin.tapthebug.control.InputControler;
import com.dalvilin.tapthebug.file.LevelDesc;
import com.dalvilin.tapthebug.file.LevelInfo;
import com.dalvilin.tapthebug.ui.LevelPageUI;
import com.dalvilin.tapthebug.ui.UIButton;

public class LevelMenu implements Screen {
	MyGame g;
	/**
	 * ratioWidth maps a 480-unit design width to the real screen, so dividing a design size by it
	 * scales it up; e.g. on a 960-pixel-wide screen it is 0.5 and an 80-unit button becomes 160
	 * pixels.
	 */
	float ratioWidth, ratioHeight;
	/**
	 * Pixel gap kept between the screen edges and both the side buttons and the page window.
	 */
	float screenPadding = 5f;

	TextureAtlas atlasLevel;
	SpriteBatch batch;
	Stage stage;

	LevelDesc levelDesc;
	LevelInfo levelInfo;
	
	UIButton buttonBack;
	UIButton buttonNext;
	UIButton buttonHome;

	LevelPageUI pageUI;
	Array<LevelInfo.LevelStatus> readLvl;

	Sprite backgroundSprite;

	public LevelMenu(final MyGame g) {
		this.g = g;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0f, 0.5f, 0f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		batch.begin();
		backgroundSprite.draw(batch);
		batch.end();

		// The click sound plays on a touch of any of the three buttons, but only while sound is
		// enabled in MyGame.
		if ((buttonHome.isTouched() || buttonBack.isTouched() || buttonNext
				.isTouched())
				&& g.soundOn)
			g.soundButton.play();

		stage.act(delta);
		stage.draw();

		batch.begin();

		batch.end();

		// Clicks are read after stage.act, so the stage has already handled this frame's input.
		if (buttonBack.isClicked()) {
			pageUI.moveLeft();
		}
		if (buttonNext.isClicked()) {
			pageUI.moveRight();
		}
		if (buttonHome.isClicked()) {
			// The page UI is released here, while setScreen calls hide(), which frees the batch
			// and stage.
			pageUI.dispose();
			((Game) Gdx.app.getApplicationListener())
					.setScreen(new MainMenu(g));

		}
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		g.handler.showAds(false);
		batch = new SpriteBatch();
		atlasLevel = g.asset.get("img/ui-level.pack", TextureAtlas.class);
		for (Texture texture : atlasLevel.getTextures()) {
			texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		ratioWidth = 480f / Gdx.graphics.getWidth();
		ratioHeight = 800f / Gdx.graphics.getWidth();

		backgroundSprite = new Sprite(g.asset.get("img/background.png",
				Texture.class));
		// Keeps the image's aspect: the width fills the screen and the height is width / imgRatio;
		// e.g. a 480x800 image on a 720-wide screen becomes 720x1200.
		float imgRatio = backgroundSprite.getWidth()
				/ backgroundSprite.getHeight();
		backgroundSprite.setSize(g.screenWidth, g.screenWidth / imgRatio);
		backgroundSprite.setPosition(0, 0);
		// Halving every colour channel darkens the background behind the level page.
		backgroundSprite.setColor(0.5f, 0.5f, 0.5f, 1);
		
		stage = new Stage();

		float buttonSize = 80f / ratioWidth;

		levelDesc = new LevelDesc();
		levelInfo = new LevelInfo();
		readLvl = new Array<LevelInfo.LevelStatus>();

		// readLevels supplies the status list that is handed to the page UI.
		readLvl = levelInfo.readLevels();

		// The window leaves padding on both sides plus half a button width; e.g. with 160-pixel
		// buttons on a 960-wide screen it is 960 - 10 - 80 = 870.
		float windowWidth = Gdx.graphics.getWidth() - 2 * screenPadding
				- buttonSize / 2;
		float windowHeight = Gdx.graphics.getHeight() - 2 * screenPadding
				- buttonSize / 2;

		pageUI = new LevelPageUI(g, atlasLevel, levelInfo, levelDesc, readLvl,
				windowWidth, windowHeight);

		buttonBack = new UIButton(atlasLevel.findRegion("button-back"),
				buttonSize, buttonSize);
		// The back button hugs the left edge and is centred vertically; next mirrors it on the
		// right.
		buttonBack.setPosition(screenPadding, g.screenHeight / 2 - buttonSize
				/ 2);

		buttonNext = new UIButton(atlasLevel.findRegion("button-next"),
				buttonSize, buttonSize);
		buttonNext.setPosition(g.screenWidth - screenPadding - buttonSize,
				g.screenHeight / 2 - buttonSize / 2);

		// The home button is larger (90 design units) and is centred horizontally on the y value
		// the page reports through getWindowY.
		buttonSize = 90f / ratioWidth;
		buttonHome = new UIButton(atlasLevel.findRegion("button-home"),
				buttonSize, buttonSize);
		buttonHome.setPosition(g.screenWidth / 2 - buttonSize / 2,
				pageUI.getWindowY() - buttonSize / 2);

		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		stage.addActor(pageUI);
		stage.addActor(buttonBack);
		stage.addActor(buttonNext);
		stage.addActor(buttonHome);
		
		// The multiplexer offers each event in this order and stops at the first processor that
		// returns true. The gesture listener therefore sees swipes before the stage, and the key
		// handler returns false for every key.
		inputMultiplexer.addProcessor(pageUI.gestureListener);
		inputMultiplexer.addProcessor(stage);
		inputMultiplexer.addProcessor(new InputControler() {
			@Override
			public boolean keyUp(int keycode) {
				return false;
			}

		});

		Gdx.input.setInputProcessor(inputMultiplexer);

		// Music stops on entering this screen; MainMenu.show starts it again if music is enabled.
		if (g.backgroundMusic.isPlaying())
			g.backgroundMusic.stop();

	}

	/**
	 * show() builds the batch and stage again.
	 */
	@Override
	public void hide() {
		dispose();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	/**
	 * render still draws with these after a level box opens Play, so they go before the next frame.
	 */
	@Override
	public void dispose() {
		// Posting the disposal defers it until the current frame has finished with the batch and
		// stage.
		Gdx.app.postRunnable(() -> { batch.dispose(); stage.dispose(); });
	}
}
