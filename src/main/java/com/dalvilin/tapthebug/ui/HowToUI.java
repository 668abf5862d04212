/*
 * Builds a "how to play" panel: a rounded window with an image on the left and wrapped text on the
 * right. A play button hangs half below the window's bottom-right edge. The window's height is
 * chosen from whichever is taller, the wrapped text or the image. All parts are placed in
 * group-local coordinates, so callers move the whole group afterwards. Click and touch state of
 * the button, plus its height, are passed through for the caller.
 */
package com.dalvilin.tapthebug.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;

public class HowToUI extends Group {

	float buttonSize, imgSize, textAreaWidth, buttonX, buttonY, textX, textY;
	float imgX, imgY, padding, width, height, rounder;
	
	float ratioWidth = 480f / Gdx.graphics.getWidth();
	float ratioHeight = 800f / Gdx.graphics.getHeight();
	
	String text;
	
	UIWindow window;
	UIImage img;
	UIText textUI;
	UIButton button;
	
	public HowToUI(TextureRegion texRWindow, TextureRegion texRHowTo, TextureRegion texRButtonPlay, BitmapFont font, String text) {
		texRWindow.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear); 
		texRHowTo.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear); 
		texRButtonPlay.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear); 

		this.text = text;
		// On a 480 layout the window is 400 wide with 60 rounding and 30 padding, leaving 400 −
		// 100 − 90 = 210 for text beside the 100-wide image.
		width = 400f / ratioWidth;
		rounder = 60f / ratioWidth;
		padding = rounder/2f;
		imgSize = 100f / ratioWidth;
		textAreaWidth = width - imgSize - (3*padding);
		textUI = new UIText(text, font, textAreaWidth);
		float wrapedTextHeight = textUI.getWrapedHeight();
		
		// Padding goes on both the top and the bottom. For example, 150 of wrapped text against a
		// 100 image gives a height of 30 + 150 + 30 = 210.
		if (wrapedTextHeight > imgSize) {
			height = padding + wrapedTextHeight + padding;
		} else {
			height = padding + imgSize + padding;
		}
		
		window = new UIWindow(texRWindow, width, height, rounder);
		
		img = new UIImage(texRHowTo);
		img.setSize(imgSize, imgSize);
		imgX = window.getX() + padding;
		// The image is aligned to the top of the window, so taller text only adds space below it.
		imgY = window.getY() + height - imgSize - padding;
		img.setPosition(imgX, imgY);

		buttonSize = 75f / ratioWidth;
		button = new UIButton(texRButtonPlay, buttonSize, buttonSize);
		// getX() and getY() are still zero at this point, so the button lands near the right edge
		// with half of its height hanging below the window.
		button.setPosition(
				getX() + width - rounder - buttonSize,
				getY() - buttonSize / 2
			);
		
		textX = window.getX() + padding + imgSize + padding;
		// The text is set one rounding below the window's top edge.
		textY = window.getY() + height - rounder;
		textUI.setPosition(textX, textY);
		addActor(window);
		addActor(textUI);
		addActor(img);
		addActor(button);
		// Sizes the group to the window; the position stays at the origin until a caller moves it.
		setBounds(getX(), getY(), width, height);
	}

	public boolean isButtonClicked() {
		return button.isClicked();
	}

	public float getButtonHeight() {
		return button.getHeight();
	}

	public boolean isButtonTouched() {
		return button.isTouched();
	}

}
