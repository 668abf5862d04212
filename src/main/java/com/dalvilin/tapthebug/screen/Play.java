/*
 * Runs one level of the bug-tapping game as a libGDX screen. show() builds the camera, the
 * sprites, the Bugs manager and the scene2d windows from textures already held in g.asset, and
 * render() then draws and advances a small state machine each frame. The State field drives
 * everything: HowTo and Start dim the background and hold the bugs still, gamePlay() switches to
 * Play, and Play updates the bugs and checks for a win or a loss. Win, End, GameOver and Pause
 * poll the windows' button flags. Restart, next level and level menu each dispose this screen and
 * install a new one through the Game listener.
 */
package com.dalvilin.tapthebug.screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.dalvilin.tapthebug.MyGame;
import com.dalvilin.tapthebug.bug.BugSprite;
import com.dalvilin.tapthebug.bug.Bugs;
import com.dalvilin.tapthebug.bug.Player;
import com.dalvilin.tapthebug.control.InputControler;
import com.dalvilin.tapthebug.file.LevelDesc;
import com.dalvilin.tapthebug.file.LevelInfo;
import com.dalvilin.tapthebug.ui.GameMessage;
import com.dalvilin.tapthebug.ui.GameOverUI;
import com.dalvilin.tapthebug.ui.InGameUI;
import com.dalvilin.tapthebug.ui.PauseUI;
import com.dalvilin.tapthebug.ui.WinUI;

public class Play implements Screen {

	public MyGame g;

	Sprite backgroundSprite;
	Sprite leafSprite;
	float leafX, leafY;
	int score = 0;
	int fps = 20;
	/**
	 * start holds the time of the previous sleep() call, so sleep() measures the time between two
	 * calls rather than the length of one frame.
	 */
	private long diff;
	private long start = System.currentTimeMillis();

	Player player;
	Bugs bugs;
	BugSprite[] bugSprite;
	float bugSize;

	LevelInfo levelCfgFile;
	LevelDesc levelFile;
	int currentLevel;
	int totalLevel;

	InGameUI inGameUI;
	PauseUI pauseUI;
	WinUI winUI;
	GameOverUI gameOverUI;
	GameMessage gameMessage;

	OrthographicCamera camera;
	SpriteBatch batch;
	Stage stage;
	TextureAtlas atlasEffects;

	State state;
	boolean howTo;

	/**
	 * Only stores the game and the level number; every resource is created in show(), so the other
	 * methods need show() to have run first.
	 */
	public Play(MyGame g_, int level) {
		currentLevel = level;
		g = g_;
	}

	@Override
	public void dispose() {
		// Every exit from this screen (level menu, restart, next level) calls dispose() from
		// inside render() and only then calls setScreen.
		inGameUI.dispose();
		bugs.dispose();

		gameOverUI.dispose();
		winUI.dispose();
		// render still draws with these after a button calls dispose(), so they go before the
		// next frame.
		Gdx.app.postRunnable(() -> { batch.dispose(); stage.dispose(); });
	}

