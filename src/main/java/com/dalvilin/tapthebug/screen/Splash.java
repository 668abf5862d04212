/*
 * Shows a logo and a progress bar while the shared asset manager loads every texture, atlas, sound
 * and music file that the menus and levels use, then hands over to the main menu. The constructor
 * reads the music and sound preferences into the game object and sizes the bar and the logo;
 * show() creates the batch and the camera and queues the loads. Each render() draws the progress
 * and calls g.asset.update() to load more. When loading completes, render() takes the background
 * music and the button sound from the manager and stores them on the game object before switching
 * screens, so later screens can use them.
 */
package com.dalvilin.tapthebug.screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.dalvilin.tapthebug.MyGame;
import com.dalvilin.tapthebug.file.FilePref;
import com.dalvilin.tapthebug.ui.UIProgressBar;

public class Splash implements Screen {

	MyGame g;
	FilePref filePref;

	BitmapFont font = new BitmapFont();
	UIProgressBar progressBar;

	Texture textureLogo;
	float logoX, logoY;
	float logoWidth, logoHeight;

	SpriteBatch batch;
	OrthographicCamera camera;

	float loadingBarWidth;

	/**
	 * Runs before show(), so batch and camera do not exist yet; they are created in show().
	 */
	public Splash(MyGame game) {

		g = game;

		filePref = new FilePref();
		g.musicOn = filePref.getMusic();
		g.soundOn = filePref.getSound();

		final float VIEWPORT_WIDTH = 480f;
		// The ratio works as in Play: on a 960-wide screen it is 0.5, so the bar becomes 500 by
		// 120.
		float ratio = VIEWPORT_WIDTH / Gdx.graphics.getWidth();

		loadingBarWidth = 300f / ratio;

		// progress bar
		float progressBarWidth = 250f / ratio;
		float progressBarHeight = 60f / ratio;
		// Centres the bar on the origin, which the camera places in the middle of the screen.
		progressBar = new UIProgressBar(0 - progressBarWidth / 2, -progressBarHeight / 2, progressBarWidth, progressBarHeight);

		// logo
		textureLogo = new Texture(Gdx.files.internal("img/zahra-logo.png"));
		textureLogo.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		logoWidth = 225f / ratio;
		logoHeight = 40f / ratio;
		logoX = 0 - logoWidth / 2;
		// Puts the logo above the bar with a gap of a quarter of the bar's height: with a 120-high
		// bar at y -60, the logo sits at 90.
		logoY = progressBar.getY() + progressBarHeight + progressBarHeight / 4;
	}

	@Override
	public void dispose() {
		textureLogo.dispose();
		progressBar.dispose();

		batch.dispose();
		font.dispose();
	}

	@Override
	public void hide() {
		// Game.setScreen calls hide() on the outgoing screen, so switching to the main menu frees
		// this screen's textures and batch.
		dispose();
	}

