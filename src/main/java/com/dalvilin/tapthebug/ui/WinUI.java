/*
 * Builds the end-of-level popup: a window image, score text, three stars, and home, restart and
 * optional next buttons, all sized from a 480-wide layout scaled to the screen. The constructor
 * creates everything hidden at scale zero. show pops the group in, schedules each earned star's
 * fade-in and sets the score text, and act plays a sound as each star's actions finish. Callers
 * poll the isButton methods for input and call dispose to release the font and both sounds.
 */
package com.dalvilin.tapthebug.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

public class WinUI extends Group {
	public int adsShow=3;
	UIImage windowSkin;
	float windowWidth, windowHeight,buttonSize,starSize;
	UIImage[] starGold,starBlack;
	UIButton buttonHome,buttonRestart,buttonNext;
	UIScores scores;
	boolean hide,best;
	int stars;
	int score;
	BitmapFont font;
	Sound soundShow;
	Sound soundStar;
	float fontY, fontX;
	int starIndex = 0;
	boolean soundOn;
	/**
	 * When lastLevel is set, the next button is never created, so buttonNext stays null and only
	 * two buttons are centred.
	 */
	public WinUI(TextureRegion texRWinWindow,TextureRegion texRButtonLevel,TextureRegion texRButtonRestart,TextureRegion texRButtonNext,TextureRegion texRStarGold, float width,float height,boolean lastLevel){
		texRWinWindow.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		texRButtonLevel.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		texRButtonRestart.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		texRButtonNext.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		texRStarGold.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		stars=0;
	    // At a screen width of 960, ratio is 0.5, so the window is 800 by 720 and each button is
	    // 200.
	    float ratio=480f/ Gdx.graphics.getWidth();
	    windowWidth=400/ratio;
		windowHeight=360/ratio;
		buttonSize=100/ratio;
		starSize=80/ratio;
	    int totalButton=3;
	    if(lastLevel)
	    	totalButton=2;
		float padding=buttonSize/6;
		// Row width used for centring: with three 100-unit buttons and padding of about 16.7, it
		// is about 333.3, so xPos starts about 166.7 left of centre.
		float totalWidth=(buttonSize*totalButton)+((totalButton-1)*padding);
		float xPos=(width/2)-(totalWidth/2);
		
		windowSkin=new UIImage(texRWinWindow);
		windowSkin.setSize(windowWidth, windowHeight);
		// The window is raised by half a button because the buttons hang half below its bottom
		// edge, which keeps the whole layout centred.
		windowSkin.setPosition( (width/2)-(windowWidth/2),
    			(height/2)-(windowHeight/2)+(buttonSize/2));
		
		Texture temp=new Texture("fonts/arial-rounded.png");
		temp.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		font = new BitmapFont(Gdx.files.internal("fonts/arial-rounded.fnt"), new TextureRegion(temp), false);
		// Made from a region, the font would not free temp on dispose.
		font.setOwnsTexture(true);
		
		float targetHeight=32/ratio;
	    float fontHeight=new GlyphLayout(font, "A").height;
	    // Scales the font so that a capital A is 32 reference units tall, whatever the font's
	    // native size.
	    float fontRatio=targetHeight/fontHeight;
	     
		font.getData().setScale(fontRatio);
		fontY=windowSkin.getY()+new GlyphLayout(font, "A").height+(230/ratio);
		scores=new UIScores(font);
		
		 starGold=new UIImage[3];
		    float starXPos=windowSkin.getX()+(60/ratio);
			float starYPos=windowSkin.getY()+(90/ratio);
			float starPadding=100/ratio;
		   for (int i = 0; i < 3; i++) {
			starGold[i]=new UIImage(texRStarGold);
			starGold[i].setPosition(starXPos,starYPos);
			starGold[i].setSize(starSize, starSize);
			starXPos+=starPadding;
			
			// Stars start invisible at triple size; show's actions fade them in and shrink them to
			// normal size.
			starGold[i].setScale(3);
			starGold[i].setColor(1, 1, 1, 0);
		}
		   
		buttonHome=new UIButton(texRButtonLevel,buttonSize,buttonSize);
		buttonHome.setPosition(xPos,windowSkin.getY()-buttonSize/2);
		xPos+=buttonSize+padding;
		buttonRestart=new UIButton(texRButtonRestart,buttonSize,buttonSize);
		buttonRestart.setPosition(xPos,windowSkin.getY()-buttonSize/2);
		if(!lastLevel){
		xPos+=buttonSize+padding;
		buttonNext=new UIButton(texRButtonNext,buttonSize,buttonSize);
		buttonNext.setPosition(xPos,windowSkin.getY()-buttonSize/2);
		}
	
		setBounds(0, 0, width, height);
		addActor(windowSkin);
		addActor(scores);
		addActor(buttonHome);
		addActor(buttonRestart);
		if(!lastLevel)addActor(buttonNext);
		
		for (int i = 0; i < 3; i++) {
			addActor(starGold[i]);
		}
		// The group is scaled around its centre, and its scale reaches the children only while
		// transform is enabled.
		setOrigin(getWidth() / 2, getHeight() / 2);
		setScale(0f);
		setTransform(true);
		hide=true;
		setVisible(false);
		soundShow=Gdx.audio.newSound(Gdx.files.internal("sounds/win.mp3"));
		soundStar=Gdx.audio.newSound(Gdx.files.internal("sounds/star.mp3"));
	}
	
