package com.dalvilin.tapthebug.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.dalvilin.tapthebug.MyGame;
import com.dalvilin.tapthebug.control.GestureControl;
import com.dalvilin.tapthebug.file.LevelDesc;
import com.dalvilin.tapthebug.file.LevelInfo;

/**
 * Level picker laid out as pages one screen width apart. The whole group slides horizontally, so
 * getX() is 0 on the first page and -(screenWidth*(totalGroup-1)) on the last.
 */
public class LevelPageUI extends Group {	 
	MyGame g;
	float screenWidth,screenHeight;
	float ratioWidth, ratioHeight;
	float startX; 
	float boxSize, boxPadding;
	int totalLevel, totalGroup;
	int col=0,row=0;
	BitmapFont font;
	boolean pan;
	boolean pageMoving=false;
	float windowY;
	public GestureDetector gestureListener;
	
	public LevelPageUI (MyGame _g, TextureAtlas atlasLevel, LevelInfo levelInfo,LevelDesc levelDesc,
			Array<LevelInfo.LevelStatus> readLvl, float width, float height) {
		g = _g;

		// initialized on screen size
		screenWidth = Gdx.graphics.getWidth();
		screenHeight = Gdx.graphics.getHeight();
		// Layout values are written for a 480x800 screen; dividing by these ratios scales them to
		// the real screen. On a 960-wide screen ratioWidth is 0.5, so a boxSize of 100 becomes 200
		// pixels.
		ratioWidth = 480f/screenWidth;
		ratioHeight = 800f/screenHeight;

		float titleHeight = 100/ratioWidth;
		float windowCorner = 100/ratioWidth;
		float windowPadding = 50/ratioWidth;
		float windowWidth = width;
		float windowHeight = height - titleHeight - (windowPadding/2);

		// initialized user interface variables
		boxSize = 100/ratioWidth;
		boxPadding = boxSize/6;
		
		// initialized user interface position variables
		totalLevel = levelInfo.getTotalLevels();
		col = (int) (screenWidth - boxPadding - windowPadding) / (int) (boxSize + boxPadding);
		row = (int) (screenHeight - (boxPadding * 2) - (2 * windowPadding) - titleHeight) / (int) (boxSize + boxPadding);
		row=(int)((windowHeight - (2 * windowPadding)) / (boxSize + boxPadding));
		// total level per groups
		int totalPerGroup = col * row;
		// Rounds pages up: 20 levels at 12 per page gives 19/12+1 = 2 pages. col and row must both
		// be at least 1, otherwise this divides by zero.
		totalGroup = (totalLevel-1) / totalPerGroup +1;

		// initialized font
		// read the image file as specified by the .fnt file with nearest/linear texture filter
		font = new BitmapFont(Gdx.files.internal("fonts/arial-rounded.fnt"), 
				atlasLevel.findRegion("level-font.png"), false);		
		font.getRegion().getTexture().setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Linear);
	
		// set t-t-b font size
		ratioHeight = 800f/screenHeight;
		float fontSize = 32f/ratioHeight;
		// Scales the font so the glyph "1" is 32 design pixels high at the real screen height.
		float fontRatio = fontSize/new GlyphLayout(font, "1").height ;
		font.getData().setScale(fontRatio);
	
		// initialized uiWindow object
		UIWindow firstWindow = new UIWindow(atlasLevel, windowWidth, windowHeight, windowCorner, true);	
		windowY = screenHeight/2 - windowHeight/2;
		firstWindow.setPosition(screenWidth/2-windowWidth/2, windowY);	
		addActor(firstWindow);
		
		int totalPerRow = 1;
		// Centres one row of col boxes, which is col box widths plus col-1 gaps.
		float startX = screenWidth/2 - ((col*boxSize) + ((col-1)*boxPadding))/2; 
		float boxX = startX;
		float boxY = screenHeight - boxSize - boxPadding - titleHeight - windowPadding;
		int i = 0, page=0;
		
		// readLvl order is display order: boxes fill left to right and top to bottom, and a new
		// page starts after every totalPerGroup boxes.
		for (LevelInfo.LevelStatus status : readLvl) {
			
			int theLevel = status.level;
			int star = status.stars;
			boolean locked = status.locked;
			
			// initialized type for uiLevelBox
			int boxType = 0;
			
			if(locked) {
				boxType = 1;
				if(levelDesc.getHowImgName(theLevel)!="") {
					boxType = 2;
				}
			}else {
				boxType = 0;
			}
								
			// add uiBox to object group
			UILevelBox levelBox = new UILevelBox(
					g, atlasLevel, font, theLevel, star, boxType, boxSize, boxX, boxY);			
			addActor(levelBox);
			
			// adjusting X and Y to new location
			if (totalPerRow >= col) {
				// totalPerRow already counts the box just added. It is reset to 0 here and
				// incremented at the end of the loop, so the next row starts at 1.
				boxX = startX;
				boxY -= boxSize + boxPadding;
				totalPerRow = 0;
			}else {
				boxX += (boxSize + boxPadding);
			}
			
			// adding new groupBox here and resetting X and Y location
			if ((i+1)%totalPerGroup == 0) {
				// The next page starts one full screen width to the right and gets its own window
				// background.
				startX+=(screenWidth);
				boxX = startX;
				boxY = screenHeight - boxSize - boxPadding - titleHeight - windowPadding;	
				page++;
							
				UIWindow window = new UIWindow(atlasLevel, windowWidth, windowHeight, windowCorner, true);
				window.setPosition(screenWidth/2-windowWidth/2+(page*screenWidth), windowY);	
				addActor( window );
			}			
			
			i++;
			totalPerRow++;
		}
		
