package com.dalvilin.tapthebug.control;

import com.badlogic.gdx.InputAdapter;

/**
 * Base input processor for the screens, which override the events they need. It handles nothing
 * itself: every event returns false, so it passes on.
 */
public class InputControler extends InputAdapter {
}
