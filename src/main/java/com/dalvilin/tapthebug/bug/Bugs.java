package com.dalvilin.tapthebug.bug;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.dalvilin.tapthebug.entities.ComboText;
import com.dalvilin.tapthebug.entities.MyAnimation;
import com.dalvilin.tapthebug.entities.OuchBubble;
import com.dalvilin.tapthebug.file.LevelDesc;
import com.dalvilin.tapthebug.file.WavesFormation;

import java.util.Iterator;

/**
 * Manages one level's bugs: spawning waves, drawing, collisions, touch kills and the bomb and
 * freeze effects. Coordinates are centred on the origin, so the screen spans
 * -screenWidth/2..screenWidth/2 and -screenHeight/2..screenHeight/2.
 */
public class Bugs {
	/**
	 * Species codes come from the wave formation values and index bugSprite directly, so bugSprite
	 * needs an entry at every code that appears in a wave.
	 */
	public static final int ANT = 1;
	public static final int COCKROACH = 2;
	public static final int BUTTERFLY = 3;
	public static final int CARPET_BETTLE = 4;
	public static final int MOSQUITO = 5;
	public static final int BEE = 6;
	public static final int DRAGONFLY = 7;
	public static final int ORIENTAL_COCKROACH = 8;
	public static final int FLY = 9;
	public static final int SPIDER = 10;
	
	Color bloodColor = new Color(0.0f,0.0f,0.0f,1.0f);
	int choosenBlood=0;
	
	boolean move = true;
	
	/**
	 * totalSoundBugKilled must match the number of files sounds/die1.wav to sounds/dieN.wav loaded
	 * in the constructor.
	 */
	int selectedSoundBugKilled, totalSoundBugKilled=6;
	
	private boolean finalWave = false;
	int totalBugPossibbleToKill;
	/**
	 * While above zero, bugs are frozen; update counts it down by delta.
	 */
	float freezeTime=0;
	
	Player player;
	LevelDesc levelFile;
	float screenWidth,screenHeight,bugSize;
	BugSprite[] bugSprite;
	WavesFormation wavesFormation;
	Array<Bug> bugs;
	
	ComboText comboText;
	MyAnimation[] bloodAnimation;
	TextureAtlas bloodAtlas;
	
	MyAnimation effectExplosion, effectIce, effectWind, effectLight, effectBubble;
	
	TextureAtlas atlasEffects;
	Sound soundBugKilled[];
	OuchBubble ouchBubble;
	
	
	public Bugs(TextureRegion texROuch, TextureAtlas _atlasEffects, Player _player, LevelDesc _level, BugSprite[] _bugSprite, float bugSize, float screenWidth, float screenHeight)
	{
		atlasEffects = _atlasEffects;
		player = _player;
		levelFile = _level;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.bugSize = bugSize;
		this.bugSprite = _bugSprite;
		
		wavesFormation = new WavesFormation();
		
		//bug class to keep location and status of bug which is still show up and alive
		bugs = new Array<Bug>();
		comboText = new ComboText();
				
		//creating bloods
		bloodAnimation = new MyAnimation[3];  
		bloodAtlas = new TextureAtlas("img/bloods.pack");
		
		// Blood splats are drawn at 1.5 times the bug size so they spread around the bug.
		bloodAnimation[0] = new MyAnimation(bloodAtlas.findRegion("blood1"), bugSize*1.5f, bugSize*1.5f, 6,1, false);
		bloodAnimation[1] = new MyAnimation(bloodAtlas.findRegion("blood2"), bugSize*1.5f, bugSize*1.5f, 6,1, false);
		bloodAnimation[2] = new MyAnimation(bloodAtlas.findRegion("blood3"), bugSize*1.5f, bugSize*1.5f, 6,1, false);
		bloodAnimation[0].setFrameDuration(.05f);
		bloodAnimation[1].setFrameDuration(.05f);
		bloodAnimation[2].setFrameDuration(.05f);
		
		//create effect explosion, ice, wind, light, bubble
		effectExplosion = new MyAnimation(atlasEffects.findRegion("explosion"), bugSize, bugSize, 5,5, false);
		effectIce = new MyAnimation(atlasEffects.findRegion("ice"), bugSize, bugSize, 5,6, false);
		effectWind = new MyAnimation(atlasEffects.findRegion("wind"), bugSize, bugSize, 5,6, false);
		effectLight = new MyAnimation(atlasEffects.findRegion("light"), bugSize, bugSize, 5,5, false);
		effectBubble = new MyAnimation(atlasEffects.findRegion("bubble"), bugSize, bugSize, 14,1, true);
		effectBubble.setFrameDuration(.3f);
		
		ouchBubble = new OuchBubble(texROuch);
		
		
		// this is counting total bug that able being kill
		totalBugPossibbleToKill=0;
		
		soundBugKilled = new Sound[totalSoundBugKilled];
		
		for (int i=0;i<totalSoundBugKilled;i++)
		{
			final String soundFile = "sounds/die"+(i+1)+".wav";
			soundBugKilled[i] = Gdx.audio.newSound(Gdx.files.internal(soundFile));	
		}
		
		//select the first kill sound
		selectKillSound();
	}
	
