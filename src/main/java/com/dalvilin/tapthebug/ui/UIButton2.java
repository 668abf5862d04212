package com.dalvilin.tapthebug.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * A UIButton3 drawn from two textures: the first normally, the second while it is pressed.
 */
public class UIButton2 extends UIButton3 {

	Texture texNormal, texPressed;

	public UIButton2(Texture texture, Texture texturePressed, float _width, float _height) {
		super(texture, _width, _height);
		texNormal = texture;
		texPressed = texturePressed;
		texturePressed.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		// UIButton3 draws texButton, so the pressed texture stands in for it while the touch lasts.
		addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				texButton = texPressed;
				return true;
			}

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				texButton = texNormal;
			}
		});
	}

	/**
	 * Disposes both textures passed to the constructor.
	 */
	public void dispose() {
		texNormal.dispose();
		texPressed.dispose();
	}
}