	@Override
	public void show() {

		showBannerAds(true);

		final float VIEWPORT_WIDTH = 480f;
		// Sizes authored for a 480-wide layout are divided by this ratio: on a 1080-wide screen it
		// is about 0.444, so the 95-unit leaf height becomes about 214.
		float ratioWidth = VIEWPORT_WIDTH / Gdx.graphics.getWidth();

		camera = new OrthographicCamera();
		camera.viewportWidth = g.screenWidth;
		camera.viewportHeight = g.screenHeight;
		// The camera is centred on the origin, so the visible area runs from minus half to plus
		// half the screen size; that is why the background and the leaf are placed at negative
		// half-size offsets.
		camera.position.set(0, 0, 0);
		camera.update();

		levelCfgFile = new LevelInfo();
		// totalLevel is compared with currentLevel further down to tell WinUI whether this is the
		// final level.
		totalLevel = levelCfgFile.getTotalLevels();

		batch = new SpriteBatch();

		atlasEffects = g.asset.get("img/effects.pack", TextureAtlas.class);
		for (Texture texture : atlasEffects.getTextures()) {
			// Linear filtering smooths the effect textures when they are drawn scaled.
			texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}

		// init bugs
		bugSize = g.screenWidth / 5f;

		// Each sprite is a square of side bugSize, a fifth of the screen width (144 on a 720-wide
		// screen). The array is indexed by the Bugs type constants and passed to the Bugs manager
		// in gameStart().
		bugSprite = new BugSprite[11]; // one slot per bug type
		bugSprite[0] = new BugSprite(new TextureRegion(
				g.asset.get("img/bugs/ant.png", Texture.class)), // texture
				bugSize, bugSize, 5, 1,
				true);

		// set ant bug type
		bugSprite[Bugs.ANT] = new BugSprite(new TextureRegion(
				g.asset.get("img/bugs/ant.png", Texture.class)), // texture
				bugSize, bugSize, 5, 1,
				true);
		bugSprite[Bugs.COCKROACH] = new BugSprite(new TextureRegion(
				g.asset.get("img/bugs/cockroach.png", Texture.class)), // texture
				bugSize, bugSize, 5, 1,
				true);
		bugSprite[Bugs.BUTTERFLY] = new BugSprite(new TextureRegion(
				g.asset.get("img/bugs/butterfly.png", Texture.class)), // texture
				bugSize, bugSize, 5, 1,
				true);
		bugSprite[Bugs.CARPET_BETTLE] = new BugSprite(new TextureRegion(
				g.asset.get("img/bugs/carpet-bettle.png", Texture.class)), // texture
				bugSize, bugSize, 5, 1,
				true);
		bugSprite[Bugs.DRAGONFLY] = new BugSprite(new TextureRegion(
				g.asset.get("img/bugs/dragonfly.png", Texture.class)), // texture
				bugSize, bugSize, 5, 1,
				true);
		bugSprite[Bugs.BEE] = new BugSprite(new TextureRegion(
				g.asset.get("img/bugs/bee.png", Texture.class)), // texture
				bugSize, bugSize, 5, 1,
				true);
		bugSprite[Bugs.MOSQUITO] = new BugSprite(new TextureRegion(
				g.asset.get("img/bugs/mosquito.png", Texture.class)), // texture
				bugSize, bugSize, 5, 1,
				true);
		bugSprite[Bugs.ORIENTAL_COCKROACH] = new BugSprite(new TextureRegion(
				g.asset.get("img/bugs/oriental-cockroach.png", Texture.class)), // texture
				bugSize, bugSize, 5, 1,
				true);
		bugSprite[Bugs.FLY] = new BugSprite(new TextureRegion(
				g.asset.get("img/bugs/fly.png", Texture.class)), // texture
				bugSize, bugSize, 5, 1,
				true);
		bugSprite[Bugs.SPIDER] = new BugSprite(new TextureRegion(
				g.asset.get("img/bugs/spider.png", Texture.class)), // texture
				bugSize, bugSize, 5, 1,
				true);

		// background
		backgroundSprite = new Sprite(g.asset.get("img/background.png",
				Texture.class));
		// The background keeps its aspect ratio by fitting the width: a 480x800 image on a
		// 720-wide screen becomes 720x1200 and is anchored at the bottom-left corner, so any extra
		// height runs past the top edge.
		float imgRatio = backgroundSprite.getWidth()
				/ backgroundSprite.getHeight();
		backgroundSprite.setSize(g.screenWidth, g.screenWidth / imgRatio);
		backgroundSprite.setPosition(-g.screenWidth / 2f, -g.screenHeight / 2f);

		// leaf
		float leafWidth = 480f / ratioWidth;
		float leafHeight = 95f / ratioWidth;
		leafSprite = new Sprite(g.asset.get("img/leaf.png", Texture.class));
		leafSprite.setSize(leafWidth, leafHeight);
		leafSprite.setOrigin(leafWidth / 2, leafHeight / 2);
		leafX = -g.screenWidth / 2f;
		// Pins the leaf to the top-left corner, with its top edge at the top of the view.
		leafY = g.screenHeight / 2f - leafHeight;

		// Must run before the windows are built, because it creates levelFile and sets state, and
		// both are read below.
		gameStart();

		gameMessage = new GameMessage(new TextureRegion(
				g.asset.get("img/ui/text/final-wave.png", Texture.class)),
				g.screenWidth, g.screenHeight);

		gameOverUI = new GameOverUI(new TextureRegion(g.asset.get(
				"img/ui/window/failed-window.png", Texture.class)),
				new TextureRegion(g.asset.get("img/ui/buttons/button-level.png",
						Texture.class)), new TextureRegion(g.asset.get(
						"img/ui/buttons/button-restart.png", Texture.class)),
				g.screenWidth, g.screenHeight);

		pauseUI = new PauseUI(new TextureRegion(g.asset.get(
				"img/ui/window/pause-window.png", Texture.class)),
				new TextureRegion(g.asset.get("img/ui/buttons/button-level.png",
						Texture.class)), new TextureRegion(g.asset.get(
						"img/ui/buttons/button-restart.png", Texture.class)),
				new TextureRegion(
						g.asset.get("img/ui/buttons/button-play.png",
								Texture.class)), g.screenWidth, g.screenHeight);
		boolean lastLevel = false;
		if (currentLevel == totalLevel)
			lastLevel = true;
		winUI = new WinUI(new TextureRegion(g.asset.get(
				"img/ui/window/win-window.png", Texture.class)),
				new TextureRegion(g.asset.get("img/ui/buttons/button-level.png",
						Texture.class)), new TextureRegion(g.asset.get(
						"img/ui/buttons/button-restart.png", Texture.class)),
				new TextureRegion(
						g.asset.get("img/ui/buttons/button-next.png",
								Texture.class)), new TextureRegion(
						g.asset.get("img/ui/item/star-gold.png", Texture.class)),
				g.screenWidth, g.screenHeight, lastLevel);

		// Default image, so that InGameUI always receives a loaded texture even when the level has
		// no how-to screen.
		String howToImageFile = "img/ui/howto/how-ant.png";

		howTo = false;
		if (state == State.HowTo) {
			howTo = true;
			// The name comes from the level description; it must match one of the how-to files
			// that Splash queues, or asset.get fails.
			howToImageFile = "img/ui/howto/" + levelFile.getHowImgName(currentLevel)
					+ ".png";
		}

		inGameUI = new InGameUI(this, new TextureRegion(
				g.asset.get("img/ui/window/window.png", Texture.class)),
				new TextureRegion(g.asset.get("img/ui/buttons/button-pause.png",
						Texture.class)), new TextureRegion(
						g.asset.get("img/ui/buttons/button-play.png",
								Texture.class)), new TextureRegion(g.asset
						.get(howToImageFile, Texture.class)),
				new TextureRegion(g.asset.get("img/ui/item/love.png",
						Texture.class)), new TextureRegion(g.asset.get(
						"img/ui/item/bomb.png", Texture.class)),
				new TextureRegion(g.asset.get("img/ui/item/crystal.png",
						Texture.class)), new TextureRegion(g.asset.get(
						"img/ui/item/lock.png", Texture.class)),
				g.screenWidth, g.screenHeight, howTo,
				levelFile.getHowImgName(currentLevel),
				levelFile.getHowToText(currentLevel), g.soundOn);

		stage = new Stage();
		stage.addActor(gameMessage);
		stage.addActor(winUI);
		stage.addActor(gameOverUI);
		stage.addActor(pauseUI);
		// Actors added later are drawn on top and get hit tests first, so inGameUI sits above the
		// other windows.
		stage.addActor(inGameUI);

		// This first processor passed to setInputProcessor() is given the
		// opportunity to handle events before the
		// processors added later.
		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(stage); // ui events
		inputMultiplexer.addProcessor(new InputControler() {
			// game event
			public boolean keyUp(int keycode) {
				// Returning false leaves key events unconsumed.
				return false;
			}

			public boolean touchDown(int x, int y, int pointer, int button) {

				if (state == State.Play) {
					// Touches reach this listener only if the stage did not handle them, and bugs
					// react only in Play; checkTouchDown gets the camera rather than x and y.
					bugs.checkTouchDown(camera, g.soundOn);
				}

				return super.touchDown(x, y, pointer, button);
			}
		});
		Gdx.input.setInputProcessor(inputMultiplexer);

		if (g.musicOn == true) {
			g.backgroundMusic.play();
		}
	}

