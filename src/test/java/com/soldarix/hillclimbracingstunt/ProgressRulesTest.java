package com.soldarix.hillclimbracingstunt;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Base64Coder;
import com.soldarix.hillclimbracingstunt.bike.RubeBikeScene;
import com.soldarix.hillclimbracingstunt.bike.SceneStatus;
import com.soldarix.hillclimbracingstunt.ui.LevelEndMenu;
import com.soldarix.hillclimbracingstunt.ui.LevelProgress;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The stored rules a run's end rests on: the bands of stars for the time, never lowered, and the
 * unlock of a set-2 level.
 */
public class ProgressRulesTest {
    static LevelProgress progress;

    @BeforeClass
    public static void setUp() throws Exception {
        HeadlessGame.start();
        progress = new LevelProgress(null);
        progress.prefs = Gdx.app.getPreferences("Save Games test");
        // Another test's application may own the preferences folder, so start from an empty store.
        progress.prefs.clear();
        new LevelEndMenu(null);
        new SceneStatus(null);
        new RubeBikeScene(null);
    }

    private static int stored(String key) {
        return Integer.parseInt(Base64Coder.decodeString(progress.prefs.getString(Base64Coder.encodeString(key), Base64Coder.encodeString("0"))));
    }

    @Test
    public void starsFollowTheTimeLimitAndNeverGoDown() {
        // level1.1's limit is 18 s: 20 s is within two seconds (2 stars), 22 s within four (1).
        RubeBikeScene.instance.sceneName = "level1.1.json";
        progress.updateStars(22);
        assertEquals(1, LevelEndMenu.instance.starsWon);
        assertEquals(1, stored("stars1_1"));
        progress.updateStars(20);
        assertEquals(2, stored("stars1_1"));
        assertEquals(2, progress.stars1Levels[0]);
        progress.updateStars(30);
        assertEquals(0, LevelEndMenu.instance.starsWon);
        assertEquals(2, stored("stars1_1"));
        // Two-digit levels of set 2 read their own limit: level2.12's is 49 s.
        RubeBikeScene.instance.sceneName = "level2.12.json";
        progress.updateStars(50);
        assertEquals(2, stored("stars2_12"));
    }

    @Test
    public void markUnlockedStoresTheFinishedLevelOfItsSet() {
        progress.markUnlocked(2, 3);
        assertEquals(1, progress.set2Levels[2]);
        assertEquals(1, stored("set2_2"));
        assertEquals(0, stored("set2_1"));
    }
}
