/*
 * Runs the app in Robolectric through a GameDriver: one frame should show Splash in a full-screen
 * window with the banner attached, and toMainMenu should leave loading done and music playing.
 */
package com.dalvilin.tapthebug;

import static org.junit.Assert.*;

import android.view.WindowManager;
import com.dalvilin.tapthebug.screen.MainMenu;
import com.dalvilin.tapthebug.screen.Splash;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1 and 2: MainActivity starts full screen with the game view and the banner slot, and MyGame opens Splash. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsOnSplash() {
        GameDriver app = new GameDriver();
        app.frame();
        assertTrue(app.screen() instanceof Splash);
        System.out.println("Screen reached: " + app.screen().getClass().getSimpleName());
        int flags = app.activity.getWindow().getAttributes().flags;
        // Only the FLAG_FULLSCREEN bit is tested, so any other window flags don't affect the
        // check.
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertSame(app.activity.gameView, app.graphics.getView());
        // A parent shows the banner view was added to a layout.
        assertNotNull(app.activity.adView.getParent());
        // The third argument is the delta, so zero demands exactly 50.
        assertEquals(50, app.game.adsHeight, 0);
    }

    @Test
    public void loadsEveryAssetThenOpensMainMenuWithMusic() {
        GameDriver app = new GameDriver().toMainMenu();
        System.out.println("Screen reached: " + app.screen().getClass().getSimpleName());
        assertTrue(app.screen() instanceof MainMenu);
        // A progress of 1f with zero delta means loading reports fully complete.
        assertEquals(1f, app.game.asset.getProgress(), 0);
        assertTrue(app.game.musicOn);
        assertTrue(app.game.backgroundMusic.isPlaying());
        assertNotNull(app.game.soundButton);
    }
}
