/*
 * Level-select tile that draws a box, its level number and, when unlocked, up to three earned
 * stars, and opens the Play screen for its level after a tap. boxType 0 gives an unlocked box; 1
 * and any other value give locked boxes with different atlas regions and no listeners. A click
 * plays a bounce and, unless the parent group is transformed, plays the button sound when sound is
 * on and sets the clicked flag. act then polls isClicked and switches screens only once the bounce
 * has ended and the parent sits at a whole multiple of the game's screen width.
 */
package com.dalvilin.tapthebug.ui;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dalvilin.tapthebug.MyGame;
import com.dalvilin.tapthebug.screen.Play;

public class UILevelBox extends Actor{

	int stars;
	
	int level;
	 boolean locked;
	
	float starSize;
	float boxSize;
	float starX;
	float bounceW;
	float bounceH;
	float bounceCal = 0;
	
	float ratio;

	boolean clicked = false;
	boolean actionEnd = true;

	TextureRegion starSpriteGold;

	TextureRegion box;

	BitmapFont font;
	MyGame g;
	
	float fontX;
	float fontY;
	float fontScaleX;
	float fontScaleY;

	public UILevelBox(MyGame _g, TextureAtlas _atlas, BitmapFont font, int _level,int star, int boxType, float size, float _x, float _y){
		g = _g;
		boxSize = size;
		level = _level;
		stars = star;
	
		// Position is set before the label offsets below, which read getX and getY.
		setPosition(_x, _y);
		setSize(size, size);
		
		locked = true;
		
		if(boxType == 0){
			box = _atlas.findRegion("box");
			locked = false;
		}else if(boxType == 1){
			box = _atlas.findRegion("box-locked");
		}else{
			box = _atlas.findRegion("box-new-bug");
		}
				
		starSpriteGold = _atlas.findRegion("star");
		// ratio maps a 100-unit reference box onto the real size: a 200 box gives a ratio of 0.5
		// and stars 40 across.
		ratio = 100f/boxSize;
		starSize = 20/ratio;
		
		this.font = font;

		fontScaleX = font.getScaleX();
		fontScaleY = font.getScaleY();
		 
		// The label is measured once at the font's current scale; draw changes that scale later
		// but the label position stays as computed here.
		float width =  new GlyphLayout(font, level+"").width;
		float height = new GlyphLayout(font, level+"").height;
		
		// Centers the label horizontally on the unscaled box.
		fontX = getX() + boxSize/2 - width/2;
		
		// 48/ratioWidth equals 48*screenWidth/480. On a 960-wide screen ratioWidth is 0.5, so the
		// label sits 96 above the box bottom plus the text height.
		float ratioWidth = 480f/Gdx.graphics.getWidth();
		fontY = getY() + 48/ratioWidth + height;

		setBounds(getX(), getY(), getWidth() , getHeight());
		
		if(!locked){
			
			addListener(new InputListener(){
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					
					// Returning true keeps the rest of the touch delivered to this actor.
					return true;
				}
			});
			addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					DelayAction d = new DelayAction(0.1f);
					d.setAction(Actions.scaleTo(0.9f, 1.1f, 0.1f,Interpolation.bounceIn));
	    			
	    			DelayAction d2 = new DelayAction(0.05f);
	    			d2.setAction(Actions.scaleTo(1, 1, 0.05f,Interpolation.bounceOut));
	    			
	    			// The same 0.35s stretch, squash and settle sequence as the button bounce.
	    			SequenceAction s = new SequenceAction(Actions.scaleTo(1.1f, 0.9f, 0.05f,Interpolation.bounceOut),d,d2);
	    			addAction(s);
					// With transform enabled on the parent group, the bounce still plays but no
					// sound plays and no click is recorded.
					if(!getParent().isTransform()){
						if(UILevelBox.this.g.soundOn)UILevelBox.this.g.soundButton.play();
						buttonClicked();
					}
					super.clicked(event, x, y);
				}
			});
		}
	}

	@Override
	public void draw(Batch batch, float alpha) {
		
		// The origin is reset to the center every frame so scale actions pivot there.
		setOrigin(getWidth()/2, getHeight()/2);
		
		batch.draw(box, getX() - (boxSize*getScaleX()-boxSize)/2, getY(), getWidth()*getScaleX() , getHeight()*getScaleY());
	
		// Dividing by the tile scale makes the label shrink as the box grows: a font scale of 1 at
		// a tile scale of 1.1 becomes about 0.91. The shared font keeps this scale after the draw.
		font.getData().setScale(fontScaleX/getScaleX(), fontScaleY/getScaleY());
		font.draw(batch, level+"", fontX, fontY);
	
		if(!locked){
			// Stars begin 15 reference units in from the left, shifted left by half the scale
			// growth.
			starX =  getX() + 15/ratio - (starSize*getScaleX()-starSize)/2;

			// All three slots are stepped, so earned stars keep their places; an unearned slot
			// draws nothing but still advances starX by one star plus a 5-unit gap.
			for (int i = 0; i < 3; i++) {
				if (i < stars) {
					batch.draw(starSpriteGold, starX, 		
							getY() + 15/ratio, starSize*getScaleX() , starSize*getScaleY());
				} 
				starX += starSize + 5/ratio;
			}
		}
	}

	@Override
	public void act(float delta) {
		float oldSize = getScaleX();
		
		super.act(delta);
		
		if(oldSize != getScaleX()){
			actionEnd = false;
		}else{
			actionEnd = true;
		}
		
		if(isClicked()){
			// The parent must rest on a page boundary, an x of 0 or a multiple of screenWidth;
			// otherwise the click isClicked just consumed is dropped.
			if(getParent().getX() == 0 || getParent().getX() % g.screenWidth == 0){
				((Game) Gdx.app.getApplicationListener()).setScreen(new Play(g,level));
			}
			
		}
	}
	
	public boolean isClicked() {
		boolean c = false;
		

		// Holds the click until the bounce has ended and no actions remain, then clears it so it
		// fires once.
		if(actionEnd && getActions().size <= 0){
			if(!clicked){
				c = clicked;
			}else{
				clicked = false;
				c = true;
			}
		}
		return c;
	}
	
    public void buttonClicked(){
    	clicked = true;
    }
    
    public int getLevel(){
    	return level;
    }
}
