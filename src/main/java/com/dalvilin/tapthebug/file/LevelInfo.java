/*
 * Keeps per-level progress, stars and lock state, in a local JSON file whose length follows the
 * number of levels in the bundled XML description. Construction either creates the file with only
 * level 1 unlocked or appends entries when the description has grown, then loads the list.
 * updateLevel raises a level's best stars, unlocks the next level and rewrites the whole file. The
 * encrypt flag switches every read and write to Base64 text, so all these paths must agree on it.
 */
package com.dalvilin.tapthebug.file;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.XmlReader;

import com.badlogic.gdx.utils.SerializationException;

public class LevelInfo {
	String levelFileStatusName = "data/levels/level-info.json";
	String levelFileDescName ="data/levels/level-desc.xml";
	String str = "";
	boolean encrypt = false;
	FileHandle file;
	Json json;
	public static class LevelStatus{
	    public int level;
	    public int stars;
	    public boolean locked;

	    public LevelStatus (){}
	    public LevelStatus(int level, int stars,boolean locked){	    	
	    	this.level = level;
	    	this.stars = stars;
	    	this.locked = locked;
	    }
    } 
	Array<LevelStatus> readLevelStatus;
	int totalLevel =0;
	public LevelInfo(){
		
		try{
      	XmlReader.Element root = new XmlReader().parse(Gdx.files.internal(levelFileDescName));
      	// If parsing fails, totalLevel stays 0 and a first run writes an empty list.
      	totalLevel = root.getChildCount();
		  }catch(SerializationException e){
      	System.out.println(e);
		  }
		
		json = new Json();
		// Progress lives in local storage, which can be written, while the description is read
		// from internal files.
		file = Gdx.files.local(levelFileStatusName);
		readLevelStatus = new Array<LevelStatus>();
		// The tag lets entries be written under the short name level and read back as LevelStatus
		// even though fromJson is given only Array.class.
		json.addClassTag("level", LevelStatus.class);
		if(!file.exists()){
			// first run: only the first level is unlocked
			LevelStatus status;
			Array<LevelStatus> lvl = new Array<LevelStatus>();
			for(int i=0;i<totalLevel;i++){
				if(i == 0)
					status = new LevelStatus(i+1,0,false);
				else
					status = new LevelStatus(i+1,0,true);
				lvl.add(status);
			}
			if(encrypt)
			  file.writeString(Base64Coder.encodeString(json.prettyPrint(lvl)), false);	
			else
				file.writeString(json.prettyPrint(lvl), false);
		}
		else{
			int savedTotalFile = 0;
			if(encrypt)
				savedTotalFile = json.fromJson(Array.class, Base64Coder.decodeString(file.readString())).size;
			else
				savedTotalFile = json.fromJson(Array.class, file.readString()).size;
			
			// new levels were added since the file was saved: append them
			if(totalLevel>savedTotalFile){
				if(encrypt)
				  readLevelStatus = json.fromJson(Array.class, Base64Coder.decodeString(file.readString()));
				else
					readLevelStatus = json.fromJson(Array.class, file.readString());
				
				boolean unlockNew = false;
				for(LevelStatus l:readLevelStatus){
					// The first appended level starts unlocked only if the last saved level is
					// unlocked with at least one star; for example, with 10 saved levels, level 10
					// at 2 stars and 12 described levels, level 11 is unlocked and level 12 stays
					// locked.
					if(l.level == savedTotalFile){
						if(!l.locked && l.stars>=1)
							unlockNew = true;
					}
				}
				
				for(int i=savedTotalFile+1;i<=totalLevel;i++){
					LevelStatus status = new LevelStatus(i,0,true);
					if(i == savedTotalFile+1 && unlockNew)			
						status = new LevelStatus(i,0,false);
					readLevelStatus.add(status);
				}
				if(encrypt)
				  file.writeString(Base64Coder.encodeString(json.prettyPrint(readLevelStatus)), false);
				else
					file.writeString(json.prettyPrint(readLevelStatus), false);
			}	
		}
		
		// The list is reloaded from the file, so it includes any entries written above.
		if(encrypt)
			readLevelStatus = json.fromJson(Array.class, Base64Coder.decodeString(file.readString()));
		else
			readLevelStatus = json.fromJson(Array.class, file.readString());
	}
	
	public Array<LevelStatus> readLevels(){
				
		// Each call rereads the file, replacing the cached list that updateLevel edits.
		if(encrypt)
			readLevelStatus = json.fromJson(Array.class, Base64Coder.decodeString(file.readString()));
		else
			readLevelStatus = json.fromJson(Array.class, file.readString());
		return readLevelStatus;
	}
	
	public int getTotalLevels(){
		return totalLevel;
	}
	
	public void updateLevel(int current_level, int stars){
		
		Array<LevelStatus> tmpLvl = new Array<LevelStatus>();
		for(LevelStatus l:readLevelStatus){
			if(l.level == current_level)
				if(l.stars<stars)
					l.stars = stars;
			// Stars only ever rise, and the following level is unlocked whatever the star count;
			// when no entry follows the current level, only the stars change.
			if(l.level == current_level+1)
				l.locked = false;
			tmpLvl.add(l);
		}
		readLevelStatus.clear();
		readLevelStatus = tmpLvl;
		if(encrypt)
			file.writeString(Base64Coder.encodeString(json.prettyPrint(readLevelStatus)), false);
		else
			file.writeString(json.prettyPrint(readLevelStatus), false);

	}
	
}
