/*
 * Checks the rules beneath the levels directly on game objects rather than through play. It covers
 * saved level progress and how it grows when levels are added, stars from a score, the waves a
 * level picks, formation reading and mirroring, and bug sizes, taps and protection. It also covers
 * each species' movement and a sprite that plays only once. Most tests first build a GameDriver so
 * that files, preferences and GL are in place; the two Bug tests without one only use Bug. Private
 * members are reached through GameDriver.get and set, or through Method.setAccessible.
 */
package com.dalvilin.tapthebug;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.dalvilin.tapthebug.bug.Bug;
import com.dalvilin.tapthebug.bug.BugSprite;
import com.dalvilin.tapthebug.file.LevelDesc;
import com.dalvilin.tapthebug.file.LevelInfo;
import com.dalvilin.tapthebug.file.LevelInfo.LevelStatus;
import com.dalvilin.tapthebug.file.WavesFormation;
import com.dalvilin.tapthebug.screen.Play;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 9 (level progress) and the rules the levels rest on: stars, wave picking, formations, bug species. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Writes a progress file in the JSON shape LevelInfo reads back, with the "level" class tag.
     * Levels 1 to levels are all unlocked; every one but the last has 3 stars, and the last has
     * lastStars.
     */
    private static void saveProgress(int levels, int lastStars) {
        Json json = new Json();
        json.addClassTag("level", LevelStatus.class);
        Array<LevelStatus> saved = new Array<>();
        for (int i = 1; i <= levels; i++) saved.add(new LevelStatus(i, i < levels ? 3 : lastStars, false));
        Gdx.files.local("data/levels/level-info.json").writeString(json.prettyPrint(saved), false);
    }

    @Test
    public void levelProgressFirstRunAddedLevelsAndWins() {
        new GameDriver();
        // On a first run all 14 levels are listed, and only level 1 is open.
        Array<LevelStatus> first = new LevelInfo().readLevels();
        assertEquals(14, first.size);
        assertFalse(first.get(0).locked);
        for (int i = 1; i < 14; i++) assertTrue(first.get(i).locked);

        saveProgress(10, 1); // an older save, its last level won: the first added level opens
        Array<LevelStatus> added = new LevelInfo().readLevels();
        assertEquals(14, added.size);
        assertFalse(added.get(10).locked);
        assertTrue(added.get(11).locked && added.get(13).locked);
        // With the last saved level at 0 stars, the first added level stays locked.
        saveProgress(10, 0);
        assertTrue(new LevelInfo().readLevels().get(10).locked);

        LevelInfo info = new LevelInfo();
        // A second, lower result must not lower the saved stars: level 10 keeps 2, and its win
        // opens level 11.
        info.updateLevel(10, 2);
        info.updateLevel(10, 1);
        Array<LevelStatus> won = new LevelInfo().readLevels();
        assertEquals(2, won.get(9).stars);
        assertFalse(won.get(10).locked);
    }

    @Test
    public void starsFromTheScore() throws Exception {
        GameDriver app = new GameDriver();
        // getStars is private, so it is reached by reflection and called here with 10 and a score.
        Method stars = Play.class.getDeclaredMethod("getStars", int.class, int.class);
        stars.setAccessible(true);
        Play play = new Play(app.game, 1);
        // 10 bugs in one combo score 10 + 11 + ... + 19 = 145 at most
        assertEquals(3, stars.invoke(play, 10, 131));
        // For 10 bugs, the three-star border lies between 130 and 131 and the two-star border
        // between 72 and 73. These sit just above 90% (130.5) and 50% (72.5) of 145.
        assertEquals(2, stars.invoke(play, 10, 130));
        assertEquals(2, stars.invoke(play, 10, 73));
        assertEquals(1, stars.invoke(play, 10, 72));
    }

    @Test
    public void levelDescPicksDistinctWavesFromTheLevelsRange() {
        new GameDriver();
        Set<String> orders = new HashSet<>();
        for (int i = 0; i < 30; i++) {
            // Level 3 must draw two distinct waves from 3 and 4. Both orders must turn up in 30
            // draws, so the order is not fixed.
            LevelDesc desc = new LevelDesc(3);
            assertEquals(2, desc.totalWave);
            assertNotEquals(desc.waves[0], desc.waves[1]);
            for (int w : desc.waves) assertTrue(w >= 3 && w <= 4);
            orders.add(Arrays.toString(desc.waves));
        }
        assertEquals(2, orders.size());
        LevelDesc first = new LevelDesc(1);
        assertFalse(first.otherMove);
        assertTrue(new LevelDesc(3).otherMove); // othermove left out: the default
        assertEquals(1.0f, first.bugSpeed, 0);
        // Level 1 has a how-to image name; level 14 has none and gives an empty string.
        assertEquals("how-ant", first.getHowImgName(1));
        assertEquals("", first.getHowImgName(14));
    }

    @Test
    public void formationsReadAndMirror() {
        new GameDriver();
        // waves/6.txt is 2,0,1,0,1 over 0,3,0,2,0
        int[][] plain = {{2, 0, 1, 0, 1}, {0, 3, 0, 2, 0}};
        int[][] across = {{1, 0, 1, 0, 2}, {0, 2, 0, 3, 0}};
        Set<String> allowed = new HashSet<>(Arrays.asList(Arrays.deepToString(plain), Arrays.deepToString(across),
                Arrays.deepToString(new int[][] {plain[1], plain[0]}), Arrays.deepToString(new int[][] {across[1], across[0]})));
        Set<String> seen = new HashSet<>();
        // A fixed seed makes the 60 draws repeatable. All four variants must appear: plain or with
        // each row reversed, and in either row order.
        MathUtils.random.setSeed(7);
        for (int i = 0; i < 60; i++) {
            String f = Arrays.deepToString(new WavesFormation().getWaveFormation(6, false));
            assertTrue(f, allowed.contains(f));
            seen.add(f);
        }
        assertEquals(allowed, seen);
        assertEquals(3, new WavesFormation().getWaveFormation(1, true).length); // final-waves/1.txt
    }

    @Test
    public void speciesSizesLivesAndProtection() {
        // With a base of 100, an ant is 80 wide and sits 10 to the right, because (100 - 80) / 2 =
        // 10. The 150-wide spider likewise sits 25 to the left.
        Bug ant = new Bug(1, 0, 0, 100, 1);
        assertEquals(80, ant.getSize(), 0.01);
        assertEquals(10, ant.getX(), 0.01); // kept centred where it spawned
        assertEquals(80, new Bug(5, 0, 0, 100, 1).getSize(), 0.01);
        // Species 9 is the base divided by 1.5, about 66.67.
        assertEquals(100 / 1.5f, new Bug(9, 0, 0, 100, 1).getSize(), 0.01);
        Bug spider = new Bug(10, 0, 0, 100, 1);
        assertEquals(150, spider.getSize(), 0.01);
        assertEquals(-25, spider.getX(), 0.01);
        // A spider takes three taps, species 8 and 9 take two, and an ant takes one.
        assertTaps(3, spider);
        assertTaps(2, new Bug(8, 0, 0, 100, 1));
        assertTaps(2, new Bug(9, 0, 0, 100, 1));
        assertTaps(1, ant);
        // Species 3 and 6 are protected; species 2 is not.
        assertFalse((boolean) GameDriver.get(new Bug(3, 0, 0, 100, 1), "isCanBeKilled"));
        assertFalse((boolean) GameDriver.get(new Bug(6, 0, 0, 100, 1), "isCanBeKilled"));
        assertTrue((boolean) GameDriver.get(new Bug(2, 0, 0, 100, 1), "isCanBeKilled"));
    }

    private static void assertTaps(int taps, Bug bug) {
        // Every tap but the last must leave the bug live, and the last must kill it.
        for (int i = 1; i < taps; i++) {
            bug.kill();
            assertTrue(bug.isLive());
        }
        bug.kill();
        assertFalse(bug.isLive());
    }

    @Test
    public void speciesMoves() {
        float dt = 1 / 60f;
        Bug left = new Bug(2, 0, 0, 100, 1); // falls at 2 * 100 * speed 1 = 200 a second
        left.moveLeft();
        for (int i = 0; i < 45; i++) left.update(dt);
        // After 45 frames the turn has tilted the bug to -45 degrees and carried it left of its
        // start.
        assertEquals(-45, left.getAngle(), 0.01);
        assertTrue(left.getX() < 0);

        Bug faster = new Bug(8, 0, 0, 100, 1);
        faster.moveFaster();
        for (int i = 0; i < 3; i++) faster.update(0.2f); // the half-second pause
        assertEquals(0, faster.getY(), 0);
        faster.update(0.01f);
        // After the pause, species 8 falls at 1.75 times its normal 200 a second, so 0.01 s moves
        // it 200 × 0.01 × 1.75 = 3.5 down.
        assertEquals(-200 * 0.01f * 1.75f, faster.getY(), 0.01);

        Bug teleport = new Bug(7, 0, 0, 100, 1);
        teleport.setTeleportTarget(new Vector2(50, 60));
        teleport.moveTeleportStart();
        // After 59 frames (about 0.98 s) the bug is still in place. Three more frames pass the
        // second, and it lands exactly on the target.
        for (int i = 0; i < 59; i++) teleport.update(dt); // a second's wait, then the jump
        assertEquals(0, teleport.getX(), 0);
        for (int i = 0; i < 3; i++) teleport.update(dt);
        assertEquals(50, teleport.getX(), 0.01);
        assertEquals(60, teleport.getY(), 0.01);

        Bug bubble = new Bug(4, 0, 0, 100, 1);
        bubble.moveBubble();
        // The bubble holds the bug still for 110 frames (about 1.83 s), and within 20 more frames
        // it starts to fall.
        for (int i = 0; i < 110; i++) bubble.update(dt);
        assertEquals(0, bubble.getY(), 0);
        for (int i = 0; i < 20; i++) bubble.update(dt);
        assertTrue(bubble.getY() < 0);

        Bug bee = new Bug(6, 0, 0, 100, 1);
        // Reflection sets nextMove to circleRight, taking the enum type from the move field.
        GameDriver.set(bee, "nextMove", Enum.valueOf((Class) GameDriver.get(bee, "move").getClass(), "circleRight"));
        bee.moveCircle(360); // as update does once the bee falls to its trigger height
        // Eighty frames of 1/60 s must cover one 360-degree turn and leave the angle at 0.
        for (int i = 0; i < 80; i++) bee.update(dt);
        assertEquals("a full turn, then faster", "faster", GameDriver.get(bee, "move").toString());
        assertEquals(0, bee.getAngle(), 0);
    }

    @Test
    public void aSpriteThatDoesNotRepeatFinishes() {
        GameDriver app = new GameDriver();
        // The driver built first supplies GL and files for the texture, and the sprite is built
        // with its repeat flag off.
        BugSprite once = new BugSprite(new TextureRegion(new Texture("img/bugs/ant.png")), 64, 64, 5, 1, false);
        once.move(true);
        SpriteBatch batch = new SpriteBatch();
        batch.begin();
        Bug ant = new Bug(1, 0, 0, 64, 1);
        // Each check draws one step of the animation on the open batch. The loop stops once the
        // sprite reports finished, and the test fails if that takes over 2 s.
        app.until(() -> {
            once.draw(batch, ant);
            return once.isAnimationFinished();
        }, 2); // 7 frames of 0.065 s
    }
}
