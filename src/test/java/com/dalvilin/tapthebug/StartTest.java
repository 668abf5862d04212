package com.dalvilin.tapthebug;

import static org.junit.Assert.*;

import android.view.WindowManager;
import com.dalvilin.tapthebug.screen.Splash;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: MainActivity starts full screen with the game view and the banner slot, and MyGame opens Splash. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsOnSplash() {
        GameDriver app = new GameDriver();
        app.frame();
        assertTrue(app.screen() instanceof Splash);
        System.out.println("Screen reached: " + app.screen().getClass().getSimpleName());
        int flags = app.activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertSame(app.activity.gameView, app.graphics.getView());
        assertNotNull(app.activity.adView.getParent());
        assertEquals(50, app.game.adsHeight, 0);
    }
}
