package com.dalvilin.tapthebug.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * A UIButton3 drawn from two textures: the first normally, the second while it is pressed.
 */
public class UIButton2 extends UIButton3 {

	Texture texPressed;
	boolean pressed = false;

	public UIButton2(Texture texture, Texture texturePressed, float _width, float _height) {
		super(texture, _width, _height);
		texPressed = texturePressed;
		texturePressed.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				pressed = true;
				return true;
			}

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				pressed = false;
			}
		});
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.setColor(1, 1, 1, parentAlpha);
		batch.draw(pressed ? texPressed : texButton, getX() - (width*getScaleX()-width)/2, getY(), width*getScaleX(), height*getScaleY());
	}

	/**
	 * Disposes both textures passed to the constructor.
	 */
	public void dispose() {
		texButton.dispose();
		texPressed.dispose();
	}
}
