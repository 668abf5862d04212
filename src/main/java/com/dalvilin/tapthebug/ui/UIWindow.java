/*
 * Draws a nine-slice window frame, optionally with a title banner, as a scene2d actor. Each
 * constructor cuts the window texture into a three-by-three grid once. draw then stretches the
 * edge and centre cells to the requested size, while the corners stay at cornerSize.
 */
package com.dalvilin.tapthebug.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class UIWindow extends Actor {
	int col=3, row=3;
	float levelTitleWidth=300,levelTitleHeight=75;
	float levelTitleY;
	Sprite sprite;
	float width,height,cornerSize, ratio,sideWidth,sideheight,borderSize;
	TextureRegion[][]tmp;
	boolean title;
	TextureRegion titleTexture;
	public UIWindow(TextureAtlas _atlas,float width, float height, float cornerSize,boolean withTitle) {
		super();
		this.width=width;
		this.height=height;
		this.cornerSize=cornerSize;
		// Dividing a size laid out for a 480-wide screen by this ratio scales it to the real
		// screen; at 960 pixels ratio is 0.5, so a title width of 300 becomes 600.
		ratio=480f/ Gdx.graphics.getWidth();
		// Width left for the stretched edges after both corners; for example, width 300 with
		// cornerSize 40 gives 220.
		sideWidth=width-(cornerSize*2);
		sideheight=height-(cornerSize*2);
		borderSize=cornerSize/2;
		TextureRegion textureRegion=_atlas.findRegion("window");
		// split returns rows from top to bottom, so tmp[0] holds the top cells and tmp[2] the
		// bottom ones, which draw places at getY().
		tmp =textureRegion.split(textureRegion.getRegionWidth()/col,textureRegion.getRegionHeight()/row);
		
		title=withTitle;
		if(title)titleTexture=_atlas.findRegion("title");
		levelTitleWidth/=ratio;
		levelTitleHeight/=ratio;
		
	}
	public UIWindow(TextureRegion texRWindow, float width, float height, float cornerSize) {
		super();
		this.width=width;
		this.height=height;
		this.cornerSize=cornerSize;
		ratio=480f/ Gdx.graphics.getWidth();
		sideWidth=width-(cornerSize*2);
		sideheight=height-(cornerSize*2);
		borderSize=cornerSize/2;
		TextureRegion textureRegion=texRWindow;
		tmp =textureRegion.split(textureRegion.getRegionWidth()/col,textureRegion.getRegionHeight()/row);
		
		title=false;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Resets the tint so a colour left on the shared batch is not applied to the frame.
		batch.setColor(1, 1, 1, 1);
		//background
		//bottom left corner
		batch.draw(tmp[2][0] ,(getX()),(getY()), cornerSize, cornerSize);
		//bottom middle
		batch.draw(tmp[2][1] ,(getX())+cornerSize,(getY()), sideWidth, (cornerSize));
		//bottom right corner
		batch.draw(tmp[2][2] ,(getX()+cornerSize)+sideWidth,(getY()), cornerSize, cornerSize);
		//left middle
		batch.draw(tmp[1][0] ,(getX()),(getY()+cornerSize), cornerSize, sideheight);
		//middle
		batch.draw(tmp[1][1] ,(getX())+cornerSize,(getY()+cornerSize), sideWidth, sideheight);
		//right middle
		batch.draw(tmp[1][2] ,(getX()+cornerSize)+sideWidth,(getY()+cornerSize), cornerSize, sideheight);
		
		//top left corner
		batch.draw(tmp[0][0] ,(getX()),(getY()+cornerSize)+sideheight, cornerSize, cornerSize);
		//top middle
		batch.draw(tmp[0][1] ,(getX())+cornerSize,(getY()+cornerSize)+sideheight, sideWidth,cornerSize);
		//top right corner
		batch.draw(tmp[0][2] , (getX()+cornerSize)+sideWidth,(getY()+cornerSize)+sideheight, cornerSize, cornerSize);
		// The banner is centred horizontally, and its vertical midpoint sits on the window's top
		// edge, so half of it overhangs above the window.
		if(title){
			//level title
			batch.draw(titleTexture, getX() +(width-levelTitleWidth)/2, (getY()+height-levelTitleHeight/2),levelTitleWidth, levelTitleHeight);
		}
	
		super.draw(batch, parentAlpha);
	}
	

}
