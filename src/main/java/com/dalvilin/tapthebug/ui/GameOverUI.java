/*
 * Game-over panel: a window image with home and restart buttons hanging off its bottom edge,
 * scaled by screen width from a 480-wide layout. Visibility is tied to scale: isVisible() reports
 * true only while the x scale is above zero. The constructor starts the panel at scale zero,
 * show() bounces it up to full size after one second, and hide() bounces it back to zero. Each
 * button's click state is passed through for the screen to poll. The loss sound is loaded here and
 * freed by dispose().
 */
package com.dalvilin.tapthebug.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;

public class GameOverUI extends Group {

	boolean best;
    float windowWidth, windowHeight, buttonSize;
	UIImage windowSkin;
    UIButton buttonHome, buttonRestart;
    boolean hide;
    Sound soundShow;
    public int adsShow = 3;

    public GameOverUI(TextureRegion texRFailedWindow, TextureRegion texRButtonLevel, TextureRegion texRButtonRestart, float width, float height) {
        texRFailedWindow.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        texRButtonLevel.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        texRButtonRestart.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        float ratio = 480f / Gdx.graphics.getWidth();
        windowWidth = 380f / ratio;
        windowHeight = 160f / ratio;
        buttonSize = 100f / ratio;

        int totalButton = 2;
        // With two buttons, the row is 2 buttons plus 1 padding wide; on a 480 screen that is 100
        // + 100 + 16.67 = 216.67.
        float padding = buttonSize / 6f;
        float totalWidth = buttonSize*totalButton + padding*(totalButton-1);

        windowSkin = new UIImage(texRFailedWindow);
        windowSkin.setSize(windowWidth, windowHeight);
        // The window is raised by half a button so that it and the buttons below it sit centred on
        // screen together.
        windowSkin.setPosition(
                width/2 - windowWidth/2,
                height /2 - windowHeight/2 + buttonSize/2
        );

        // The row starts at centre minus half its width; restart is then placed one button plus
        // one padding further right.
        float xPos = width / 2 - totalWidth / 2;
        buttonHome = new UIButton(texRButtonLevel, buttonSize, buttonSize);
        buttonHome.setPosition(xPos, windowSkin.getY() - buttonSize/2);

        xPos += buttonSize + padding;
        buttonRestart = new UIButton(texRButtonRestart, buttonSize, buttonSize);
        buttonRestart.setPosition(xPos, windowSkin.getY() - buttonSize / 2);

        setBounds(0, 0, width, height);

        addActor(windowSkin);
        addActor(buttonHome);
        addActor(buttonRestart);

        setOrigin(getWidth()/2, getHeight()/2);
        // Starting at zero scale keeps the overridden isVisible() false until show() runs,
        // whatever the visible flag holds.
        setScale(0f, 0f);
        setTransform(true);
        hide = true;
        setVisible(false);

        soundShow = Gdx.audio.newSound(Gdx.files.internal("sounds/lost.mp3"));
    }

    /**
     * The sound plays at once, while the panel waits a second before it grows.
     */
    public void show(boolean soundOn) {
    	if (isHide()) {
            setVisible(true);
            DelayAction delay = new DelayAction(1f);
            delay.setAction(Actions.scaleTo(1f,1f, 0.5f, Interpolation.bounceOut));
            addAction(delay);
            hide = false;
            if (soundOn)
            soundShow.play();
    	}
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    public boolean isButtonTouched() {
        return buttonHome.isTouched() || buttonRestart.isTouched();
    }

    /**
     * Scene2d skips drawing and hit-testing actors whose isVisible() is false, so shrinking to
     * zero scale hides the panel and disables its buttons without touching the visible flag.
     */
    @Override
    public boolean isVisible() {
        return getScaleX() > 0;
    }

    public void hide() {
    	// hide() leaves the hide flag unchanged, so isHide() keeps returning false after this
    	// shrink.
    	if (!isHide())
        addAction(Actions.scaleTo(0f,0f, 0.5f, Interpolation.bounceIn));
    }

    public boolean isHide() {
        return hide;
    }

    /**
     * Must be called by the owner; the sound was created in the constructor and is not released
     * anywhere else.
     */
    public void dispose() {
        soundShow.dispose();
    }

	public boolean isButtonHomeClicked()
	{ 
		return buttonHome.isClicked();
	}
	
	public boolean isButtonRestartClicked() { 
		return buttonRestart.isClicked();
	}
	
}