	public void draw(SpriteBatch batch, float delta) {
		if (bugs.size>0)
		{
			// Blood is drawn first so every bug appears on top of it.
			bloodAnimation[choosenBlood].draw(batch,bloodColor);
			Iterator<Bug> iter = bugs.iterator();
			while (iter.hasNext()) {
				Bug b = iter.next();
				// Dead bugs are drawn in a first pass so live bugs cover them. Bugs spawn above
				// the top edge and are drawn only once they reach it.
				if (!b.isLive() && b.body.y <screenHeight/2) {
					bugSprite[b.getBugSpecies()].draw(batch,b);
					if (b.isCanBeKilled && !effectExplosion.isAnimationFinished())
					effectExplosion.drawMultiple(batch,b.getX()+b.getSize()/2,b.getY()+b.getSize()/2);
				}
			} 
			
			iter = bugs.iterator();
			while (iter.hasNext()) {
			Bug b = iter.next();
			if (b.isLive()) {
				if (b.body.y <screenHeight/2)
				{
					if (move) 
							bugSprite[b.getBugSpecies()].move(true);
						else bugSprite[b.getBugSpecies()].move(false);


					// The shadow marks a sped-up bug and is hidden while frozen.
					if (b.move == Bug.Move.faster && freezeTime<=0)
					bugSprite[b.getBugSpecies()].drawShadow(batch,b);

					bugSprite[b.getBugSpecies()].draw(batch,b);
				}
				
				// A bug that crosses a side edge has its direction reversed so it bounces back.
				if (b.getX() < -screenWidth/2) {
					b.moveRight();
				} 
				else if (b.getX() + b.getSize() > screenWidth/2) {
					b.moveLeft();
				}
				
				// Collisions are resolved here, once per live bug per frame.
				checkCollision(b);
				
				//effect on bug
            	if (!effectIce.isAnimationFinished())
            		effectIce.drawMultiple(batch, b.getX()+b.getSize()/2, b.getY()+b.getSize()/2);
            	
            	if (b.move == Bug.Move.teleportStart)
            	{
            		// b.animationTime accumulates time per bug, so each teleporting bug runs its own
            		// effect; wind plays at half this rate and light at a quarter.
            		b.animationTime+= delta;
            		effectWind.drawIndependence(batch, b.animationTime/2, b.getX()+b.getSize()/2, b.getY()+b.getSize()/2);
            	}
            	
            	if (b.move == Bug.Move.teleportEnd)
            	{
            		b.animationTime+= delta;
            		effectLight.drawIndependence(batch, b.animationTime/4, b.getX()+b.getSize()/2, b.getY()+b.getSize()/2);
            	}
            	
            	if (b.move == Bug.Move.bubble)
            	{
            		effectBubble.draw(batch, b.getX()+b.getSize()/2, b.getY()+b.getSize()/2);
            	}
				}
			
				if (b.isRemoveNow()) {
					iter.remove();
				}
	               
				//check when bug out of screen
				if (b.getY() < -screenHeight/2-b.getSize()) {
					//a killable bug that escapes costs a life
					if (b.isCanBeKilled)
						player.life--;
					//remove bug
					iter.remove();       
				}
			}
		}
		
		if (freezeTime>0)
		{
			// The freeze overlay fades during the last second, for example 0.4 left gives alpha
			// 0.4. The colour is reset so later draws are opaque.
			if (freezeTime<=1) batch.setColor(1, 1, 1, freezeTime);
			batch.draw(atlasEffects.findRegion("freeze"), -screenWidth/2, -screenHeight/2, screenWidth, screenHeight);
			batch.setColor(1, 1, 1, 1);
			// The ice effect only advances while the freeze lasts.
			effectIce.update();
		}
		
		ouchBubble.Draw(batch);
		comboText.DrawCombo(batch);
		
		if (!effectExplosion.isAnimationFinished())
		{
			effectExplosion.update();
			//fading effect
			if (effectExplosion.getStateTime()<1 && effectExplosion.getStateTime() > 0)
			{ 
				batch.setColor(1, 1, 1, 1-effectExplosion.getStateTime());
				batch.setColor(1, 1, 1, 1);
			}
		}
	}
	
