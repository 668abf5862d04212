/*
 * Runs the main menu: a background, two leaf strips and a cockroach wandering inside the screen,
 * under a MainMenuUI stage and a hidden exit dialog. show() loads the sound and music preferences
 * into MyGame's flags, builds the sprites, the bug and the stage, and routes input. Each frame
 * render() draws the scene, steers the bug away from edges, then polls the UI. Play switches to
 * LevelMenu, the toggles update MyGame's flags, the buttons and the saved preferences, and a
 * confirmed exit quits. The shared asset manager is released only when the game exits.
 */
package com.dalvilin.tapthebug.screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.dalvilin.tapthebug.MyGame;
import com.dalvilin.tapthebug.bug.Bug;
import com.dalvilin.tapthebug.bug.BugSprite;
import com.dalvilin.tapthebug.bug.Bugs;
import com.dalvilin.tapthebug.control.InputControler;
import com.dalvilin.tapthebug.file.FilePref;
import com.dalvilin.tapthebug.ui.ExitUI;
import com.dalvilin.tapthebug.ui.MainMenuUI;

public class MainMenu implements Screen {
	TextureAtlas atlasMenu, atlasBug;
	SpriteBatch batch;

	Bug bug;
	BugSprite bugSprite;

	Stage stage;
	MainMenuUI mainMenuUI;
	Sprite backgroundSprite, leafSprite;

	MyGame g;
	FilePref filePref;
	/**
	 * Set only by exit(), so dispose() knows the whole application is closing.
	 */
	boolean exit = false;

	Sound soundButton;
	ExitUI exitUI;

	public MainMenu(final MyGame game) {
		g = game;
	}

	@Override
	public void dispose() {
		// The asset manager is shared with the other screens, so it is only released when the game
		// is quitting.
		if (exit) {
			g.asset.dispose();
		}
	}

	/**
	 * show() builds these again. render still draws with them after Play opens the level menu, so
	 * they go before the next frame.
	 */
	@Override
	public void hide() {
		Gdx.app.postRunnable(() -> { batch.dispose(); stage.dispose(); mainMenuUI.dispose(); });
	}

