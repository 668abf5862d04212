/*
 * Drives the main menu, the exit dialog, the level menu and the platform hooks (web page, store,
 * ads, toast) as a player uses them. It works through GameDriver's real-time frames and touches,
 * and reads private UI fields by name with GameDriver.get. Each test starts its own GameDriver;
 * the toggle test builds a second one in the same test to see what a relaunch reads back. Resource
 * checks compare GameDriver.held() counts before and after screen changes, so a texture or shader
 * that was not disposed shows up as a mismatch.
 */
package com.dalvilin.tapthebug;

import static com.dalvilin.tapthebug.GameDriver.get;
import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.dalvilin.tapthebug.bug.Bug;
import com.dalvilin.tapthebug.file.LevelInfo;
import com.dalvilin.tapthebug.screen.LevelMenu;
import com.dalvilin.tapthebug.screen.MainMenu;
import com.dalvilin.tapthebug.screen.Play;
import com.google.android.gms.ads.InterstitialAd;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3 to 8, 15 and 16: the menus and what they ask of the platform, used as a player uses them. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * The main menu's buttons hang off its mainMenuUI object, not off the screen, so the lookup
     * goes two fields deep and works only while the current screen has that field.
     */
    private static Actor menuButton(GameDriver app, String name) {
        return get(get(app.screen(), "mainMenuUI"), name);
    }

    @Test
    public void mainMenuBugWandersOnScreenAndPlayOpensLevelMenu() {
        GameDriver app = new GameDriver().toMainMenu();
        // These counts are taken at the main menu and must match again after the trip to the level
        // menu and back home.
        int[] held = GameDriver.held();
        Bug bug = get(app.screen(), "bug");
        float startY = bug.getY();
        // For 250 frames (at least 3 s of sleeps), the bug must stay within the view: x between
        // -size and 480, and y between -size and 801. It may sit partly past an edge but never
        // leaves completely.
        for (int i = 0; i < 250; i++) {
            app.frame();
            assertTrue(bug.getX() > -bug.getSize() && bug.getX() < GameDriver.WIDTH);
            assertTrue(bug.getY() > -bug.getSize() && bug.getY() < GameDriver.HEIGHT + 1);
        }
        // A delta of 1 means the bug must have moved more than one unit vertically, not just
        // jittered in place.
        assertNotEquals(startY, bug.getY(), 1);
        app.tap(menuButton(app, "buttonPlay"));
        assertTrue(app.screen() instanceof LevelMenu);
        app.tap(get(app.screen(), "buttonHome"));
        assertArrayEquals("both menus were released on the way", held, GameDriver.held());
    }

    @Test
    public void musicAndSoundTogglesAreKeptForTheNextLaunch() {
        GameDriver app = new GameDriver().toMainMenu();
        Object ui = get(app.screen(), "mainMenuUI");
        // tap includes a 0.8 s wait, so the toggle's click has been reported before the flags are
        // read.
        app.tap(menuButton(app, "buttonMusic"));
        assertFalse(app.game.musicOn);
        assertFalse(get(ui, "musicOn")); // the no-sign is drawn over the button
        assertFalse(app.game.backgroundMusic.isPlaying());
        app.tap(menuButton(app, "buttonSound"));
        assertFalse(app.game.soundOn);
        assertFalse(get(ui, "soundOn"));

        // A second driver in the same test stands for the next launch. It must read both flags as
        // off before reaching the menu, and the music must stay silent on the way in.
        GameDriver next = new GameDriver();
        next.frame();
        assertFalse(next.game.musicOn);
        assertFalse(next.game.soundOn);
        next.toMainMenu();
        assertFalse(next.game.backgroundMusic.isPlaying());
        // Turning music back on must flip the flag and also start the player.
        next.tap(menuButton(next, "buttonMusic"));
        assertTrue(next.game.musicOn);
        assertTrue(next.game.backgroundMusic.isPlaying());
    }

    @Test
    public void exitAsksFirstNoGoesOnYesQuits() {
        GameDriver app = new GameDriver().toMainMenu();
        Group exitUI = get(app.screen(), "exitUI");
        assertFalse(exitUI.isVisible());
        app.tap(menuButton(app, "buttonExit"));
        assertTrue(exitUI.isVisible());
        app.tap(get(exitUI, "buttonNo"));
        assertFalse(exitUI.isVisible());
        assertFalse(app.activity.isFinishing());

        // A back key press and release on the game view must open the same dialog as the exit
        // button, without finishing the activity. The 0.8 s of frames give the key time to be
        // handled.
        app.activity.gameView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.activity.gameView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        app.runFor(0.8);
        assertTrue(exitUI.isVisible());
        assertFalse(app.activity.isFinishing());
        // Only the yes button finishes the activity.
        app.tap(get(exitUI, "buttonYes"));
        assertTrue(app.activity.isFinishing());
    }

    @Test
    public void moreGamesOpensTheDeveloperPageInAWebView() {
        GameDriver app = new GameDriver().toMainMenu();
        app.tap(menuButton(app, "buttonMore"));
        // The tap's launched intent must target WebViewActivity and carry a developer-page url in
        // its "url" extra.
        Intent intent = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra("url");
        assertTrue(url.startsWith("https://play.google.com/store/apps/developer?id="));

        // The same intent is fed to a real WebViewActivity, whose WebView is the content frame's
        // only child, to prove that this url is the one loaded.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        ViewGroup content = web.findViewById(android.R.id.content);
        assertEquals(url, shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void rateOpensTheStorePage() {
        GameDriver app = new GameDriver().toMainMenu();
        app.tap(menuButton(app, "buttonRate"));
        Intent intent = shadowOf(app.activity).getNextStartedActivity();
        // Rate uses a plain ACTION_VIEW intent with no target class, so the test checks the store
        // host and the details path instead.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        Uri uri = intent.getData();
        assertEquals("play.google.com", uri.getHost());
        assertEquals("/store/apps/details", uri.getPath());
    }

    @Test
    public void levelMenuShowsProgressPagesAndStartsUnlockedLevels() {
        GameDriver app = new GameDriver().toMainMenu();
        new LevelInfo().updateLevel(1, 2); // level 1 won with 2 stars: level 2 opens
        app.tap(menuButton(app, "buttonPlay"));
        // Ten frames let the level menu build its page before pageUI is read.
        app.frames(10);
        Group page = get(app.screen(), "pageUI");
        List<Actor> boxes = new ArrayList<>();
        // Filtering by simple class name keeps any other children of the page out of the count, so
        // the number of boxes must equal the level total.
        for (Actor a : page.getChildren()) if (a.getClass().getSimpleName().equals("UILevelBox")) boxes.add(a);
        assertEquals(new LevelInfo().getTotalLevels(), boxes.size());
        // Box 0 is level 1 with its 2 saved stars, and box 1 is level 2, now open with none. Box 2
        // is locked but marked for a new bug, and box 13 (level 14) is plainly locked.
        assertBox(boxes.get(0), "box", 2);
        assertBox(boxes.get(1), "box", 0);
        assertBox(boxes.get(2), "box-new-bug", 0); // locked, brings a new bug (it has a how-to)
        assertBox(boxes.get(13), "box-locked", 0);

        Actor back = get(app.screen(), "buttonBack"), next = get(app.screen(), "buttonNext");
        // The page's x is 0 on the first page and -480 on the second. Back on the first page and
        // next on the last both leave x where it is, which makes exactly two pages.
        app.tap(back);
        assertEquals(0, page.getX(), 0);
        app.tap(next);
        assertEquals(-GameDriver.WIDTH, page.getX(), 0);
        app.tap(next);
        assertEquals(-GameDriver.WIDTH, page.getX(), 0); // the last page
        app.tap(back);
        assertEquals(0, page.getX(), 0);
        // touch gives no settle time, so back's click arrives mid-slide. The final x of -480 shows
        // that the click had no effect while the page was moving.
        app.touch(next);
        app.touch(back); // its click comes while the page still slides
        app.runFor(1);
        assertEquals(-GameDriver.WIDTH, page.getX(), 0);
        app.tap(back);
        app.drag(400, 400, 100, 400); // swipe to the left: next page
        assertEquals(-GameDriver.WIDTH, page.getX(), 0);
        // Swiping right from the second page returns to the first.
        app.drag(100, 400, 400, 400);
        assertEquals(0, page.getX(), 0);

        app.tap(boxes.get(2)); // locked: nothing happens
        assertTrue(app.screen() instanceof LevelMenu);
        // Box 1 is level 2, unlocked by the saved win, so tapping it opens Play at that level.
        app.tap(boxes.get(1));
        assertTrue(app.screen() instanceof Play);
        assertEquals(2, ((Play) app.screen()).getLevel());

        // A LevelMenu set directly, without coming through the main menu, must still send the home
        // button to MainMenu.
        app.game.setScreen(new LevelMenu(app.game));
        app.frames(10);
        app.tap(get(app.screen(), "buttonHome"));
        assertTrue(app.screen() instanceof MainMenu);
    }

    private static void assertBox(Actor box, String region, int stars) {
        // A box's look is read from its atlas region's name, and its stars from its stars field.
        assertEquals(region, ((TextureAtlas.AtlasRegion) get(box, "box")).name);
        assertEquals(stars, (int) get(box, "stars"));
    }

    @Test
    public void adsBannerAndInterstitialRunOnTheUiThread() {
        // There is no toMainMenu here, because the ad and toast calls only need the activity and
        // its main looper.
        GameDriver app = new GameDriver();
        View banner = app.activity.adView;
        // The looper is idled after each call because the visibility change is checked only once
        // the main thread has run what was posted.
        app.activity.showAds(false);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, banner.getVisibility());
        app.activity.showAds(true);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, banner.getVisibility());

        InterstitialAd interstitial = mock(InterstitialAd.class);
        // Reflection puts a mock in place of the activity's interstitial, so the load and show
        // calls can be counted.
        GameDriver.set(app.activity, "admobInterstitial", interstitial);
        app.activity.loadInterstitial();
        app.activity.showInterstitial();
        verifyNoInteractions(interstitial); // posted to the UI thread, not run on the caller's
        ShadowLooper.idleMainLooper();
        // Once the looper has run, each call has reached the mock exactly once.
        verify(interstitial).loadAd(any());
        verify(interstitial).show();
    }

    @Test
    public void toastShowsTheText() {
        GameDriver app = new GameDriver();
        // The toast is checked only after the looper runs; ShadowToast then reports the latest
        // toast's text.
        app.activity.toastText("Level unlocked");
        ShadowLooper.idleMainLooper();
        assertEquals("Level unlocked", ShadowToast.getTextOfLatestToast());
    }
}
