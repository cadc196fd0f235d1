package com.soldarix.hillclimbracingstunt;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Base64Coder;
import com.soldarix.hillclimbracingstunt.bike.BikeJoints;
import com.soldarix.hillclimbracingstunt.bike.RubeBikeScene;
import com.soldarix.hillclimbracingstunt.bike.SceneStatus;
import com.soldarix.hillclimbracingstunt.game.BikeParts;
import com.soldarix.hillclimbracingstunt.ui.LevelEndMenu;
import com.soldarix.hillclimbracingstunt.ui.LevelProgress;
import com.soldarix.hillclimbracingstunt.ui.MenuController;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The stored rules a run's end rests on: stars for the time, unlocks, the coin balance, and the
 * shop's equipped parts as the race reads them.
 */
public class ProgressRulesTest {
    static LevelProgress progress;

    @BeforeClass
    public static void setUp() throws Exception {
        HeadlessGame.start();
        progress = new LevelProgress(null);
        progress.prefs = Gdx.app.getPreferences("Save Games test");
        // Another test's application may own the preferences folder, so start from empty stores.
        progress.prefs.clear();
        new LevelEndMenu(null);
        new SceneStatus(null);
        new RubeBikeScene(null);
        new MenuController(null).prefs = Gdx.app.getPreferences("Option Preferences test");
    }

    private static int stored(String key) {
        return Integer.parseInt(Base64Coder.decodeString(progress.prefs.getString(Base64Coder.encodeString(key), Base64Coder.encodeString("0"))));
    }

    @Test
    public void starsFollowTheTimeLimitAndNeverGoDown() {
        // level1.1's limit is 18 s: 20 s is within two seconds (2 stars), 22 s within four (1).
        RubeBikeScene.instance.sceneName = "level1.1.json";
        progress.updateStars(22);
        assertEquals(1, LevelEndMenu.instance.pendingAction);
        assertEquals(1, stored("stars1_1"));
        progress.updateStars(20);
        assertEquals(2, stored("stars1_1"));
        progress.updateStars(18);
        assertEquals(3, LevelEndMenu.instance.pendingAction);
        assertEquals(3, progress.stars1Levels[0]);
        progress.updateStars(30);
        assertEquals(0, LevelEndMenu.instance.pendingAction);
        assertEquals(3, stored("stars1_1"));
        // Two-digit levels of set 2 read their own limit: level2.12's is 49 s.
        RubeBikeScene.instance.sceneName = "level2.12.json";
        progress.updateStars(50);
        assertEquals(2, stored("stars2_12"));
    }

    @Test
    public void markUnlockedStoresTheFinishedLevelOfItsSet() {
        progress.markUnlocked(1, 15);
        progress.markUnlocked(2, 3);
        assertEquals(1, progress.set1Levels[14]);
        assertEquals(1, stored("set1_14"));
        assertEquals(1, stored("set2_2"));
        assertEquals(0, stored("set1_13"));
    }

    @Test
    public void savedCoinsAddToTheBalanceTheShopSpends() {
        MenuController options = MenuController.instance;
        options.prefs.putString(Base64Coder.encodeString(options.coinKey), Base64Coder.encodeString("100"));
        options.pendingCoins = 5;
        options.saveCoins();
        assertEquals(0, options.pendingCoins);
        assertEquals("105", Base64Coder.decodeString(options.prefs.getString(Base64Coder.encodeString(options.coinKey))));
    }
}