	public void spawnBugWave() {
		//initialize local variable
		int startPattern;
		float bugSpeed;
		
		// The final-wave flag adds 25 percent, for example speed 4 becomes 5. It is cleared below,
		// so only the wave spawned right after the flag is set gets the boost.
		bugSpeed = levelFile.bugSpeed;
		int[][] wave;
		
		//increase speed on final wave
		if (isFinalWave()) bugSpeed *=1.25f;
		
		//reset the final wave
		finalWave = false;
		
		//clear
		bugs.clear();
		//take wave formation from level
		if (levelFile.currentWave<levelFile.totalWave){
			// Scripted waves are used while currentWave is below totalWave, then random formations
			// by level number. currentWave still increments afterwards, so it can pass totalWave.
			wave = wavesFormation.getWaveFormation(levelFile.waves[levelFile.currentWave], false);
		}
		//otherwise use a random formation
		else wave = wavesFormation.getWaveFormation(levelFile.getCurrentLevel(), true);
		
		// next to draw
		levelFile.currentWave++;
		
		
		//starting the bug spawn pattern
		if (levelFile.otherMove) startPattern = MathUtils.random(1, 2);
		else  startPattern = 1;
		
		//bug wave animation
		int row = wave.length;
		int col;
		
		
		// With movementPattern 0 every bug moves down. With 1, only a bug alone in its row moves
		// sideways.
		if (startPattern == 1) {//bugs move down, a bug alone in its row may move sideways
			//determine if the wave like to move left or right
			int movementPattern;
			if (levelFile.otherMove) {
				movementPattern =MathUtils.random(0,1); // 0 right and 1 left
			}
			else movementPattern =0;
			
			// Row y spawns y bug sizes above the top edge, so row 0 enters first; column x starts
			// x bug sizes from the left edge.
			for (int y = 0; y < row; y++){
				for (int x = 0; x < wave[y].length; x++) {
					if (wave[y][x]>0){
						//create the bug
						Bug bug =new Bug(wave[y][x],x*bugSize -screenWidth/2, y*bugSize +screenHeight/2, bugSize, bugSpeed);
						
						boolean moveLeftRight = false; //check if it needs to move right or left
						if (movementPattern == 0) moveLeftRight =false;
						else  moveLeftRight=true;
						
						//only a bug alone in its row moves sideways
						for (int i = 0; i <wave[y].length; i++) {
							if (i!=x && wave[y][i]!=0) {
								moveLeftRight = false;
							}
						}
									
						//if yes
						if (moveLeftRight) {
							if (movementPattern == 1) bug.moveLeft();
							else bug.moveRight();															
						}
						else bug.moveDown();
						
						//add bug
	                	bugs.add(bug);
	                	
	                	// The killable count accumulates across all waves and is reset only in the
	                	// constructor.
	                	if (bug.isCanBeKilled) totalBugPossibbleToKill++;
					}
				}
			}
			
		}
		else if (startPattern == 2) //each bug may get its own move, like circle, left/right, faster, bubble or teleport
		{
			for (int y = 0; y < row; y++){
				col = wave[y].length;
				for (int x = 0; x < col; x++) {
					if (wave[y][x]>0){
						//create the bug
						Bug bug =new Bug(wave[y][x],x*bugSize -screenWidth/2f, y*bugSize +screenHeight/2f, bugSize, bugSpeed);
						// The height at which the bug switches to its next move, from two bug
						// sizes above the bottom to the top. For example, height 800 and bug size
						// 50 gives -300 to 400.
						float randomActionY = MathUtils.random(-screenHeight/2 +bugSize*2, screenHeight/2);
						//in this mode, one bug may have one move pattern
						//check if the bug has the action
						
						if (bug.bCircle) {
							// determine if this could be a circle	
							boolean circleRight = true, circleLeft = true;
							
							// A circle needs two more columns inside the formation on that side.
							// With 5 columns, x=3 can only circle left.
							if ((x+2) > col-1) circleRight = false;
				            if ((x-2) < 0) circleLeft = false;
				            
				            //determine its going right or not
				            if (MathUtils.random(0, 1) == 0) {
				            	// On a 50 percent roll, right is preferred when both sides fit.
				            	if (circleRight)
				            		bug.setNextMove(randomActionY, Bug.Move.circleRight);
				            	else if (circleLeft)
				            		bug.setNextMove(randomActionY, Bug.Move.circleLeft);
				            }
						}
						else//do different thing
						{
							if (bug.bLeftRight) {
									int random1 = MathUtils.random(0,2);
									if (random1 ==0) bug.setNextMove(randomActionY, Bug.Move.left);
									else if (random1 ==1) bug.setNextMove(randomActionY, Bug.Move.right);
							} else if (bug.bSpeedUp) {
								if (MathUtils.random(0, 1) == 0) {
									bug.setNextMove(randomActionY, Bug.Move.faster);
								}
							} else if (bug.bBubble) {
								if (MathUtils.random(0, 1) == 0) {
									bug.setNextMove(randomActionY, Bug.Move.bubble);
								}
							} else if (bug.bTeleport) {
								Array<Vector2> targetPos = new Array<Vector2>();
								for (int y2=0;y2<row;y2++) {
									for (int x2=0;x2<col;x2++) {
										if (wave[y2][x2]==0)
										{
											Vector2 pos = new Vector2(x2 * bugSize - screenWidth/2, y2*bugSize *1.5f +screenHeight/2);
											targetPos.add(pos);
										}
									}
								}
								
								targetPos.shuffle(); //make more random
								
								// The target keeps the whole bug inside horizontally, and
								// vertically from half a bug below the centre to one bug below the
								// top.
								bug.setTeleportTarget(new Vector2(
										MathUtils.random(-screenWidth/2,screenWidth/2-bugSize), 
										MathUtils.random(0-bugSize/2,screenHeight/2-bugSize)));
								
								if (MathUtils.random(0, 1) == 0) {
									bug.setNextMove(randomActionY, Bug.Move.teleportStart);
								}
								
							}
							
						}
						
						//add bug
	                	bugs.add(bug);
	                	
	                	if (bug.isCanBeKilled) totalBugPossibbleToKill++;
	                	
					}
				}
			}
		}
	}
	