	public void show( int stars,int score,boolean soundOn){
		
		// Calls made while the popup is already shown change nothing, so star actions are not
		// queued twice.
		if(isHide()){
			setVisible(true);
			addAction(Actions.scaleTo(1f, 1f, .6f, Interpolation.bounceOut));
			
			for (int i = 0; i < stars; i++) {
				starGold[i].setOrigin(starGold[i].getWidth() / 2, starGold[i].getHeight() / 2);
				SequenceAction s=new SequenceAction(Actions.fadeIn(0.1f),Actions.scaleTo(1f, 1f, .1f) );
				// Star i waits (i+1)*0.6 s, so the first star appears as the 0.6 s pop-in ends and
				// each later star follows 0.6 s after the previous one.
				DelayAction d=new DelayAction((i+1)*0.6f);
				d.setAction(s);
				starGold[i].addAction(d);
				
			}
		hide=false;
		this.stars = stars;
		this.soundOn = soundOn;
		// Resetting the index makes act play the star sounds again, starting from the first star.
		starIndex = 0;
		this.score = score;
		scores.updateText("SCORE : "+score);
		// center the score text inside the window
		fontX=windowSkin.getX()+windowWidth/2-new GlyphLayout(font, "SCORE : "+score).width/2 ;
		scores.setPosition(fontX, fontY);
		if(soundOn)soundShow.play();
		}
		
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		// play a sound each time an earned star finishes its appearing animation
		  if (starIndex < stars && isVisible() && starGold[starIndex].getActions().size <= 0) {
		  		if(soundOn)soundStar.play();
		  		starIndex++; }
		 
	}
	public void hide(){
		// Only the scale shrinks; the group stays visible, at scale zero.
		if(!isHide())addAction(Actions.scaleTo(0f, 0f, .5f, Interpolation.bounceIn));
		hide=true;
	}

	public boolean isHide() {
		return hide;
	}
	public void dispose(){
		font.dispose();
		soundShow.dispose();
		soundStar.dispose();
	}
	public boolean isButtonRestartClicked(){
		return buttonRestart.isClicked();
	}
	public boolean isButtonHomeClicked(){
		return buttonHome.isClicked();
	}
	
	public boolean isButtonNextClicked(){
		// The null check covers the last level, where no next button exists.
		return buttonNext != null && buttonNext.isClicked();
	}
	
	public boolean isButtonTouched(){
		return buttonHome.isTouched()|| (buttonNext != null && buttonNext.isTouched()) || buttonRestart.isTouched();
	}

}
