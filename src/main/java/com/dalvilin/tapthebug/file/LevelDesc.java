/*
 * Reads level settings from an XML file in which the Nth child element describes level N. Each
 * level has integer wave count and range values, a speed, an optional movement flag and optional
 * how-to strings. The level constructor loads one level's settings and fills waves with a random
 * selection of wave numbers from that level's range. The no-argument constructor only parses the
 * file, for use with the per-level getters.
 */
package com.dalvilin.tapthebug.file;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.XmlReader;

import com.badlogic.gdx.utils.SerializationException;

public class LevelDesc {
	String fileName ="data/levels/level-desc.xml";
	XmlReader.Element root;
	
	public int level,currentWave;
	public int totalWave;
	public float bugSpeed;
	public boolean otherMove;
	public int[] waves;
	
	public LevelDesc(){
		try {
			root = new XmlReader().parse(Gdx.files.internal(fileName));
		}catch(SerializationException e){
			System.out.println(e);
		}
	}
	public LevelDesc(int _level){
		level = _level;
		currentWave = 0;

		try {
			root = new XmlReader().parse(Gdx.files.internal(fileName));
		}catch(SerializationException e){
			System.out.println(e);
		}
		// waves holds one entry fewer than totalwave, and the range must contain at least that
		// many numbers for the copy loop below; for example, fromwave 3, towave 8 and totalwave 5
		// give four distinct numbers from 3 to 8.
		totalWave = getTotalWave(level)-1;
		bugSpeed = getSpeed(_level);
		otherMove = getOtherMove(_level);
		int fromWave = getFromWave(level);
		int toWave = getToWave(level);
		waves = new int[totalWave];
		
		// pick the level's waves in random order from its wave range
		Array<Integer> tempWave = new Array<Integer>();
		for(int i=fromWave;i<=toWave;i++){
			tempWave.add(i);
		}
		tempWave.shuffle();
		for(int i=0;i<totalWave;i++){
			waves[i] = tempWave.get(i);
		}
	}
	
	
	public int getCurrentLevel(){
		return level;
	}
	
	public int getTotalWave(int _level){
		// Level numbers are 1-based, so level 1 reads child 0.
		return root.getChild(_level-1).getInt("totalwave");
	}
	public int getFromWave(int _level){
		return root.getChild(_level-1).getInt("fromwave");
	}
	
	public int getToWave(int _level){
		return root.getChild(_level-1).getInt("towave");
	}
	public float getSpeed(int _level){
		return root.getChild(_level-1).getFloat("speed");
	}
	public boolean getOtherMove(int _level){
		// A level without othermove defaults to true, and a missing how-to value below gives an
		// empty string, because the lookup throws GdxRuntimeException when the name is absent.
		boolean otherMove = true;
		try{
			otherMove = root.getChild(_level-1).getBoolean("othermove");
        }catch(GdxRuntimeException e){

        }
		return otherMove;
	}
	public String getHowImgName(int _level){
		String value = "";
		try{
			value = root.getChild(_level-1).get("howtoImg");
        }catch(GdxRuntimeException e){}
			return value;
	}
	
	public String getHowToText(int _level){
		String value = "";
		try{
			value = root.getChild(_level-1).get("howtoTxt");
        }catch(GdxRuntimeException e){}
			return value;
	}
}