	public void checkCollision(Bug b) {
	    for (int i=0; i < bugs.size; i++) {
            // Compares bodies by reference to skip the bug itself; only pairs where both are live
            // are pushed.
            if (b.body != bugs.get(i).body && b.live && bugs.get(i).live) {
            	// Circling bugs are exempt so their path is not disturbed.
            	if (b.move != Bug.Move.circleLeft && b.move != Bug.Move.circleRight
            			&& bugs.get(i).move != Bug.Move.circleLeft && bugs.get(i).move != Bug.Move.circleRight) {
            		
            		if (b.body.overlaps(bugs.get(i).body)) {
            			
            			// push overlapping bugs apart by their speed
            			if (bugs.get(i).body.x  <= b.body.x){
                        	
                        	//bugs who on the left, moving left
                        	if (bugs.get(i).body.x > -screenWidth/2)
                        		bugs.get(i).body.x -= bugs.get(i).getSpeed();
                        	
            				//bugs who on the right, moving right
            				if ( b.body.x < screenWidth/2)
                        		b.body.x += b.getSpeed();
                    	} else {
                    		//bugs at the left edge, moving right
                    		if (bugs.get(i).body.x <= -screenWidth/2)
                    			bugs.get(i).body.x += bugs.get(i).getSpeed();
                    		//bugs at the right edge, moving left
                    		if ( b.body.x >= screenWidth/2)
                        		b.body.x -= b.getSpeed();
                    	}
                    	
            			// The lower bug, further along its downward path, is pushed down by half
            			// its speed and the other one pauses.
            			if (bugs.get(i).body.y <= b.body.y) {
                    		bugs.get(i).body.y -= bugs.get(i).getSpeed()/2; // move back
                    		b.moveStop(0.25f);
                    	} else {
                    		b.body.y -= b.getSpeed()/2; // move back
                    		bugs.get(i).moveStop(0.25f);
                    	} //check who ahead
	                }
            		
            	}
            }
		 }
		 //keep the bug inside the screen
	    
		if (b.body.x < -screenWidth/2) {
            	// Final clamp keeps the body fully on screen. For example, width 800 and body
            	// width 50 allows x from -400 to 350.
            	b.body.x = -screenWidth/2;
         }
		else if (b.body.x +b.body.width  > +screenWidth/2) {
        	b.body.x = screenWidth/2 - b.body.width;
        }
    }
	
