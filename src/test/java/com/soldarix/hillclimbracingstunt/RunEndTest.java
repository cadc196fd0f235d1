/*
 * Drives whole runs to their end through the headless harness and checks what follows: the values
 * written to the preferences, the level loaded next and the screen shown. Each private helper
 * wraps one player action and then waits until the game has reacted, so a test can go straight to
 * its assertions. The stored coin balance is read back by decoding the Base64 key and value in the
 * preferences. Every test starts from a fresh game through the @Before hook, and the first test
 * also restarts the game to check what survives.
 */
package com.soldarix.hillclimbracingstunt;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Base64Coder;
import com.soldarix.hillclimbracingstunt.bike.EngineSound;
import com.soldarix.hillclimbracingstunt.bike.GameState;
import com.soldarix.hillclimbracingstunt.bike.RubeBikeScene;
import com.soldarix.hillclimbracingstunt.bike.TrackScreen;
import com.soldarix.hillclimbracingstunt.shop.MenuScreen;
import com.soldarix.hillclimbracingstunt.ui.GameTimer;
import com.soldarix.hillclimbracingstunt.ui.HudLayout;
import com.soldarix.hillclimbracingstunt.ui.LevelEndMenu;
import com.soldarix.hillclimbracingstunt.ui.LevelProgress;
import com.soldarix.hillclimbracingstunt.ui.MenuController;
import com.soldarix.hillclimbracingstunt.ui.SessionController;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The end of a run as a player meets it: the finish with its stars, unlock and coins, the
 * level-end menu's next, retry and home, and the pause menu, after a crash too; the music plays
 * again in each run that follows.
 */
public class RunEndTest {
    @Before
    public void newInstall() throws Exception {
        HeadlessGame.startGame();
    }

    private static void rideToTheFinish() throws InterruptedException {
        // Holds full gas until the level-end menu appears, then clears the keys so the next run
        // does not start with W still held.
        HeadlessGame.keys.add(Input.Keys.W);
        HeadlessGame.until(() -> LevelEndMenu.instance.menuActive);
        HeadlessGame.keys.clear();
    }

    /**
     * Taps an end-of-run button through the level-end camera, then waits for either result such a
     * button can have: a newly running scene (next, retry, reset) or the main menu screen (home,
     * quit).
     */
    private static void tapEnd(com.badlogic.gdx.graphics.g2d.Sprite button) throws InterruptedException {
        HeadlessGame.tap(button, LevelEndMenu.instance.camera);
        HeadlessGame.until(() -> RubeBikeScene.instance.running || HeadlessGame.game.getScreen() instanceof MenuScreen);
    }

    private static Body chassis() {
        return RubeBikeScene.instance.scene.get(Body.class, "chassis");
    }

    private static int balance() {
        MenuController options = MenuController.instance;
        // Both the key and the value are Base64 strings, and a missing entry falls back to the
        // encoded "0", so a fresh install reads as a balance of 0.
        return Integer.parseInt(Base64Coder.decodeString(options.prefs.getString(Base64Coder.encodeString(options.coinKey), Base64Coder.encodeString("0"))));
    }

    @Test
    public void finishStoresStarsUnlockAndCoinsThatAreThereAfterARestart() throws Exception {
        HeadlessGame.raceLevelOne();
        rideToTheFinish();
        // A finished level 1 is worth three stars and leaves five coins in the stored balance.
        assertEquals(3, LevelEndMenu.instance.starsWon);
        assertEquals(5, balance());
        tapEnd(LevelEndMenu.instance.homeButton);
        assertTrue(HeadlessGame.game.getScreen() instanceof MenuScreen);

        // The values below are read after HeadlessGame.restartGame, so they must come from what
        // the finish stored.
        HeadlessGame.restartGame();
        // Index 0 is the first level of set 1: it must hold 3 stars and a set1Levels entry of 1.
        assertEquals(3, LevelProgress.instance.stars1Levels[0]);
        assertEquals(1, LevelProgress.instance.set1Levels[0]);
        // This is the same menu path as raceLevelOneAgain but picks part1, and the loading of
        // level1.2.json is the unlock taking effect.
        HeadlessGame.tap(640, 280);
        HeadlessGame.tap(640, 360);
        HeadlessGame.tap(TrackScreen.instance.part1);
        assertEquals("level1.2.json", RubeBikeScene.instance.sceneName);
    }

    /**
     * Level 1 again from the main menu, once the tutorial and the controls choice are behind.
     */
    private static void raceLevelOneAgain() throws InterruptedException {
        HeadlessGame.tap(640, 280);
        HeadlessGame.tap(640, 360);
        HeadlessGame.tap(TrackScreen.instance.part0);
        HeadlessGame.until(() -> RubeBikeScene.instance.running);
    }