		gestureListener = new  GestureDetector(new GestureControl () {	
			float originalX;
		
	        @Override
	        public boolean pan(float x, float y, float deltaX, float deltaY) {
	        	boolean result = false;
	        	
	        	// Drags are ignored while a snap animation runs.
	        	if (!pageMoving) {
					// The limits test originalX, the position at touch down. Within one drag the
					// group can therefore pass the first or last page, and panStop snaps it back.
					float tempX = getX();
	        		
	        		// jika deltaX positif, dan td sdh melebihi posisi x=0, TIDAK lakukan action drag-false
					if (deltaX>0 && originalX>=0) { return result; } 
					// jika deltaX negatif, dan td sdh melebihi posisi x=-(total grup - 1), TIDAK lakukan action drag-false
					else if (deltaX<0 && originalX<= -(screenWidth)*(totalGroup-1)) { return result; } 
					else 	{ 
						tempX+=deltaX;
		        		setPosition(tempX, 0);
						pan=true;
					}
				}
	          
	          return true;
	        }
	        
	        @Override
	        public boolean touchDown(float x, float y, int pointer, int button) {	
	        	// Records the page position at touch start; scrollPage picks its target relative
	        	// to it.
	        	if (!pageMoving) { originalX=getX(); }
	        	return super.touchDown(x, y, pointer, button);
	        }
	    
	        @Override
	        public boolean panStop(float x, float y, int pointer, int button) {
	        	scrollPage(originalX);
	           return super.panStop(x, y, pointer, button);
	        }
	    } ); 
	}
	
	
	/**
	 * A snap counts as finished on the first frame where act leaves X unchanged. That clears
	 * pageMoving and pan so dragging works again.
	 */
	@Override
	public void act(float delta) {
		float oldX = getX();
		super.act(delta);
		float newX = getX();		
		if (pageMoving  && oldX==newX) {
			pageMoving=false;
			pan=false;
		}
	}
	
	
	/**
	 * The group transform is applied only while a drag is in progress.
	 */
	@Override
	public boolean isTransform() {
		return pan;
	};
	
	
	/**
	 * A drag longer than 20% of the screen width moves one page in the drag direction over 0.2s;
	 * on a 480-wide screen that threshold is 96 pixels. A shorter drag returns to originalX over
	 * 0.1s. If X equals originalX, nothing is queued.
	 */
	public void scrollPage (float originalX) {
		
		// drag to left, check if position X was drag to the right
		if (originalX>getX()) {
			float tempDelta = originalX-getX();
			// if drag more than 20%
			if (tempDelta>screenWidth*0.2f) {
				float destX = originalX-screenWidth;
				addAction( Actions.moveTo(destX, 0, 0.2f));
				pageMoving=true;
			}else {
				pageMoving=true;
				// set it back to original position				
				addAction( Actions.moveTo(originalX, 0, 0.1f));
			}
		} 
		
		// drag to right, check if position X was drag to the left
		else if (originalX<getX()){
			float tempDelta = getX()-originalX;
			// if drag more than 20%
			if (tempDelta>screenWidth*0.2f) {
				float destX = originalX+screenWidth;
				pageMoving=true;
				addAction( Actions.moveTo(destX, 0, 0.2f));
			}else {
				pageMoving=true;
				// set it back to original position				
				addAction( Actions.moveTo(originalX, 0, 0.1f));
			}
		}

	}
	
	
	/**
	 * Shows the next page by moving one screen width left, unless the group is already at the last
	 * page or still sliding.
	 */
	public void moveRight () {
		// if TIDAK ke X=-(total grup - 1) { 
		if ( !pageMoving && !(getX()<=-(screenWidth)*(totalGroup-1) )  ) {
			float destX = getX()-screenWidth;
			pageMoving=true;
			addAction( Actions.moveTo(destX, 0, 0.2f));
		}
		
		
	}
	
	
	public void moveLeft () {
		// if TIDAK ke X=0 atau sebelumnya { 
		if ( !pageMoving && !(getX()>=0 ) ) {
			float destX = getX()+screenWidth;
			pageMoving=true;
			addAction( Actions.moveTo(destX, 0, 0.2f));			
	    }
	}
	
	
	public float getWindowY() {
		return windowY;
	}
	
	
	public void dispose() {
		font.dispose();
	}
}