	@Override
	public void pause() {

	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(245 / 255.0f, 205 / 255.0f, 61 / 255.0f, 0xFF / 255.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// show() never calls camera.update(), so it has to run here before the projection matrix
		// is read.
		camera.update();
		batch.setProjectionMatrix(camera.combined);

		batch.begin();
		// The 0 to 1 progress becomes a whole percentage: 0.437 becomes 43.
		progressBar.draw(batch, (int) (g.asset.getProgress() * 100));
		batch.draw(textureLogo, logoX, logoY, logoWidth, logoHeight);

		batch.end();

		// Each update() call loads more of the queue and returns true only when everything queued
		// has finished loading.
		if (g.asset.update()) {
			// get() is used only after loading has completed, because it needs the asset to be
			// loaded already.
			g.backgroundMusic = g.asset.get("sounds/forest.mp3", Music.class);
			g.backgroundMusic.setLooping(true);

			g.soundButton = g.asset.get("sounds/bubble.wav", Sound.class);

			((Game) Gdx.app.getApplicationListener()).setScreen(new MainMenu(g));
		}

	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void resume() {

	}

	@Override
	public void show() {
		// The interstitial is loaded here, early, so that Play can show it later.
		g.actionResolver.loadInterstitial();
		g.handler.showAds(true);

		batch = new SpriteBatch();

		camera = new OrthographicCamera();
		camera.position.set(0, 0, 0);

		camera.viewportWidth = g.screenWidth;
		camera.viewportHeight = g.screenHeight;

		// load() only queues files; the actual loading happens in the update() calls made from
		// render().
		g.asset.load("img/background.png", Texture.class);
		g.asset.load("img/leaf.png", Texture.class);

		g.asset.load("img/menu-ui.pack", TextureAtlas.class);

		// buttons
		g.asset.load("img/ui/buttons/button-level.png", Texture.class);
		g.asset.load("img/ui/buttons/button-next.png", Texture.class);
		g.asset.load("img/ui/buttons/button-pause.png", Texture.class);
		g.asset.load("img/ui/buttons/button-play.png", Texture.class);
		g.asset.load("img/ui/buttons/button-restart.png", Texture.class);

		// how to play
		g.asset.load("img/ui/howto/how-ant.png", Texture.class);
		g.asset.load("img/ui/howto/how-ant2.png", Texture.class);
		g.asset.load("img/ui/howto/how-bee.png", Texture.class);
		g.asset.load("img/ui/howto/how-bomb.png", Texture.class);
		g.asset.load("img/ui/howto/how-butterfly.png", Texture.class);
		g.asset.load("img/ui/howto/how-carpet-bettle.png", Texture.class);
		g.asset.load("img/ui/howto/how-cockroach.png", Texture.class);
		g.asset.load("img/ui/howto/how-dragonfly.png", Texture.class);
		g.asset.load("img/ui/howto/how-fly.png", Texture.class);
		g.asset.load("img/ui/howto/how-ice.png", Texture.class);
		g.asset.load("img/ui/howto/how-mosquito.png", Texture.class);
		g.asset.load("img/ui/howto/how-oriental-cockroach.png", Texture.class);
		g.asset.load("img/ui/howto/how-spider.png", Texture.class);

		// game item
		g.asset.load("img/ui/item/lock.png", Texture.class);
		g.asset.load("img/ui/item/love.png", Texture.class);
		g.asset.load("img/ui/item/star-gold.png", Texture.class);
		g.asset.load("img/ui/item/bomb.png", Texture.class);
		g.asset.load("img/ui/item/crystal.png", Texture.class);

		// greeting text
		g.asset.load("img/ui/text/final-wave.png", Texture.class);
		g.asset.load("img/ui/text/ouch.png", Texture.class);

		// window
		g.asset.load("img/ui/window/failed-window.png", Texture.class);
		g.asset.load("img/ui/window/pause-window.png", Texture.class);
		g.asset.load("img/ui/window/window.png", Texture.class);
		g.asset.load("img/ui/window/win-window.png", Texture.class);

		// bugs
		g.asset.load("img/bugs/ant.png", Texture.class);
		g.asset.load("img/bugs/bee.png", Texture.class);
		g.asset.load("img/bugs/butterfly.png", Texture.class);
		g.asset.load("img/bugs/carpet-bettle.png", Texture.class);
		g.asset.load("img/bugs/cockroach.png", Texture.class);
		g.asset.load("img/bugs/dragonfly.png", Texture.class);
		g.asset.load("img/bugs/fly.png", Texture.class);
		g.asset.load("img/bugs/mosquito.png", Texture.class);
		g.asset.load("img/bugs/oriental-cockroach.png", Texture.class);
		g.asset.load("img/bugs/spider.png", Texture.class);

		// exit ui
		g.asset.load("img/ui/exit-ui.png", Texture.class);
		g.asset.load("img/ui/buttons/button-yes.png", Texture.class);
		g.asset.load("img/ui/buttons/button-no.png", Texture.class);

		g.asset.load("img/dot.png", Texture.class);
		g.asset.load("img/effects.pack", TextureAtlas.class);
		g.asset.load("img/ui-level.pack", TextureAtlas.class);

		g.asset.load("sounds/bubble.wav", Sound.class);
		g.asset.load("sounds/forest.mp3", Music.class);
	}

}
