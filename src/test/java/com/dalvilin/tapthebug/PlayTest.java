/*
 * Plays levels on Play screens set directly on a game already at the main menu. It finds bugs by
 * reading Play's private bug list and taps them through GameDriver at their screen position. The
 * helpers share the field app, which open() replaces on each call, so play(), state(), bugs() and
 * the rest read whatever screen that driver shows now. state() reads Play's state as an enum name,
 * and forceWin writes that enum by reflection to reach the win window without playing. Resource
 * counts taken right after a level opens are compared when the level is reopened, to check that
 * screens release what they load.
 */
package com.dalvilin.tapthebug;

import static com.dalvilin.tapthebug.GameDriver.get;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.dalvilin.tapthebug.bug.Bug;
import com.dalvilin.tapthebug.bug.Player;
import com.dalvilin.tapthebug.file.FilePref;
import com.dalvilin.tapthebug.file.LevelInfo;
import com.dalvilin.tapthebug.screen.LevelMenu;
import com.dalvilin.tapthebug.screen.Play;
import com.dalvilin.tapthebug.ui.GameMessage;
import com.dalvilin.tapthebug.ui.UIItem;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 10 to 14: levels played as a player plays them, tapping the bugs where they are on screen. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    GameDriver app;

    /**
     * Five frames let the new Play screen run a few updates before tests read its fields.
     */
    Play open(int level) {
        app = new GameDriver().toMainMenu();
        app.game.setScreen(new Play(app.game, level));
        app.frames(5);
        return play();
    }

    Play play() {
        return (Play) app.screen();
    }

    String state() {
        // The state enum is private to Play, so it is compared by name and the test never needs
        // its type.
        return ((Enum<?>) get(play(), "state")).name();
    }

    Array<Bug> bugs() {
        // Play's bugs field holds an object whose own bugs field is the Array of Bug.
        return get(get(play(), "bugs"), "bugs");
    }

    Player player() {
        return get(play(), "player");
    }

    Actor ui(String group, String name) {
        return get(get(play(), group), name);
    }

    /** A live bug on screen below the pause button and the items (Play's camera is centred on the origin). */
    Bug onScreen(Predicate<Bug> which) {
        // A bug qualifies when it is live, its vertical centre is below 150 (clear of the pause
        // button and items), its y is above -390 (10 above the lower edge at -HEIGHT/2), and the
        // predicate accepts it.
        for (Bug b : bugs())
            if (b.isLive() && b.getY() + b.getSize() / 2 < 150 && b.getY() > -390 && which.test(b)) return b;
        return null;
    }

    static boolean killable(Bug b) {
        // A false flag marks a protected bug; tapping one ends the level, as
        // tappingAProtectedBugEndsTheLevel checks.
        return GameDriver.<Boolean>get(b, "isCanBeKilled");
    }

    void tapBug(Bug b) {
        // Play's origin sits at the view's centre, while GameDriver.touch takes stage coordinates
        // from the lower left. So 240 and 400 (half of 480 and 800) are added to the bug's centre;
        // for example, an 80-unit bug at (-40, -40) is touched at (240, 400).
        app.touch(b.getX() + b.getSize() / 2 + 240, b.getY() + b.getSize() / 2 + 400);
    }

    /** Dismisses the how-to window with its play button, once it has slid in. */
    void startHowTo() {
        // This helper is only valid right after a level with a how-to opens. The one second of
        // frames lets the window slide in before its button can take the click.
        assertEquals("HowTo", state());
        app.runFor(1);
        app.tap(get(ui("inGameUI", "howToWindow"), "button"));
        assertEquals("Play", state());
    }

    /** Ends the level as a win: Play's own win block then saves the stars and opens the window. */
    void forceWin() {
        // The raw Class cast lets Enum.valueOf look up Win in Play's private state enum. One
        // second of frames then lets Play act on the new state.
        GameDriver.set(play(), "state", Enum.valueOf((Class) get(play(), "state").getClass(), "Win"));
        app.runFor(1);
    }

    @Test
    public void levelIsWonByTappingEveryBug() {
        open(1);
        startHowTo();
        // A one-cell array lets the lambda count kills, since it cannot assign a local variable.
        int[] kills = {0};
        // Each check taps at most one visible bug, and touch itself runs two frames. A tap counts
        // as a kill only if it left the bug no longer live.
        app.until(() -> {
            Bug b = onScreen(bug -> true);
            if (b != null) {
                tapBug(b);
                if (!b.isLive()) kills[0]++;
            }
            return state().equals("End");
        }, 60);
        assertFalse("the final-wave message was shown", ((GameMessage) get(play(), "gameMessage")).isHide());
        // Every killable bug the level produced must have been killed by a tap, so none escaped.
        assertEquals(kills[0], (int) get(get(play(), "bugs"), "totalBugPossibbleToKill"));
        // A score above 10 per kill shows that at least one combo gave more than 10 points.
        assertTrue("combos score more than 10 a bug", player().score > 10 * kills[0]);
        Group win = get(play(), "winUI");
        assertTrue(win.isVisible());
        // The saved progress must give level 1 three stars and open level 2.
        Array<LevelInfo.LevelStatus> saved = new LevelInfo().readLevels();
        assertEquals(3, saved.get(0).stars);
        assertFalse(saved.get(1).locked);
        app.runFor(1);
        // Next must move to level 2, which also starts in its how-to window.
        app.tap(ui("winUI", "buttonNext"));
        assertEquals(2, play().getLevel());
        assertEquals("HowTo", state());
    }

    /** Puts a mock in place of the win window's star sound. */
    Sound starSound() {
        // The mock overwrites winUI's private soundStar, so each star played can be counted
        // without audio.
        Sound star = mock(Sound.class);
        GameDriver.set(get(play(), "winUI"), "soundStar", star);
        return star;
    }

    /** From the level menu, the level again: it holds what the first one held, if both screens were released. */
    void reopenHolds(int level, int[] held) {
        assertTrue(app.screen() instanceof LevelMenu);
        app.game.setScreen(new Play(app.game, level));
        app.frames(5);
        // The fresh Play was counted when the level first opened, so equal counts mean the earlier
        // Play and the level menu released what they held.
        assertArrayEquals(held, GameDriver.held());
    }

    @Test
    public void winWindowRestartsOrGoesBackAndLastLevelHasNoNext() {
        // Level 14 is the last of the 14 levels, so its win window must have no next button.
        Play level = open(14);
        int[] held = GameDriver.held();
        Sound star = starSound();
        forceWin();
        app.runFor(2); // the stars earned appear one by one
        // The star sound must play once for each star saved for level 14 (index 13), whatever
        // count the forced win gave.
        verify(star, times(new LevelInfo().readLevels().get(13).stars)).play();
        assertNull(ui("winUI", "buttonNext"));
        app.tap(ui("winUI", "buttonRestart"));
        assertNotSame(level, play());
        assertEquals(14, play().getLevel());
        assertArrayEquals("the restarted level released the last one", held, GameDriver.held());
        // With sound off, a second forced win must play no star at all.
        app.game.soundOn = false;
        star = starSound();
        forceWin();
        app.runFor(2);
        verify(star, never()).play();
        app.tap(ui("winUI", "buttonHome"));
        reopenHolds(14, held);
    }

    @Test
    public void threeEscapedBugsEndTheLevelAndRestartWorks() {
        Play level = open(14);
        // Nothing is tapped: level 14 is left to run until GameOver, and the bugs that get past
        // must use up every life, down to 0.
        app.until(() -> state().equals("GameOver"), 20);
        assertEquals(0, player().life);
        Group failed = get(play(), "gameOverUI");
        // Two seconds let the failed window appear before its visibility is checked.
        app.runFor(2);
        assertTrue(failed.isVisible());
        app.tap(ui("gameOverUI", "buttonRestart"));
        assertNotSame(level, play());
        assertEquals("Play", state());
    }

    @Test
    public void tappingAProtectedBugEndsTheLevel() {
        open(6);
        int[] held = GameDriver.held();
        startHowTo();
        app.until(() -> {
            // A protected bug is tapped whenever one is visible. Until one appears, killable bugs
            // are tapped to keep the level going.
            Bug b = onScreen(bug -> !killable(bug));
            if (b != null) tapBug(b);
            else if ((b = onScreen(PlayTest::killable)) != null) tapBug(b);
            return state().equals("GameOver");
        }, 30);
        app.runFor(2);
        assertTrue(((Group) get(play(), "gameOverUI")).isVisible());
        app.tap(ui("gameOverUI", "buttonHome"));
        reopenHolds(6, held);
    }

    List<Float> positions() {
        // Each bug's y is recorded in list order, so equal lists mean no bug moved.
        List<Float> list = new ArrayList<>();
        for (Bug b : bugs()) list.add(b.getY());
        return list;
    }

    @Test
    public void pauseStopsTheBugsAndItsWindowResumesRestartsAndLeaves() throws Exception {
        open(14);
        // The test waits for a visible bug so that the pause has something to freeze.
        app.until(() -> onScreen(bug -> true) != null, 10);
        app.tap(ui("inGameUI", "buttonPause"));
        assertEquals("Pause", state());
        assertTrue(((Group) get(play(), "pauseUI")).isVisible());
        List<Float> before = positions();
        // Thirty paused frames must leave every y unchanged, and ten frames after resuming must
        // change at least one.
        app.frames(30);
        assertEquals(before, positions());
        app.tap(ui("pauseUI", "buttonPlay"));
        assertEquals("Play", state());
        app.frames(10);
        assertNotEquals(before, positions());

        // After the activity pauses, the loop polls every 10 ms, up to 200 times, for Play's state
        // to become Pause.
        app.controller.pause(); // the app goes to the background
        for (int i = 0; i < 200 && !state().equals("Pause"); i++) Thread.sleep(10);
        assertEquals("Pause", state());
        // After resume the game must stay paused until the player chooses; five frames confirm it
        // does.
        app.controller.resume();
        app.frames(5);
        assertEquals("Pause", state());
        Play paused = play();
        app.tap(ui("pauseUI", "buttonRestart"));
        assertNotSame(paused, play());
        // Thirty frames run on the restarted level before it is paused again and left for the
        // level menu.
        app.frames(30);
        app.tap(ui("inGameUI", "buttonPause"));
        app.tap(ui("pauseUI", "buttonLevel"));
        assertTrue(app.screen() instanceof LevelMenu);
    }

    @Test
    public void howToWindowHoldsTheBugsUntilPlayUnlessTheLevelHasNone() {
        open(1);
        app.runFor(1);
        assertEquals("HowTo", state());
        assertTrue(ui("inGameUI", "howToWindow").isVisible());
        // No bug has spawned while the how-to window shows.
        assertEquals(0, bugs().size);
        startHowTo();
        app.frames(20);
        assertTrue(bugs().size > 0);

        // Level 14 has no how-to window: Play reaches the Play state within 3 s and the window
        // field stays null.
        app.game.setScreen(new Play(app.game, 14));
        app.until(() -> state().equals("Play"), 3);
        assertNull(ui("inGameUI", "howToWindow"));
    }

    @Test
    public void itemsUnlockByLevel() {
        // Ice is locked at level 3 and open from level 4. The bomb is still locked at level 4 and
        // open at level 11.
        open(3);
        assertTrue(((UIItem) ui("inGameUI", "itemIce")).isLocked());
        app.game.setScreen(new Play(app.game, 4));
        assertFalse(((UIItem) ui("inGameUI", "itemIce")).isLocked());
        assertTrue(((UIItem) ui("inGameUI", "itemBomb")).isLocked());
        app.game.setScreen(new Play(app.game, 11));
        assertFalse(((UIItem) ui("inGameUI", "itemBomb")).isLocked());
    }

    @Test
    public void bombKillsEveryKillableBugOnScreenForTenPointsEach() {
        open(14);
        // The test waits for an ant (species 1) in the lower half of the view, so tapping it first
        // leaves a dying bug that the bomb must not count again.
        app.until(() -> onScreen(bug -> bug.getBugSpecies() == 1 && bug.getY() < 0) != null, 10);
        Bug ant = onScreen(bug -> bug.getBugSpecies() == 1);
        tapBug(ant);
        assertFalse(ant.isLive()); // dying, still in the list: the bomb doesn't count it again
        int score = player().score;
        List<Bug> shown = new ArrayList<>(), above = new ArrayList<>(), alive = new ArrayList<>();
        // Bugs are split by y. Those below 350 are on screen and must die exactly when killable.
        // Those above 450 are past the top edge at 400 and must survive. The band in between is
        // not checked.
        for (Bug b : bugs()) if (b.getY() < 350) shown.add(b); else if (b.getY() > 450) above.add(b);
        for (Bug b : bugs()) if (b.isLive()) alive.add(b);
        app.touch(ui("inGameUI", "itemBomb"));
        for (Bug b : shown) assertEquals(killable(b), !b.isLive());
        for (Bug b : above) assertTrue(b.isLive());
        int killed = 0;
        for (Bug b : alive) if (!b.isLive()) killed++;
        assertTrue(killed > 0);
        // The bomb adds ten points for each bug it killed; for example, 4 kills add 40. The ant
        // tapped earlier is left out because it was not live when alive was filled.
        assertEquals(score + 10 * killed, player().score);
        // After one use, the stored bomb count must be 2.
        assertEquals(2, new FilePref().getTotalBomb());
    }

    @Test
    public void iceFreezesTheBugsForThreeSecondsAndNoneLeftDoesNothing() {
        open(14);
        app.until(() -> onScreen(bug -> true) != null, 10);
        app.touch(ui("inGameUI", "itemIce"));
        // Time is taken right after the tap. Sixty frames (at least 0.72 s) must show no movement,
        // and the first movement must come between 2.5 and 4 s after the tap.
        long frozenAt = System.currentTimeMillis();
        List<Float> before = positions();
        app.frames(60);
        assertEquals(before, positions());
        app.until(() -> !before.equals(positions()), 4);
        long frozenFor = System.currentTimeMillis() - frozenAt;
        assertTrue(frozenFor > 2500 && frozenFor < 4000);
        assertEquals(2, new FilePref().getTotalIce());

        // With no ice left, a tap must set no freeze time and leave the count at 0.
        new FilePref().setTotalIce(0);
        app.game.setScreen(new Play(app.game, 14));
        app.until(() -> onScreen(bug -> true) != null, 10);
        app.touch(ui("inGameUI", "itemIce"));
        assertEquals(0f, (float) get(get(play(), "bugs"), "freezeTime"), 0);
        assertEquals(0, new FilePref().getTotalIce());
    }

    @Test
    public void itemsRefillToThreeOnANewDay() {
        // This test needs only a driver, so that preferences are available; no screen is used.
        app = new GameDriver();
        FilePref pref = new FilePref();
        pref.setTotalBomb(0);
        pref.setTotalIce(1);
        assertEquals(0, new FilePref().getTotalBomb()); // the same day: no refill
        // Moves the stored day to another value from 1 to 28: for example, 5 becomes 6 and 28
        // becomes 1. A fresh FilePref then sees a different day and refills both items to 3.
        pref.setDatePlayed(pref.getDatePlayed() % 28 + 1);
        FilePref nextDay = new FilePref();
        assertEquals(3, nextDay.getTotalBomb());
        assertEquals(3, nextDay.getTotalIce());
    }
}
