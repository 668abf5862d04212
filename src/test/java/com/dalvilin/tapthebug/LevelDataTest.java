/*
 * Sets a fresh Play screen for every level from 1 to the total that LevelInfo reports, on a game
 * already at the main menu. For each level it checks the LevelDesc that Play built, then every
 * wave formation in the level's range and its final formation. assertFormation requires rows of
 * exactly five cells, species numbers from 0 to 10, and at least one bug.
 */
package com.dalvilin.tapthebug;

import static org.junit.Assert.*;

import com.dalvilin.tapthebug.file.LevelDesc;
import com.dalvilin.tapthebug.file.LevelInfo;
import com.dalvilin.tapthebug.file.WavesFormation;
import com.dalvilin.tapthebug.screen.Play;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shipped level data: every level in level-desc.xml opens in Play, and all its formations read. */
@RunWith(RobolectricTestRunner.class)
public class LevelDataTest {
    @Test
    public void everyLevelOpensInPlay() {
        GameDriver app = new GameDriver().toMainMenu();
        int total = new LevelInfo().getTotalLevels();
        assertTrue("a second page of levels, and the bomb's level 11", total > 12);
        for (int level = 1; level <= total; level++) {
            app.game.setScreen(new Play(app.game, level));
            app.frames(2);
            LevelDesc desc = GameDriver.get(app.screen(), "levelFile");
            // Play's descriptor must hold one picked wave fewer than getTotalWave gives for the
            // level; for example, a total of 3 means 2 entries in waves.
            assertEquals(desc.getTotalWave(level) - 1, desc.waves.length);
            for (int w = desc.getFromWave(level); w <= desc.getToWave(level); w++)
                assertFormation(new WavesFormation().getWaveFormation(w, false));
            assertFormation(new WavesFormation().getWaveFormation(level, true));
        }
    }

    private static void assertFormation(int[][] rows) {
        int bugs = 0;
        for (int[] row : rows) {
            assertEquals(5, row.length);
            for (int species : row) {
                assertTrue(species >= 0 && species <= 10);
                // Zero counts as an empty cell, so only non-zero species add to the bug total.
                if (species > 0) bugs++;
            }
        }
        assertTrue(bugs > 0);
    }
}
