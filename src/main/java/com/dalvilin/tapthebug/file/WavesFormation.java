/*
 * Loads a wave layout from a bundled text file, chosen by number from the normal or the final wave
 * folder. The layout becomes a grid of integers, five columns per line. Half the time the grid
 * goes to reverseFormation, which independently mirrors each row's columns and reverses the row
 * order, each with even odds.
 */
package com.dalvilin.tapthebug.file;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.MathUtils;

import java.io.BufferedReader;
import java.io.IOException;

public class WavesFormation {
	FileHandle file;
	String text = "";
	public int[][] getWaveFormation(int level,boolean isFinal){
		
		// If reading fails, this 1x1 grid of zero is returned.
		int formation[][] = new int[1][1];
		// text is reset so that lines from an earlier call are not parsed again.
		text = "";
		try{
            BufferedReader reader;
            if(!isFinal){
             	file = Gdx.files.internal("data/waves/"+level+".txt");
                reader = new BufferedReader(file.reader());
            }
            else{
            	file = Gdx.files.internal("data/final-waves/"+level+".txt");
                reader = new BufferedReader(file.reader());           	
            }
            String line;
            while ((line = reader.readLine()) != null) {
                this.text += line+"\n";
            }
            reader.close();
            // each line holds five comma-separated values
            String t[] = text.split("\n");
            formation = new int[t.length][5];
            for(int i=0;i<t.length;i++){
            	String tt[] = t[i].split(",");
            	for(int j=0;j<5;j++){
            		formation[i][j] = Integer.parseInt(tt[j]);
            	}
            }
            if(MathUtils.random(0, 1) == 1)            	
            formation = reverseFormation(formation);
        }catch (IOException e) {
            System.out.println(e); 
        }
		
		return formation;
	}
	
	// randomly mirrors the formation horizontally and/or vertically
	private int[][] reverseFormation(int[][] array){
		int horizWave = MathUtils.random(0, 1);
		if(horizWave == 1){
			for (int j = 0; j < array.length; j++) {
			    // Swapping the first half with the mirrored second half reverses each row in
			    // place, and with five columns the middle value stays put; for example, 1,0,0,0,2
			    // becomes 2,0,0,0,1.
			    for (int i = 0; i < array[j].length / 2; i++) {
			        int temp = array[j][i];
			        array[j][i] = array[j][array[j].length - i - 1];
			        array[j][array[j].length - i - 1] = temp;
			    }
			}
		}
		int vertiWave = MathUtils.random(0, 1); 
		if(vertiWave == 1){
			// Swapping row references reverses the row order; the same array is changed in place
			// and returned.
			for(int i=0; i< array.length/2; i++){
	        	int temp[] = array[i];
	        	array[i] = array[array.length-i-1];
	        	array[array.length-i-1] = temp;
	        }
		}

        return array;
	}

}