	/**
	 * update the bugs and check the wave
	 */
	public void update(float delta) {
		//updates bug
		Iterator<Bug> iter = bugs.iterator();
        while (iter.hasNext())
        {
        	Bug b = iter.next();
			
        	// Bugs advance only while move is true, which is false during a freeze or after
        	// move(false).
        	if (move)
        		b.update(delta);
        }
        
        //If all bugs cleared, spawn another wave
        if (bugs.size <=0 && levelFile.currentWave < levelFile.totalWave)
        	spawnBugWave();
        
        // The final-wave flag is raised only when the screen is empty and currentWave equals
        // totalWave.
        if (bugs.size <=0 && levelFile.currentWave == levelFile.totalWave) finalWave = true;
        if (freezeTime>0) {
        	freezeTime-=delta;
        	// When a freeze expires, movement is re-enabled even if move(false) was set elsewhere.
        	if (freezeTime<=0) move=true;
        }
	}
	
	/**
	 * return true if the last wave of the level has been cleared
	 */
	public boolean isFinalWave(){
		return finalWave;
	}
	        
	public int getSize(){
		return bugs.size;
	}
	
	public int getTotalBug(){
		return totalBugPossibbleToKill;
		
	}
	
	public void move(boolean _move){
		this.move = _move;
	}
	
	/**
	 * Each killable bug already on screen is eliminated for a flat 10 points with no combo. For
	 * example, 4 bugs give 40. The explosion plays only if at least one bug died.
	 */
	public void bombAll() {
		int totalDie=0;
		Iterator<Bug> iter = bugs.iterator();
        while (iter.hasNext())
        {
		  	Bug b = iter.next();
		  	if ((b.isCanBeKilled) && b.isLive() && (b.body.y< screenHeight/2))
		  	{
		  		b.eliminate();
		  		totalDie++;
		  	}
        }	
        
        if (totalDie>0)
        {
        	player.score += (10*totalDie);
        	effectExplosion.set();
        }
	}
	
	public void freezeAll()
	{
		move=false;
		// The freeze lasts 3 of the delta units passed to update.
		freezeTime=3;
		effectIce.set();
	}
	
