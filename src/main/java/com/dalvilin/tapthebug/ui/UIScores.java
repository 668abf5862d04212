/*
 * Actor that draws a settable string with a bitmap font at a position it keeps apart from the
 * actor's own. setPosition keeps the given x but lowers y by the height of a capital A, measured
 * once at construction, so the text hangs one line lower than the given point. updateText supplies
 * the string that draw renders.
 */
package com.dalvilin.tapthebug.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class UIScores extends Actor {

	int score;

	float fontWidth;
	float fontHeight;
	float padding;
	float scale;

	private float x;
	private float y;

	String str;
	boolean autoPosition = false;

	BitmapFont font;

	public UIScores(BitmapFont _font) {
		font = _font;
		
		fontHeight = new GlyphLayout(font, "A").height;
	}

	public float getHeight() {
		return new GlyphLayout(font, "A").height;
	}
	
	/**
	 * getX and getY return the stored drawing position, so getY differs from the value passed to
	 * setPosition.
	 */
	public float getX() {
		return x;
	}
	
	public float getY() {
		return y;
	}
	
	public void setPosition(float _x, float _y) {
		x = _x;
		y = _y - fontHeight;
		super.setPosition(_x, _y);
	}
	
	public void setAuto(boolean _a) {
		autoPosition = _a;
	}

	public void updateText(String _str) {
		str = _str;
	}
	
	@Override
	public void draw(Batch batch, float alpha) {
		font.draw(batch, str, x, y);
	}
}
