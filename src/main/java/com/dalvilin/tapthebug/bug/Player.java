/*
 * Plain mutable counters for lives, combo and score, which the bug-handling code reads and changes
 * directly.
 */
package com.dalvilin.tapthebug.bug;

public class Player {
	/**
	 * Starts at three; each escaped killable bug costs one, and tapping an unkillable bug sets it
	 * to zero.
	 */
	public int life =3;
	
	int bomb,
	   timerBomb;
	
	/**
	 * A check where a touch hits no bug resets combo to zero; each kill scores ten plus combo
	 * minus one.
	 */
	public int combo = 0, score = 0;
}
