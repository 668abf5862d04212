/*
 * Draws a fading, growing yellow combo label. setCombo places the text and resets its opacity and
 * scale. Each later DrawCombo call renders the label, then uses the frame delta to lower opacity
 * and raise scale, stopping once opacity drops below 0.02. The font and its texture are built once
 * in the constructor and released by dispose.
 */
package com.dalvilin.tapthebug.entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ComboText {
	BitmapFont font;
	float fade;
	float scale;
	float normalScale;
	float x;
	float y;
	String text;
	
	public ComboText(){
		Texture tempTexture;

		tempTexture = new Texture("fonts/arial-rounded.png");
		tempTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		font = new BitmapFont(Gdx.files.internal("fonts/arial-rounded.fnt"), new TextureRegion(tempTexture), false);
		// The font disposes the texture it owns, so dispose needs no separate texture cleanup.
		font.setOwnsTexture(true);
		font.setColor(1, 1, 0,1);

		// scale the font so a capital letter is 16 units tall on a 480-wide screen
		float ratio = 480.0f/Gdx.graphics.getWidth();
		float norminalScreenLen = 16/ratio;
		float currentScreenLen = new GlyphLayout(font, "A").height;
		// Example: on a 960-wide screen ratio is 0.5, so the target height is 32 pixels; if "A"
		// measures 16 pixels at the default scale, normalScale becomes 2.
		normalScale = norminalScreenLen/currentScreenLen;

		font.getData().setScale(normalScale);
	}
	
	public void DrawCombo(SpriteBatch batch){
		// Fade starts at 1 and loses one per second, so the label shows for about a second; before
		// the first setCombo, fade is 0 and nothing is drawn.
		if (fade >= 0.02f){
			font.setColor(1,0.9f,0,fade);
			font.draw(batch, text,x, y);
			fade -= Gdx.graphics.getDeltaTime(); 
			scale += Gdx.graphics.getDeltaTime();
			font.getData().setScale(scale);
		}
	}
	
	public void setCombo(int combo,float _x, float _y){
		x = _x;
		y = _y;	
		fade = 1;
		scale = normalScale;
		font.getData().setScale(scale);
		text = "Combo "+combo+"X";
	}
	
	public void dispose(){
		font.dispose();
	}
	
}
