/*
 * Splits a sprite-sheet region into a grid of frames and plays them as a libGDX Animation, drawn
 * centred on a point at a fixed width and height. Play starts when set is called, or at
 * construction for a looping animation. The draw variants advance stateTime by the frame delta,
 * while drawMultiple only reads it, so one update call per frame can drive several drawMultiple
 * calls. drawIndependence ignores the shared state and uses a time supplied by the caller.
 */
package com.dalvilin.tapthebug.entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class MyAnimation {
	    Animation<TextureRegion>      animation;
	    TextureRegion[]     frames;         // Objects of type TextureRegion 
	    TextureRegion  currentFrame;   // A TextureRegion object - this is the current frame we display on the screen
	    float          stateTime;      // A State Time variable       
	    float x,y;
	    float w,h;
	    boolean repeat = false;
	    boolean start = false;
	    
	    
	    public MyAnimation(TextureRegion textureRegion,float width, float height,int cols,int rows,boolean _repeat){
	    	w = width;
	    	h = height;
	    	repeat = _repeat;
	    	// Each cell is the region size divided by cols and rows, and frames are laid out row
	    	// by row, left to right; for example, a 256x128 region with 4 cols and 2 rows gives
	    	// eight 64x64 frames.
	    	TextureRegion[][] tmp = textureRegion.split(
	    												textureRegion.getRegionWidth()/cols,
	    												textureRegion.getRegionHeight()/rows);
	        frames = new TextureRegion[cols * rows];
	        int index = 0;
	        for (int i = 0; i < rows; i++) {
	            for (int j = 0; j < cols; j++) {
	                frames[index++] = tmp[i][j];
	            }
	        }
	        
	        // Every frame lasts 0.05 seconds until setFrameDuration rebuilds the animation from
	        // the same frames.
	        animation = new Animation<TextureRegion>(0.05f,frames);
	        stateTime = 0f;  
	        // A looping animation plays from construction, while a one-shot animation waits for
	        // set.
	        start = _repeat;
	    }

	    public void setFrameDuration(float frameDuration){
	    	animation = new Animation<TextureRegion>(frameDuration,frames);
	    }
	    public void set()
	    {
	    	start = true;
	    	// Only a one-shot animation restarts from time zero; a looping one keeps its current
	    	// time so the loop is not reset.
	    	if(!repeat)
	    	stateTime = 0;
	    }
	    public void set(float _x, float _y)
	    {
	    	x = _x;
	    	y = _y;
	    	start = true;
	    	if(!repeat)
	    	stateTime = 0;
	    }
	    
	    public void draw(SpriteBatch batch)
	    {
	    	if(start){
		    	stateTime+= Gdx.graphics.getDeltaTime();   
		        currentFrame = animation.getKeyFrame(stateTime, repeat);
		        batch.draw(currentFrame, x-w/2, y-h/2,w,h);
	    	}
	    }
	    
	    public void drawMultiple(SpriteBatch batch,float x,float y)
	    {
	    	if(start){
		        currentFrame = animation.getKeyFrame(stateTime, repeat);
		        batch.draw(currentFrame, x-w/2, y-h/2,w,h);
	    	}
	    }
	    
	    
	    
	    public void update(){
	    	if(start){
	    		 stateTime+= Gdx.graphics.getDeltaTime();
	    	}
	    }
	    
	    
	    public void draw(SpriteBatch batch,float _x, float _y)
	    {
	    	if(start){
		    	stateTime+= Gdx.graphics.getDeltaTime();
		        currentFrame = animation.getKeyFrame(stateTime, repeat);
		        batch.draw(currentFrame, _x-w/2, _y-h/2,w,h);
	    	}
	    }
	    
	    public void draw(SpriteBatch batch,Color color)
	    {
	    	if(start){
		    	stateTime+= Gdx.graphics.getDeltaTime();
		        currentFrame = animation.getKeyFrame(stateTime, repeat);
		        // After a one-shot animation ends, nothing is drawn; the batch tint is set back to
		        // white so later draws are not tinted.
		        if(!isAnimationFinished()){
			        batch.setColor(color);
			        batch.draw(currentFrame, x-w/2, y-h/2,w,h);
			        batch.setColor(Color.WHITE);
		        }	
	    	}
	    }
	    
	    public void drawIndependence(SpriteBatch batch,float _stateTime, float _x, float _y)
	    {
	        currentFrame = animation.getKeyFrame(_stateTime, repeat);
	        batch.draw(currentFrame, _x-w/2, _y-h/2,w,h);
	    }
	    
	    public boolean isAnimationFinished(){
	    	boolean isFinished = false;
	    	// A looping animation never reports finished.
	    	if(!repeat) isFinished = animation.isAnimationFinished(stateTime);
	    	return isFinished;
	    }
	    
	    public float getStateTime(){
	    	return stateTime;
	    }
}