	/**
	 * Kills at most one bug per call, even with several fingers down. A call that hits nothing
	 * resets the combo, including one with no touch at all.
	 */
	public void checkTouchDown(OrthographicCamera c, boolean soundOn){
		//initialize local variable
		
        boolean aBugtouched = false;
        
        //checking 5 touches
        for (int i=0; i<5; i++) {
        	 if (Gdx.input.isTouched(i)) {
        		 //find where the touch is located
	        	 Vector3 touchPos = new Vector3();
	        	 touchPos.set(Gdx.input.getX(i),Gdx.input.getY(i), 0);
	        	 // Converts screen pixels to the centred world coordinates used by the bugs.
	        	 c.unproject(touchPos);
        	
	        	 for(Bug b : bugs){
				 	// Bugs inside a bubble cannot be tapped.
				 	if (b.isTouch(touchPos,b) && b.isLive() && b.move !=Bug.Move.bubble) {
				 		if (!aBugtouched)
				 		{
				 			b.kill();
				 			aBugtouched = true;
				 			
				 			//if the player hit a bug that must not be killed
				 			if (!b.isCanBeKilled)
				 			{
				 				// Tapping a bug that must not be killed ends the game at once.
				 				player.life = 0;
				 				
				 				ouchBubble.show(b.body.x+b.body.width/4, b.body.y+b.body.height/2);
				 			}
				 			else //check life
				 			if (b.life<=0) {
				 				player.combo += 1;
				 				if (player.combo > 1)
				 				{
				 					comboText.setCombo(player.combo, b.getX(), b.getY()+b.getSize()/1.5f);
				 				}
				 			}
				 			
				 			//add score
				 			if (b.life == 0 )
				 			{
				 				// Score is 10 plus one per combo step beyond the first, for
				 				// example combo 3 gives 12. It is awarded only when the bug's life
				 				// is exactly 0.
				 				if (player.combo > 1)
				 					player.score+=(10+(player.combo-1));
				 				else player.score+=10;
				 			}
				 			
				 			//set the blood color by the bug species
				 			switch (b.getBugSpecies())
				 			{
				 			// Unlisted species fall through to the default green.
				 			case ANT: 
				 				bloodColor = new Color(0.0f,1f,0.0f,.8f);
				 				break;
				 			case COCKROACH:
				 				bloodColor = new Color(1f,1f,0.0f,.8f);
				 				break;
				 			case BUTTERFLY:
				 				bloodColor = new Color(0.0f,1f,0.0f,.8f);
				 				break;
				 			case CARPET_BETTLE:
				 				bloodColor = new Color(0.0f,0.0f,1f,.8f);
				 				break;
		 					case MOSQUITO:
			 					bloodColor = new Color(0.0f,1f,0.0f,.8f);
				 				break;
				 			case BEE:
				 				bloodColor = new Color(0.0f,1f,1f,.8f);
				 				break;
				 			case DRAGONFLY:
				 				bloodColor = new Color(0.0f,1f,0.0f,.8f);
				 				break;
				 			case ORIENTAL_COCKROACH:
				 				bloodColor = new Color(1f,1f,0.0f,.8f);
				 				break;
				 			case FLY:
				 				bloodColor = new Color(1f,0.0f,1f,.8f);
				 				break;
				 			case SPIDER:
				 				bloodColor = new Color(1f,0.0f,1f,.8f);
				 				break;
				 			default:
				 				bloodColor = new Color(0f,1f,0.0f,.8f);
				 			}
		    			
				 			
				 			// select blood animation
			    			choosenBlood = MathUtils.random(0,2);
			    			//activate blood match position
			    			bloodAnimation[choosenBlood]. set(b.body.x+b.body.width/2,b.body.y+b.body.height/2);
			    			
			    			//sound
				 			if (soundOn) playKilledSound();
				 		}
				 	}
        		}
			}
		}
        
        //reset the combo if touching none
        if (!aBugtouched) {
        	player.combo = 0;
        }
	}
	
	/**
	 * The same sound can be picked twice in a row.
	 */
	public void playKilledSound(){
	    soundBugKilled[selectedSoundBugKilled].play();
		selectKillSound();
	}
	
	public void selectKillSound(){
		selectedSoundBugKilled = MathUtils.random(0, totalSoundBugKilled-1);
	}
	
	/**
	 * Releases the kill sounds, the combo font and the blood atlas.
	 */
	public void dispose() {

        for (int i=0;i<totalSoundBugKilled;i++)
        {
        	soundBugKilled[i].dispose();
        }
        comboText.dispose();
        bloodAtlas.dispose();
	}
}
