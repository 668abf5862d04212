/*
 * Actor that shows a string word-wrapped to a given width with a bitmap font. The constructor and
 * updateText both split the text at spaces, put a newline before any word that brings the running
 * line width to or past the width, and count the lines in totalLine. getWrapedHeight turns that
 * count into a layout height, and setCentered places the text horizontally within the width.
 */
package com.dalvilin.tapthebug.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class UIText extends Actor {

	int score;

	float fontWidth;
	float fontHeight;
	float padding;

	private float x;
	private float y;
	int totalLine = 1;

	String str;
	float width;

	BitmapFont font;

	public UIText(String _str, BitmapFont _font, float _width) {
		str = _str;
		font = _font;
		width = _width;

		String s[] = str.split(" ");
		
		String text ="";
		float totalWidth = 0;
		
		
		totalLine = 1;
		
		// wrap words onto a new line once the width is exceeded
		for(int i=0; i < s.length;i++){
			totalWidth += new GlyphLayout(font, s[i]+" ").width;

			// A word wider than the limit on its own still takes its own line, and a first word
			// that overflows gets a leading newline, which makes an empty first line.
			if(totalWidth >= _width){
				text += "\n";
				totalLine++;
				totalWidth = new GlyphLayout(font, s[i]+" ").width;
			}
			// Every word gets a trailing space, including the last one.
			text += s[i] + " ";
		}
		
		
		str = text;
	}

	public float getHeight() {
		return new GlyphLayout(font, "A").height;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
	
	
	
	public void updateText(String _str){
		String s[] = _str.split(" ");
		
		String text ="";
		float totalWidth = 0;
		
		
		totalLine = 1;
		
		for(int i=0; i < s.length;i++){
			totalWidth += new GlyphLayout(font, s[i]+" ").width;

			if(totalWidth >= width){
				text += "\n";
				totalLine++;
				totalWidth = new GlyphLayout(font, s[i]+" ").width;
			}
			text += s[i] + " ";
		}
		
		str = text;
		
		
	}
	
	public void setPosition(float _x, float _y) {
		x = _x;
		// Raised by one line height because font.draw takes y as the top of the text.
		y = getHeight() + _y;
		super.setPosition(_x, _y);
	}
	
	public void setCentered(){
	    float fontWidth = new GlyphLayout(font, str).width;
	    
		// Centers the widest wrapped line within 0 to width; setPosition overwrites this x, so
		// call setCentered after it.
		x = width/2 - fontWidth/2;
	}

	@Override
	public void draw(Batch batch, float alpha) {
		font.draw(batch, str, x, y);
	}
	
	public float getWrapedHeight() {
		float h = getHeight();
		float gap = h /3;
		
		// Each line counts one capital height plus a third of that height as a gap: a 30-high font
		// over 3 lines gives 90 + 30 = 120.
		return h*totalLine + gap*totalLine;
	}
}
