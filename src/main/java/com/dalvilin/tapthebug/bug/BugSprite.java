/*
 * Draws a Bug from a sprite sheet cut into xPiece by yPiece cells. The walk cycle runs forward and
 * then back through the columns, and a fixed cell is used for the dead pose. draw copies the bug's
 * body size, position and angle onto one reusable Sprite each frame. The frame time is kept in the
 * Bug's animationTime, which draw advances while move is true. drawShadow paints fading offset
 * copies beneath the bug.
 */
package com.dalvilin.tapthebug.bug;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

public class BugSprite {
	TextureRegion[][] tmp;
	TextureRegion[] frames;
	Animation<TextureRegion> animation;
	
	float x, y;
	float stateTime;
	boolean start;
	boolean repeat;
	float h, w;
	int shadow = 5;
	boolean move;
	
	Sprite sprite;
	TextureRegion deathBug;
	
	public BugSprite(TextureRegion textureRegion, float width, float height, int xPiece , int yPiece, boolean repeat) {

		this.w = width;
		this.h = height;
		sprite = new Sprite();
		this.repeat = repeat;
		this.move = false; //standby first

		// For a 5×1 sheet, the first loop takes columns 0 to 3 and the second takes 2, 1 and 0.
		// That gives the seven frames 0 1 2 3 2 1 0, a ping-pong loop at 0.065 seconds per frame.
		tmp = textureRegion.split(textureRegion.getRegionWidth() / xPiece, textureRegion.getRegionHeight() / yPiece);
		frames = new TextureRegion[xPiece * yPiece*2 - 3];

		int index =0;
		
		for (int row = 0; row < yPiece; row++) {
			for (int col = 0; col < xPiece-1; col++) {
				frames[index++] = tmp[row][col];
			}
		}
		
		for (int row = 0; row < yPiece; row++) {
			for (int col = xPiece-3; col >= 0 ; col--) {
				frames[index++] = tmp[row][col];
			}
		}
		
		animation = new Animation<TextureRegion>(0.065f, frames);
		stateTime = 0f;
		
		start = repeat;
		// Column 4 of row 0 is the death frame, which the walk loops leave out when xPiece is 5.
		deathBug = tmp[0][4];
	}

	public void set(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void draw(SpriteBatch batch, Bug b) {
		
		sprite.setOrigin(b.body.width / 2 , b.body.height / 2);
		// Multiplying by radiansToDegrees undoes toRadians, since sprite rotation is in degrees.
		sprite.setRotation((float) Math.toRadians(b.angle) * MathUtils.radiansToDegrees);
		sprite.setSize(b.size, b.size);
		sprite.setPosition(b.getX(), b.getY());
		
		if(b.isLive()) {
			// The animation clock lives in the Bug's animationTime and only advances while move is
			// true; Bug resets it to 0 on teleport and bubble.
			if(move) {
				b.animationTime += Gdx.graphics.getDeltaTime();
				stateTime += Gdx.graphics.getDeltaTime();
			}
			sprite.setRegion(animation.getKeyFrame(b.animationTime, true));
			sprite.draw(batch);
		} else {
			sprite.setRegion(deathBug);
			sprite.draw(batch);
		}
	}
	
	public void drawShadow(SpriteBatch batch, Bug b) {
		
		float trans = 0f;
		// Draws between 5 and 8 copies with alpha 0, 0.1 and so on up to 0.7. Each copy sits
		// higher by i/20 of the bug's height.
		for(int i =1 ; i <= shadow ; i++) {
			batch.setColor(1, 1, 1, trans);
			TextureRegion currentFrame = animation.getKeyFrame(b.animationTime, true);
			float bx = b.getX();
			float by = b.getY();
			batch.draw(currentFrame, bx , by + (b.body.getHeight()*i/20f), b.body.getWidth(), b.body.getHeight());
			trans += 0.1f;
		}
		// The copy count cycles 5, 6, 7, 8 across calls, so the shadow flickers.
		shadow++;
		if(shadow > 8)
			shadow = 5;
		
		// Resets the batch tint so later draws are not left translucent.
		batch.setColor(1, 1, 1, 1);
		
	}

	public boolean isAnimationFinished() {

		// Only non-repeating animations can finish, judged by stateTime, which advances only while
		// move is true.
		if (!repeat)
			return animation.isAnimationFinished(stateTime);
		else
			return false;
	}

	public void move(boolean _move) {
		this.move = _move;		
	}

	public void setColor(float r, float g, float b, float a) {
		sprite.setColor(r, g, b, a);
	}

}
