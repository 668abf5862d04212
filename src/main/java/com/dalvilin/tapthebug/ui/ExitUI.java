/*
 * Shows a dimmed full-screen exit prompt with a picture window and "yes" and "no" buttons, all
 * sized from a 480-pixel-wide layout. It starts hidden. show() pops it in with a bounce. Each
 * frame, draw() hides it again when the "no" button reports a click. The "yes" result is left to
 * the caller, which polls isButtonYesClicked().
 */
package com.dalvilin.tapthebug.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dalvilin.tapthebug.MyGame;

public class ExitUI extends Group {

	UIImage2 exitWindow;
	UIButton3 buttonYes, buttonNo;
	Texture background;
	
	public ExitUI(MyGame myGame) {
		// Dividing a layout size by this ratio scales it to the real screen width; on a 960-wide
		// screen the ratio is 0.5, so the 381-wide window becomes 762.
		float ratio = 480f / Gdx.graphics.getWidth();
		float w = 381f / ratio;
		float h = 214f / ratio;
		float bSize = 80f / ratio;
		
		background = myGame.asset.get("img/dot.png", Texture.class);
        exitWindow = new UIImage2(myGame.asset.get("img/ui/exit-ui.png", Texture.class), w, h);
        // The window is centred, then lifted by half a button so that the buttons placed below it
        // stay centred on screen as a group.
        exitWindow.setPosition(Gdx.graphics.getWidth()/2f - w/2f, Gdx.graphics.getHeight()/2f - h/2f + bSize/2f);
        addActor(exitWindow);
        
        buttonYes = new UIButton3(myGame.asset.get("img/ui/buttons/button-yes.png", Texture.class), bSize, bSize);
        // Yes spans from centre minus 1.5 buttons to centre minus 0.5, and No starts at centre
        // plus 0.5, leaving a gap one button wide between them; both hang half a button below the
        // window's bottom edge.
        buttonYes.setPosition(
        		Gdx.graphics.getWidth() / 2f - bSize * 1.5f, 
        		exitWindow.getY() - bSize / 2f);
        
        buttonNo = new UIButton3(myGame.asset.get("img/ui/buttons/button-no.png", Texture.class), bSize, bSize);
        buttonNo.setPosition(
        		Gdx.graphics.getWidth() / 2f + bSize / 2f, 
        		exitWindow.getY() - bSize / 2f);
        addActor(buttonNo);
        addActor(buttonYes);
        
        setBounds(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        hide();
        setOrigin(getWidth() / 2f, getHeight() / 2f);
        setTransform(true);
		
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The dot texture, tinted black at 60% alpha and stretched over the screen, dims whatever
		// is behind the prompt.
		batch.setColor(0f, 0f, 0f, 0.6f);
		batch.draw(background, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		super.draw(batch, parentAlpha);
        if (buttonNo.isClicked()) {
            hide();
        }
	}
	
    public void show() {
        // Scale is reset to zero on every show so that the bounce always grows from nothing around
        // the centre origin set in the constructor.
        setScale(0f);
        setVisible(true);
        addAction(Actions.scaleTo(1f,1f, 0.5f, Interpolation.bounceOut));
    }
    
    public void hide() {
        setVisible(false);
    }
	
    public boolean isButtonYesClicked() {
    	return buttonYes.isClicked();
    }
    
    public boolean isButtonNoClicked() {
    	return buttonNo.isClicked();
    }
	
}