    private static void quitToTheMenu() throws InterruptedException {
        // The pause menu is opened first because the quit button belongs to it.
        HeadlessGame.tap(SessionController.instance.pauseSprite, LevelEndMenu.instance.camera);
        tapEnd(SessionController.instance.quitSprite);
    }

    @Test
    public void retryStartsTheLevelAgainAndNextFollowsTheLevelOrder() throws Exception {
        HeadlessGame.raceLevelOne();
        rideToTheFinish();
        // Retry must reload level1.1.json, put the bike back near its start at x = 6 give or take
        // 0.5, and close the level-end menu.
        tapEnd(LevelEndMenu.instance.retryButton);
        assertEquals("level1.1.json", RubeBikeScene.instance.sceneName);
        assertFalse(LevelEndMenu.instance.menuActive);
        assertEquals(6f, chassis().getPosition().x, 0.5f);
        // The music must be playing again in the new run.
        assertTrue(EngineSound.instance.music.isPlaying());
        // A second finish in the same session is followed by next, which must move on to
        // level1.2.json with its race running.
        rideToTheFinish();
        tapEnd(LevelEndMenu.instance.nextButton);
        assertEquals("level1.2.json", RubeBikeScene.instance.sceneName);
        assertTrue(RubeBikeScene.instance.running);
        assertTrue(EngineSound.instance.music.isPlaying());

        // After the last level of set 1 comes the first of set 2, and after set 2 the menu.
        quitToTheMenu();
        raceLevelOneAgain();
        rideToTheFinish();
        // The name is overwritten after the finish, because the test expects next to take the
        // following level from sceneName as it stands when next is tapped.
        RubeBikeScene.instance.sceneName = "level1.15.json";
        tapEnd(LevelEndMenu.instance.nextButton);
        assertEquals("level2.1.json", RubeBikeScene.instance.sceneName);
        // The HUD must switch to layout 2 for set 2.
        assertEquals(2, HudLayout.instance.layoutMode);
        quitToTheMenu();
        raceLevelOneAgain();
        rideToTheFinish();
        // With the last level of set 2 in sceneName, next must lead to the main menu instead of a
        // level.
        RubeBikeScene.instance.sceneName = "level2.15.json";
        tapEnd(LevelEndMenu.instance.nextButton);
        assertTrue(HeadlessGame.game.getScreen() instanceof MenuScreen);
    }

    @Test
    public void pauseStopsTheRideAndResumesAndQuits() throws Exception {
        HeadlessGame.raceLevelOne();
        SessionController pause = SessionController.instance;
        // W stays held for the whole test, including the time spent paused.
        HeadlessGame.keys.add(Input.Keys.W);
        HeadlessGame.frames(60);
        HeadlessGame.tap(pause.pauseSprite, LevelEndMenu.instance.camera);
        assertTrue(pause.pauseMenuOpen);
        float x = chassis().getPosition().x;
        String clock = GameTimer.instance.displayText;
        // During sixty frames with the pause menu open, the position and the clock text must stay
        // exactly as they were.
        HeadlessGame.frames(60);
        assertEquals(x, chassis().getPosition().x, 0f);
        assertEquals(clock, GameTimer.instance.displayText);
        HeadlessGame.tap(pause.playSprite, LevelEndMenu.instance.camera);
        assertFalse(pause.pauseMenuOpen);
        // W is still held, so after play the bike must move on more than one unit past where it
        // was paused.
        assertTrue(chassis().getPosition().x > x + 1);

        HeadlessGame.tap(pause.pauseSprite, LevelEndMenu.instance.camera);
        tapEnd(pause.quitSprite);
        assertTrue(HeadlessGame.game.getScreen() instanceof MenuScreen);
    }

    @Test
    public void afterACrashTheLevelCanOnlyBeRetried() throws Exception {
        HeadlessGame.raceLevelOne();
        HeadlessGame.turnBikeOver();
        // The crash opens the pause menu without any tap.
        HeadlessGame.until(() -> SessionController.instance.pauseMenuOpen);
        // After a crash, play must leave the menu open, unlike
        // pauseStopsTheRideAndResumesAndQuits, where play resumes the ride.
        HeadlessGame.tap(SessionController.instance.playSprite, LevelEndMenu.instance.camera);
        assertTrue(SessionController.instance.pauseMenuOpen);
        // Reset must clear the crash flag, put the chassis back near x = 6 and restart the music.
        tapEnd(SessionController.instance.resetSprite);
        assertFalse(GameState.PlayerBike.crashed);
        assertEquals(6f, chassis().getPosition().x, 0.5f);
        assertTrue(EngineSound.instance.music.isPlaying());
    }
}