	@Override
	public void pause() {

	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(245 / 255.0f, 205 / 255.0f, 61 / 255.0f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		batch.begin();
		backgroundSprite.draw(batch);
		bugSprite.draw(batch, bug);

		// A single leaf sprite is drawn twice: turned 180 degrees about its centre at the bottom,
		// then turned back at the top. Undoing the rotation leaves it at the same angle for the
		// next frame.
		leafSprite.rotate(180);
		leafSprite.setPosition(0, 0);
		leafSprite.draw(batch);

		leafSprite.rotate(-180);
		leafSprite.setPosition(0, g.screenHeight - leafSprite.getHeight());
		leafSprite.draw(batch);

		batch.end();

		// Bug movement
		bug.updateRandomMove(delta);
		// Edge checks run after the move, so a bug that crosses an edge is given new angles the
		// same frame; each edge passes its own set to randomMove.
		if (bug.getX() <= 0)
			bug.randomMove(90, 0, 180);
		if (bug.getY() <= 0)
			bug.randomMove(-270, 180, 360);
		if (bug.getY() + bug.getSize() >= g.screenHeight)
			bug.randomMove(0, -90, 90);
		if (bug.getX() + bug.getSize() >= g.screenWidth)
			bug.randomMove(-90, -180, 0);

		if (mainMenuUI.isButtonTouched() && g.soundOn)
			g.soundButton.play();

		// Shows an interstitial, then opens the developer's store page in a web view.
		if (mainMenuUI.isButtonMoreClicked()) {
			showInterstitialAds();
			showWebView("https://play.google.com/store/apps/developer?id=ExampleDeveloper");
		}
		if (mainMenuUI.buttonPlayClicked()) {
			((Game) Gdx.app.getApplicationListener())
					.setScreen(new LevelMenu(g));
		}

		if (mainMenuUI.buttonRateClicked())
			Gdx.net.openURI("https://play.google.com/store/apps/details?id=APP_ID_PLACEHOLDER");

		if (mainMenuUI.buttonExitClicked()) {
			showInterstitialAds();
			exitUI.show();
		}

		// A toggle keeps three things in step: the MyGame flag, the button image and the saved
		// preference.
		if (mainMenuUI.buttonMusicClicked()) {
			if (g.musicOn) {
				g.musicOn = false;
				g.backgroundMusic.pause();
				mainMenuUI.setMusic(false);
				filePref.setMusic(false);
			} else {
				g.musicOn = true;
				g.backgroundMusic.play();
				mainMenuUI.setMusic(true);
				filePref.setMusic(true);
			}
		}

		if (mainMenuUI.buttonSoundClicked()) {
			// The sound flag only gates later play() calls, so nothing needs starting or pausing
			// here.
			if (g.soundOn) {
				g.soundOn = false;
				mainMenuUI.setSound(false);
				filePref.setSound(false);
			} else {
				g.soundOn = true;

				mainMenuUI.setSound(true);
				filePref.setSound(true);
			}
		}

		if (exitUI.isButtonYesClicked()) {
			exit();
		}

		stage.act(delta);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void resume() {
		
	}

	@Override
	public void show() {
		showInterstitialAds();
		showBannerAds(true);

		// For example, a 720-wide screen gives a ratio of 2/3, so the 480x95 leaf becomes
		// 720x142.5 and always spans the full width.
		float ratio = 480f / Gdx.graphics.getWidth();

		filePref = new FilePref();
		// Preferences are read on every show and overwrite the flags held in MyGame.
		g.soundOn = filePref.getSound();
		g.musicOn = filePref.getMusic();

		batch = new SpriteBatch();

		// background , leaf
		backgroundSprite = new Sprite(g.asset.get("img/background.png",
				Texture.class));
		float imgRatio = backgroundSprite.getWidth()
				/ backgroundSprite.getHeight();
		backgroundSprite.setSize(g.screenWidth, g.screenWidth / imgRatio);
		backgroundSprite.setPosition(0, 0);

		float leafWidth = 480f / ratio;
		float leafHeight = 95f / ratio;
		leafSprite = new Sprite(g.asset.get("img/leaf.png", Texture.class));
		leafSprite.setSize(leafWidth, leafHeight);
		leafSprite.setOrigin(leafWidth / 2, leafHeight / 2);

		// Texture Atlas
		atlasMenu = g.asset.get("img/menu-ui.pack", TextureAtlas.class);
		for (Texture texture : atlasMenu.getTextures()) {
			texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}

		// Bug
		float bugSpeed = 1;
		// The bug is one fifth of the screen width and starts centred on the top edge. It gets the
		// same randomMove angles as the top-edge case in render.
		float bugSize = g.screenWidth / 5;
		bug = new Bug(Bugs.ORIENTAL_COCKROACH, g.screenWidth / 2, g.screenHeight, bugSize, bugSpeed);
		bug.randomMove(0, -90, 90);

		TextureRegion textureR = new TextureRegion(
				g.asset.get("img/bugs/cockroach.png", Texture.class));
		bugSprite = new BugSprite(textureR, bugSize, bugSize, 5, 1, true);
		bugSprite.move(true);

		stage = new Stage();
		mainMenuUI = new MainMenuUI(atlasMenu, Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight(), g.soundOn, g.musicOn);
		exitUI = new ExitUI(g);
		
		
		stage.addActor(mainMenuUI);
		stage.addActor(exitUI);
		// The exit dialog is added to the stage but stays hidden until Exit or the BACK key calls
		// show().
		exitUI.hide();
		

		if (g.musicOn)
			g.backgroundMusic.play();

		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		// The stage gets input first, and BACK opens the exit dialog; returning false passes key
		// events on.
		inputMultiplexer.addProcessor(stage);
		inputMultiplexer.addProcessor(new InputControler() {
			@Override
			public boolean keyUp(int keycode) {
				if (keycode == Input.Keys.BACK) {
					showInterstitialAds();
					exitUI.show();
				}
				return false;
			}
		});

		Gdx.input.setInputProcessor(inputMultiplexer);
	}

	public void exit() {
		exit = true;
		// The flag is set before Gdx.app.exit so that dispose() releases the assets.
		Gdx.app.exit();
	}

	public void showBannerAds(boolean show) {
		g.handler.showAds(true);
	}

	public void showInterstitialAds() {
		g.actionResolver.showInterstitial();
	}

	private void showWebView(String url) {
		g.actionResolver.showWebView(url);
	}
}
