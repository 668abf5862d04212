/*
 * In-game heads-up display. It holds a centred pause button, three life icons along the top-right,
 * and bomb and ice item counters below them, plus level and score text drawn every act(). Item
 * clicks spend a saved count, write it back to preferences and call the Play screen's bomb or
 * freeze. Bomb unlocks at level 11 and ice at level 4. When how-to mode is on, the controls are
 * hidden while a HowToUI slides in, and its play button slides it away, brings the controls back
 * and resumes the game.
 */
package com.dalvilin.tapthebug.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dalvilin.tapthebug.file.FilePref;
import com.dalvilin.tapthebug.screen.Play;

public class InGameUI extends Group {

	int totalIce, totalBomb;
	UIButton buttonPause;
	UIItem itemIce, itemBomb;
	UIImage[] lifeImage;
	float buttonSize, padding, lifeWidth, lifeHeight, itemWidth, itemHeight;
	BitmapFont font, fontItem;
	Play p;
	String infoText;
	float screenWidth, screenHeight;
	HowToUI howToWindow;
	boolean howTo, soundOn;
	Sound soundFreeze, soundExplosion;
	FilePref filePref;
	
	
	public InGameUI(Play _p, 
			TextureRegion texRWindow,
			TextureRegion texRButtonPause,
			TextureRegion texRButtonPlay,
			TextureRegion texRHowTo,
			TextureRegion texRLife,
			TextureRegion texRBomb,
			TextureRegion texRCrystal,
			TextureRegion texRLock,
			float width,
			float height,
			boolean howTo,
			String howToImg,
			String howToText,
			boolean _soundOn) {

		p = _p;
		screenHeight = height;
		screenWidth = width;
		this.howTo = howTo;
		soundOn = _soundOn;
		
		// filter image
		texRWindow.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear); 
		texRButtonPause.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear); 
		texRButtonPlay.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear); 
		texRHowTo.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear); 
		texRLife.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear); 
		texRBomb.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear); 
		texRCrystal.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear); 
		texRLock.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear); 


		
		// calculate size with image ratio
		float ratio = 480f / Gdx.graphics.getWidth();
		// Design sizes are for a 480-wide screen; dividing by the ratio scales them to the real
		// width.
		buttonSize = 75f / ratio;
		padding = 11f / ratio;
		lifeWidth = 30f / ratio;
		lifeHeight = 27f / ratio;
		itemWidth = 73f / ratio;
		itemHeight = 92f / ratio;
		
		
		// prepare font
		Texture tempTexture = new Texture("fonts/arial-rounded.png");
		tempTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		font = new BitmapFont(Gdx.files.internal("fonts/arial-rounded.fnt"),
				new TextureRegion(tempTexture), false);
		// A font made from a region does not own its texture; this one frees it on dispose.
		font.setOwnsTexture(true);
		float targetHeight = 24f / ratio;
		// Scale is target height over the unscaled height of "A"; if that glyph were 16 high on a
		// 480 screen, the scale would be 24 / 16 = 1.5.
		float fontHeight = new GlyphLayout(font, "A").height;
		float fontRatio = targetHeight / fontHeight;
		font.getData().setScale(fontRatio);
		
		// add pause button
		float xPos = width / 2 - buttonSize / 2;
		float yPos = height - buttonSize - padding;
		buttonPause = new UIButton(texRButtonPause, buttonSize, buttonSize);
		buttonPause.setPosition(xPos, yPos);
		
		// add life
		xPos = width - padding - lifeWidth;
		// Index 0 is the rightmost heart and each later one sits one heart plus padding further
		// left, so removeLife(2) takes the leftmost.
		yPos = height - padding - lifeHeight;
		lifeImage = new UIImage[3];
		for (int i = 0 ; i < 3 ; i++) {
			lifeImage[i] = new UIImage(texRLife);
			lifeImage[i].setPosition(xPos - i * (lifeWidth+padding), yPos);
			lifeImage[i].setSize(lifeWidth, lifeHeight);
		}
		
		// add item
		filePref = new FilePref();

		
		// Item counts get their own font instance because it is scaled to 30 instead of 24.
		Texture tempTexture2 = new Texture("fonts/arial-rounded.png");
		tempTexture2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		fontItem = new BitmapFont(Gdx.files.internal("fonts/arial-rounded.fnt"),
				new TextureRegion(tempTexture2), false);
		fontItem.setOwnsTexture(true);
		ratio = 480f / Gdx.graphics.getWidth();
		targetHeight = 30f / ratio;
		fontHeight = new GlyphLayout(fontItem, "A").height;
		fontRatio = targetHeight / fontHeight;
		fontItem.getData().setScale(fontRatio);
		
		boolean bombLock = true;
		if (p.getLevel() >= 11) {
			bombLock = false;
		}
		// Counts come from FilePref, so items carry over between games.
		totalBomb = filePref.getTotalBomb();
		itemBomb = new UIItem(texRBomb, texRLock ,fontItem, itemWidth, itemHeight, totalBomb, bombLock);
		// Bomb sits just below the life row, and ice sits one item height plus padding below the
		// bomb.
		itemBomb.setPosition(
				width  - padding - itemWidth,
				height - padding - lifeHeight - itemHeight);
		
		boolean iceLock = true;
		if (p.getLevel() >= 4) {
			iceLock = false;
		}
		totalIce = filePref.getTotalIce();
		itemIce = new UIItem(texRCrystal, texRLock ,fontItem, itemWidth, itemHeight, totalIce, iceLock);
		itemIce.setPosition(
				width  - padding - itemWidth,
				height - padding - lifeHeight - padding - itemHeight*2);
		
		soundFreeze = Gdx.audio.newSound(Gdx.files.internal("sounds/freeze.mp3"));
		soundExplosion = Gdx.audio.newSound(Gdx.files.internal("sounds/explosion.mp3"));
		
		itemBomb.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				// Clicks do nothing unless the game is running, and they do nothing on a locked or
				// empty item.
				if (p.isPlay()) {
					if (itemBomb.getTotal() > 0 && !itemBomb.isLocked()) {
						itemBomb.used();
						// The new total is written back right away so the saved count matches what
						// the counter shows.
						filePref.setTotalBomb(itemBomb.getTotal());
						p.bombAll();
						if (soundOn)
						soundExplosion.play();
					}
					
				}
				// Passing the event on keeps ClickListener's own pressed and over state correct.
				super.clicked(event, x, y);
			}
		});

		itemIce.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				if (p.isPlay()) {
					if (itemIce.getTotal() > 0 && !itemIce.isLocked()) {
						itemIce.used();
						filePref.setTotalIce(itemIce.getTotal());
						p.freezeAll();
						if (soundOn)
						soundFreeze.play();
					}
				}
				super.clicked(event, x, y);
			}
		});
		
		addActor(buttonPause);
		addActor(itemBomb);
		addActor(itemIce);
		for (int i = 0 ; i < 3 ; i++) {
			addActor(lifeImage[i]);
		}
		
		
		// howToWindow is only created here, so every later use of it is guarded by the howTo flag.
		if (howTo) {
			buttonPause.setVisible(false);
			itemIce.setVisible(false);
			itemBomb.setVisible(false);
			howToWindow = new HowToUI(texRWindow, texRHowTo, texRButtonPlay, font, howToText);
			// The panel starts just below the bottom of the screen, then after 0.5 seconds slides
			// to the screen centre over 0.2 seconds.
			howToWindow.setPosition(
					screenWidth/2 - howToWindow.getWidth()/2,
					0f - howToWindow.getHeight()
					);
			
			DelayAction delay = new DelayAction(0.5f);
			delay.setAction(Actions.moveTo(
					screenWidth/2 - howToWindow.getWidth()/2,
					screenHeight/2 - howToWindow.getHeight()/2,
					0.2f));
			howToWindow.addAction(delay);
			addActor(howToWindow);
		}

	}

	/**
	 * Expects the index of the heart to drop, 0 to 2; a negative value does nothing, while 3 or
	 * more would overrun the three-element array. The heart fades within one second but keeps
	 * sliding to the bottom for five.
	 */
	public void removeLife(int totalLife) {
		if(totalLife >= 0) {
			
			lifeImage[totalLife].addAction(Actions.fadeOut(1f));
			lifeImage[totalLife].addAction(Actions.moveTo(
					lifeImage[totalLife].getX(),
					0,
					5f));
			
		}
	}
	
	@Override
	public void act(float delta) {
		// Pausing hides the whole display, including the text drawn below, because act() is not
		// called on invisible actors.
		if (buttonPause.isClicked()) {
			p.gamePause();
			setVisible(false);
		}
		
		// update infotext 
		infoText = "Level : "+p.getLevel()+"\nScore : "+p.getScore();
		// Drawing here opens and closes the stage batch itself, so act() must run while that batch
		// is not already drawing.
		getStage().getBatch().begin();
		font.draw(getStage().getBatch(), infoText, padding, screenHeight - padding);
		getStage().getBatch().end();
		
		// how to 
		if (howTo) {
			if (howToWindow.isButtonClicked()) {
				// The target leaves a full button height of space above the screen top, so the
				// button hanging half a button below the window also leaves view.
				howToWindow.addAction(Actions.moveTo(
						howToWindow.getX(),
						screenHeight + howToWindow.getButtonHeight(),
						0.6f,
						Interpolation.bounceIn));
				buttonPause.setVisible(true);
				itemIce.setVisible(true);
				itemBomb.setVisible(true);
				p.gamePlay();
			}
			// Once the panel is fully off-screen it is hidden and how-to mode ends, so this block
			// stops running.
			if (howToWindow.getY() >= screenHeight + howToWindow.getButtonHeight()) {
				howToWindow.setVisible(false);
				howTo = false;
			}
		}
		
		super.act(delta);
	}
	
	public void show() {
		setVisible(true);
	}

	public void hide() {
		setVisible(false);
	}
	
	/**
	 * Frees both fonts (and through them their textures) and both sounds; the owner must call
	 * this, as nothing else releases them.
	 */
	public void dispose() {
		font.dispose();
		fontItem.dispose();
		soundFreeze.dispose();
		soundExplosion.dispose();
	}

	public boolean isButtonTouched() {
		boolean touched = false;
		if (buttonPause.isTouched()) {
			touched = true;
		} else if (howTo) {
			if (howToWindow.isButtonTouched()) {
				touched = true;
			}
		}
		return touched;
	}
}
