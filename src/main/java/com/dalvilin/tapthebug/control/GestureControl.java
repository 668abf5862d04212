package com.dalvilin.tapthebug.control;

import com.badlogic.gdx.input.GestureDetector;

/**
 * Base gesture listener for the level pages, which override the gestures they need. It handles
 * nothing itself.
 */
public class GestureControl extends GestureDetector.GestureAdapter {
}