	/**
	 * Sleeps for whatever is left of a 1000/fps ms budget since the previous call: at 20 fps the
	 * budget is 50 ms, so after 30 ms it sleeps 20. If fps is zero or less it does nothing, which
	 * also avoids dividing by zero.
	 */
	public void sleep(int fps) {
		if (fps > 0) {
			diff = System.currentTimeMillis() - start;
			long targetDelay = 1000 / fps;
			if (diff < targetDelay) {
				try {
					Thread.sleep(targetDelay - diff);
				} catch (InterruptedException e) {
				}
			}
			start = System.currentTimeMillis();
		}
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0xCE / 255.0f, 0xD7 / 255.0f, 0x00 / 255.0f,
				0xFF / 255.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// drawing background and bugs
		batch.setProjectionMatrix(camera.combined);

		batch.begin();
		// Any open window, or the state before play begins, stops the bugs and darkens the
		// background.
		if (winUI.isVisible() || gameOverUI.isVisible() || pauseUI.isVisible()
				|| state == State.Start || state == State.HowTo) {
			// darker background, when win/gameover/pause/start state
			bugs.move(false);

			// darker background
			backgroundSprite.setColor(0.5f, 0.5f, 0.5f, 1);
		} else {
			backgroundSprite.setColor(1, 1, 1, 1);
		}
		backgroundSprite.draw(batch);
		// Bugs are not drawn at all while the game is paused.
		if (state != State.Pause)
			bugs.draw(batch, delta);
		batch.end();

		/* -------------------- logic -------------------- */

		if (state == State.Start && Gdx.graphics.getFramesPerSecond() >= 20) {
			gamePlay();
		}

		// Bug updates and the win and loss checks run only while the reported rate is above 20.
		if (state == State.Play && Gdx.graphics.getFramesPerSecond() > 20) {
			bugs.update(delta);

			// check others condition
			if (levelFile.currentWave > levelFile.totalWave
					&& bugs.getSize() <= 0) {
				state = State.Win;
			}
			// This check comes after the win check, so if both hold in the same frame the state
			// ends up as GameOver.
			if (player.life <= 0) {
				state = State.GameOver;
				showInterstitialAds();
			}

			// final wave: show the message, then spawn the wave
			if (bugs.isFinalWave()) {
				gameMessage.show();
				// gameMessage.show() is called every frame of the final wave; the wave is spawned
				// only once the message reports that it has finished.
				if (gameMessage.isFinish()) {
					bugs.spawnBugWave();
				}
			}
		}

		/* show win */
		if (state == State.Win) {

			// Win lasts a single frame: it saves the stars through levelCfgFile and moves to End,
			// so the save and winUI.show happen once.
			g.backgroundMusic.stop();

			inGameUI.hide();
			int stars = getStars(bugs.getTotalBug(), player.score);
			levelCfgFile.updateLevel(currentLevel, stars);
			gameMessage.remove();
			state = State.End;
			winUI.show(stars, player.score, g.soundOn);
			bugs.move(false);
		}

		// End only polls the win window's buttons, once per frame.
		if (state == State.End) {
			// go to Level Menu
			if (winUI.isButtonHomeClicked()) {
				dispose();
				((Game) Gdx.app.getApplicationListener())
						.setScreen(new LevelMenu(g));
			}
			if (winUI.isButtonRestartClicked()) {
				// restart level
				levelRestart();
			}
			if (winUI.isButtonNextClicked()) {
				goToNextLevel();
			}
		}

		// GameOver is never left by itself, so this block runs every frame, stopping the music,
		// showing the window and polling its buttons.
		if (state == State.GameOver) {

			g.backgroundMusic.stop();

			// destroy
			gameMessage.remove();
			inGameUI.hide();

			gameOverUI.show(g.soundOn);
			bugs.move(false);

			if (gameOverUI.isButtonHomeClicked()) {
				dispose();
				((Game) Gdx.app.getApplicationListener())
						.setScreen(new LevelMenu(g));
			}
			if (gameOverUI.isButtonRestartClicked()) {
				// restart level
				levelRestart();
			}
		}

		/* -------------------- logic -------------------- */

		// render leaf last, so it appears on top of the bugs
		batch.begin();
		batch.setColor(1, 1, 1, 0.5f);
		batch.setColor(1, 1, 1, 1);

		leafSprite.setPosition(leafX, leafY);
		leafSprite.draw(batch);

		batch.end();

		/* update ui */
		removeLife();

		/* ------------------ input on screen -------------- */

		if (gameOverUI.isButtonTouched() || inGameUI.isButtonTouched()
				|| pauseUI.isButtonTouched() || winUI.isButtonTouched()) {
			if (g.soundOn) {
				g.soundButton.play();
			}
		}

		if (state == State.Pause) {
			if (pauseUI.isButtonLevelClicked()) {
				dispose();

				((Game) Gdx.app.getApplicationListener())
						.setScreen(new LevelMenu(g));
			}

			if (pauseUI.isButtonPlayClicked()) {
				pauseUI.hide();
				// gamePlay() restarts the music if it is enabled, sets Play, shows the in-game UI
				// and lets the bugs move again.
				gamePlay();
			}

			if (pauseUI.isButtonRestartClicked()) {
				// restart level
				levelRestart();
			}
		}

		// framework effects for all ui
		stage.act();
		stage.draw();
	}

