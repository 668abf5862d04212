/*
 * Wraps the libGDX preferences store for the play count, the sound and music switches, the install
 * day, and the daily bomb and ice allowance. Construction counts one more play, seeds defaults on
 * the first run, and refills bombs and ice to 3 whenever the stored play day differs from today.
 * Each setter flushes at once, so each change is written right away.
 */
package com.dalvilin.tapthebug.file;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.Calendar;

public class FilePref {
	Preferences prefs;
	private static final String DATE_PLAYED = "date-played";
	private static final String DATE_INSTALLED = "date-installed";
	private static final String PLAYED = "played";
	private static final String BOMB = "bomb";
	private static final String ICE = "ice";
	private static final String SOUND = "sound";
	private static final String MUSIC = "music";
	int totalPlayed = 0;
	public FilePref(){
		
		prefs =   Gdx.app.getPreferences("tapthebug-prefs");
		// A missing key reads as 0, so the first run yields totalPlayed 1.
		totalPlayed = prefs.getInteger(PLAYED);		
		totalPlayed ++;		
		Calendar c = Calendar.getInstance();
		// The played date is the year times 1000 plus the day of the year, so every new day differs.
		int today = c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);
		// On the first run the day check below is false, because the played date has just been set
		// to today.
		if(totalPlayed == 1){
			setSound(true);
			setMusic(true);
			// getDate gives the day of the month (1 to 31).
			setDateInstalled(c.getTime().getDate());
			setTotalBomb(3);
			setTotalIce(3);
			setDatePlayed(today);
		}
		// refill bombs and ice once per day
		if (today != getDatePlayed()){
			setTotalBomb(3);
			setTotalIce(3);
			setDatePlayed(today);
		}
		setPlayed(totalPlayed);
		prefs.flush();
	}
	
	
	public void setPlayed(int total){
		prefs.putInteger(PLAYED, total);
		prefs.flush();
	}
	
	/**
	 * Returns the count including the current run, fixed at construction.
	 */
	public int getTotalPlayed(){
		return totalPlayed;
	}
	
	public int getTotalBomb(){
		return prefs.getInteger(BOMB);
	}
	
	public void setTotalBomb(int totalBomb){
		prefs.putInteger(BOMB, totalBomb);
		prefs.flush();
	}
	
	public int getTotalIce(){
		return prefs.getInteger(ICE);
	}
	
	public void setTotalIce(int totalIce){
		prefs.putInteger(ICE, totalIce);
		prefs.flush();
	}
	
	public void setSound(boolean on){
		prefs.putBoolean(SOUND, on);
		prefs.flush();
	}
	
	public boolean getSound(){
		return prefs.getBoolean(SOUND);
	}
	
	public void setMusic(boolean on){
		prefs.putBoolean(MUSIC, on);
		prefs.flush();
	}
	
	public boolean getMusic(){
		return prefs.getBoolean(MUSIC);
	}
	
	public void setDateInstalled(int day){
		prefs.putInteger(DATE_INSTALLED, day);
		prefs.flush(); 
	}
	
	public int getDateInstalled(){
		return prefs.getInteger(DATE_INSTALLED);
	}
	public void setDatePlayed(int day){
		prefs.putInteger(DATE_PLAYED, day);
		prefs.flush(); 
	}
	
	public int getDatePlayed(){
		return prefs.getInteger(DATE_PLAYED);
	}
}
