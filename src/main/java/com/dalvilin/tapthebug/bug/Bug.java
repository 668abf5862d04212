/*
 * Models one bug's motion and life on the game field as a rectangle that travels in the direction
 * of its angle, with angle 0 straight down. Each bug species sets its size, hit points,
 * killability and movement flags in the constructor. Each update, the bug eases its angle toward
 * targetAngle, applies the speed rule for the current move, and moves. A queued nextMove starts
 * once the bug drops to a set y. After the last hit, a one-second death timer runs before
 * isRemoveNow reports true.
 */
package com.dalvilin.tapthebug.bug;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class Bug {

	enum Move {
		left , right , down , teleportStart , teleportEnd , faster, circleRight , circleLeft , bubble
	}
	
	Move move;
	Move nextMove;
	boolean bCircle;
	boolean bLeftRight;
	boolean bSpeedUp;
	boolean bTeleport;
	boolean bBubble;
	
	/**
	 * A circling move sets this to -1 when it ends, so the faster move that follows starts with no
	 * pause.
	 */
	float fasterStopTime = 0.5f; // pause before a faster move starts
	float stopTime = 0f; // remaining pause of the current move

	boolean bnextMove = false;
	
	Vector2 teleportPos = new Vector2(0, 0);
	float teleportTime = 0.5f;
	
	float nextMoveYPos = 0;
	
	enum State {
		live, death
	}

	public float angle;
	public float targetAngle = 0;
	float degree = 1f;
	float speed;
	float accelaration;
	public float animationTime;
	public float size;

	public boolean isLive() {
		return live;
	}

	public boolean isRemoveNow() {
		return !live && deathTime <= 0;
	}

	boolean live = true;
	float deathTime = 1;

	int species;

	Rectangle body;

	boolean isCanBeKilled = true;
	int life = 1;

	public Bug(int _species, float _x, float _y, float _size, float _accelaration) {

		// Speed scales with bug size, so a value of 3 at size 80 gives 480 units per second.
		accelaration = _accelaration * _size * 2;

		float x = _x;
		float y = _y;
		
		size = _size;

		species = _species;

		switch (species) {
		case Bugs.ANT:
			size = size / 1.25f;
			break;
		case Bugs.COCKROACH:
			bLeftRight = true;
			break;
		case Bugs.BUTTERFLY:
			size = size * 1f;
			isCanBeKilled = false;
			break;
		case Bugs.CARPET_BETTLE:
			bBubble = true;
			break;
		case Bugs.MOSQUITO:
			size = size / 1.25f;
			break;
		case Bugs.BEE:
			bCircle = true;
			isCanBeKilled = false;
			break;
		case Bugs.DRAGONFLY:
			bTeleport = true;
			break;
		case Bugs.ORIENTAL_COCKROACH:
			bSpeedUp = true;
			life = 2;
			break;
		case Bugs.FLY:
			size = size / 1.5f;
			bTeleport = true;
			life = 2;
			break;
		case Bugs.SPIDER:
			size = size * 1.5f;
			life = 3;
			break;
		}
		
		// Keeps a resized bug centred in its original slot. An ant at size 80 shrinks to 64,
		// shifting x right by 8, and a spider grows to 120, shifting x left by 20.
		float deltaSize = (_size - size)/2f;
		
		x = x + deltaSize;
		body = new Rectangle(x, y, size, size);

		move = Move.down;
		nextMove = Move.down;
	}

	public void update(float delta) {

		if (live) {
			// base speed uses a delta capped at 1/60 sec
			float dt = Math.min(delta, 1 / 60f);

			speed = accelaration * dt;

			// The angle turns by degree units per frame, not per second.
			if (angle < targetAngle)
				angle += degree;

			if (angle > targetAngle)
				angle -= degree;

			if (move == Move.circleRight || move == Move.circleLeft) {
				degree = 5f;
				// With degree 5, a full ±360 turn takes 72 updates. The circle then resets the
				// angle and switches to a faster move with no pause.
				if ((angle >= targetAngle && targetAngle == 360)
						|| (angle <= targetAngle && targetAngle == -360)) {
					angle = 0;
					targetAngle = 0;
					degree = 1f;
					
					moveFaster();
					
					fasterStopTime = -1;
				}
			} else if (move == Move.faster) {
				// Waits fasterStopTime seconds, 0.5 by default, then runs at 1.75 times speed
				// using the uncapped delta.
				if (fasterStopTime < 0) {
					 speed = accelaration * delta * 1.75f;
				} else {
					speed = 0;
					fasterStopTime -= delta;
				}
			} else if (move == Move.left || move == Move.right) {
				// Turning bugs speed up by 1.25 times once they are more than 10 degrees off
				// vertical.
				if (angle > 10 || angle < -10) {
					speed = accelaration * delta * 1.25f;
				} else {
					speed = accelaration * delta;
				}
			} else if (move == Move.teleportStart) {
				// After the pause set by moveTeleportStart, the bug jumps to teleportPos and
				// pauses one more second in teleportEnd.
				if (stopTime <= 0) {
					body.x = teleportPos.x;
					body.y = teleportPos.y;
					moveTeleportEnd();
				}
			} else if (move == Move.teleportEnd) {
				if (stopTime <= 0) {
					animationTime = 0;
					// moveDown clears stopTime, so the one-second pause must be set after it.
					moveDown();
					stopTime = 1f;
				}
			} else if (move == Move.bubble) {
				if (stopTime <= 0) {
					animationTime = 0;
					moveDown();
				}
			}
		
			// Runs after the move rules, so any pending pause overrides the speed they set.
			if (stopTime > 0) {
				speed = 0;
				stopTime -= delta;
			}
			
			// Uses sin for x and minus cos for y: 45 degrees moves right and down, and -45 moves
			// left and down.
			body.x += (Math.sin(Math.toRadians(angle)) * speed);
			body.y -= (Math.cos(Math.toRadians(angle)) * speed);
			
			if (bnextMove) {
				// A queued move fires once, the first time the bug reaches or passes nextMoveYPos
				// going down.
				if (body.y <= nextMoveYPos) {
					switch (nextMove) {
					case left:
						moveLeft();
						break;
					case right:
						moveRight();
						break;
					case teleportStart:
						moveTeleportStart();
						break;
					case faster:
						moveFaster();
						break;
					case circleRight:
						moveCircle(360);
						break;
					case circleLeft:
						moveCircle(-360);
						break;
					case bubble:
						moveBubble();
						break;
					default:
						moveDown();
						break;
					}
					bnextMove = false;
				}
			} 
		}
		if (!live) {
			
			if(deathTime > 0)
				deathTime -= delta;
		}
	}

	public void updateRandomMove(float delta) {

		// Unlike update, this uses the raw delta and ignores move state, pauses and queued moves.
		speed = accelaration * delta;

		if (angle < targetAngle)
			angle += degree;

		if (angle > targetAngle)
			angle -= degree;

		body.x += (Math.sin(Math.toRadians(angle)) * speed);
		body.y -= (Math.cos(Math.toRadians(angle)) * speed);

	}

	// ----------------------------------------
	// MOVE FUNCTION
	// ----------------------------------------
	public void randomMove(float angle, int min, int max) {
		this.angle = angle;
		// MathUtils.random(int, int) includes both bounds.
		this.targetAngle = MathUtils.random(min, max);
	}
	
	public void setNextMove(float yPos, Move _nextMove) {
		nextMoveYPos = yPos;
		bnextMove = true;
		this.nextMove = _nextMove;
	}

	public void moveLeft() {
		move = Move.left;
		angle = 0;
		targetAngle = -45;
	}

	public void moveRight() {
		move = Move.right;
		angle = 0;
		targetAngle = 45;
	}

	public void moveDown() {
		move = Move.down;
		targetAngle = 0;
		angle = 0;
		stopTime = 0;
	}

	public void moveFaster() {
		move = Move.faster;
	}

	public void moveCircle(float _targetAngle) {
		this.targetAngle = _targetAngle;
		angle = 0;
		// Steps of 5 from the first update, so the angle lands on the target.
		degree = 5f;
		// Takes the queued circleRight or circleLeft value, because this is only reached from that
		// branch of the nextMove switch in update.
		move = nextMove;
	}
	
	public void moveBubble() {
		this.stopTime = 2f;
		move = Move.bubble;
	}

	public void moveTeleportStart() {
		move = Move.teleportStart;
		stopTime = 1f;
		animationTime = 0;
	}

	public void moveTeleportEnd() {
		move = Move.teleportEnd;
		stopTime = 1f;
		animationTime = 0;
	}

	public void moveStop(float _stopTime) {
		stopTime = _stopTime;
	}

	public void setTeleportTarget(Vector2 pos) {
		// The given vector is stored, not copied, so later changes to it move the teleport target.
		teleportPos = pos;
	}

	public float getY() {
		return body.y;
	}

	public float getX() {
		return body.x;
	}

	public int getBugSpecies() {
		return species;
	}

	public float getSize() {
		return body.width;
	}

	public float getAngle() {
		return angle;
	}

	public float getSpeed() {
		return speed;
	}

	/**
	 * Tests the given bug, not this one, and counts points on the edges as hits.
	 */
	public boolean isTouch(Vector3 touchPos, Bug object) {
		boolean crosshair = false;
		if ((touchPos.x >= object.body.x && touchPos.x <= object.body.x
				+ object.body.width) && (touchPos.y >= object.body.y && touchPos.y <= (object.body.y + object.body.height))) {
			crosshair = true;
		}
		return crosshair;
	}

	/**
	 * Each call removes one life, so a spider with 3 lives needs three hits. isCanBeKilled is not
	 * checked here.
	 */
	public void kill() {

		if (life > 0)
			life--;

		if (life == 0)
			live = false;
	}
	
	/**
	 * Kills at once regardless of remaining life.
	 */
	public void eliminate(){
		live = false;
	}

}