	enum State {
		HowTo, // level has a how-to screen
		Start,
		Play,
		Pause,
		Win,
		GameOver,
		End
	}

	@Override
	public void hide() {
		// screen hidden, e.g. an incoming call: pause the game
		if (state == State.Play) {
			gamePause();
		}
	}

	@Override
	public void pause() {
		// android pause
		if (state == State.Play) {
			gamePause();
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void resume() {
	}

	/**
	 * Creates a new level description, player and Bugs manager. The level starts in HowTo when its
	 * how-to image name is not empty, and in Start otherwise.
	 */
	public void gameStart() {

		levelFile = new LevelDesc(currentLevel);

		// if this level has a how-to image, start in the HowTo state
		state = State.Start;
		if (!"".equals(levelFile.getHowImgName(currentLevel))) {
			state = State.HowTo;
		}

		player = new Player();

		bugs = new Bugs(new TextureRegion(
				g.asset.get("img/ui/text/ouch.png", Texture.class)),
				atlasEffects, player, levelFile, bugSprite, bugSize,
				g.screenWidth, g.screenHeight);
	}

	/**
	 * Disposes this screen and installs a new Play for the following level number.
	 */
	public void goToNextLevel() {
		dispose();

		currentLevel = currentLevel + 1;

		((Game) Gdx.app.getApplicationListener())
				.setScreen(new Play(g, currentLevel));
	}

	public void levelRestart() {
		dispose();
		((Game) Gdx.app.getApplicationListener()).setScreen(new Play(g,
				currentLevel));
	}

	/**
	 * Acts only from Play: it pauses the music if it is playing and opens the pause window, and
	 * render() stops drawing the bugs.
	 */
	public void gamePause() {
		if (state == State.Play) {
			state = State.Pause;
			if (g.backgroundMusic.isPlaying()) {
				g.backgroundMusic.pause();
			}
			pauseUI.show();
		}
	}

	public void gamePlay() {
		if (g.backgroundMusic.isPlaying() == false && g.musicOn == true) {
			g.backgroundMusic.play();
		}
		state = State.Play;
		inGameUI.show();
		bugs.move(true);
	}

	public void bombAll() {
		bugs.bombAll();
	}

	public void freezeAll() {
		bugs.freezeAll();
	}

	/**
	 * The life count last pushed to the UI; removeLife() compares the player's life with it, so a
	 * change such as 3 to 2 calls inGameUI.removeLife once.
	 */
	int oldLife = 3;

	public void removeLife() {
		if (player.life != oldLife) {
			inGameUI.removeLife(player.life);

			oldLife = player.life;
		}
	}

	/**
	 * The maximum score is 10+11+12+… for totalBugs bugs: for 4 bugs it is 46, with thresholds of
	 * 41.4 and 23, so a score of 42 gives 3 stars, 41 gives 2 and 22 gives 1. With no bugs the
	 * maximum is 0, and a score of 0 gives 2 stars.
	 */
	private int getStars(int totalBugs, int score) {
		// get max score
		int maxScore = 0;
		for (int i = 0; i < totalBugs; i++) {
			// bug scores: 10, 11, 12, ...
			maxScore = maxScore + 10 + i;
		}

		int star = 1;
		if (score > maxScore * 90f / 100f) {
			// more than 90%
			star = 3;
		} else if (score <= maxScore * 90f / 100f
				&& score >= maxScore * 50f / 100f) {
			// less equal than 90% and more equal than 50%
			star = 2;
		} else {
			// less than 50%
			star = 1;
		}

		return star;
	}

	public int getLevel() {
		return currentLevel;
	}

	public int getScore() {
		return player.score;
	}

	public boolean isPlay() {
		return state == State.Play;
	}

	public void showBannerAds(boolean visible) {
		g.handler.showAds(true);
	}

	public void showInterstitialAds() {
		final int CHANCE_TO_SHOW_ADS = 3;
		// MathUtils.random(0, 3) includes both ends, so 0 comes up one time in four.
		int random = MathUtils.random(0, CHANCE_TO_SHOW_ADS);
		if (random == 0) {
			// one in four chance
			g.actionResolver.showInterstitial();
		}
	}
}
