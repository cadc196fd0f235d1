/*
 * Plays level select and track select from a fresh install, tapping window points or the centres
 * of track-scene bodies and sprites. The tests follow the first-run tutorial and controls choice
 * to the first race, check that a locked set and a locked level refuse taps and that back steps
 * out one screen at a time, that driving on the track screen blocks the menu button until it
 * stops, and that marking level 15 of set 1 opens set 2.
 */
package com.soldarix.hillclimbracingstunt;

import com.soldarix.hillclimbracingstunt.bike.LevelScreen;
import com.soldarix.hillclimbracingstunt.bike.RubeBikeScene;
import com.soldarix.hillclimbracingstunt.bike.TrackScreen;
import com.soldarix.hillclimbracingstunt.gesture.ClickDetector;
import com.soldarix.hillclimbracingstunt.shop.GameScreen;
import com.soldarix.hillclimbracingstunt.shop.MenuScreen;
import com.soldarix.hillclimbracingstunt.ui.LevelProgress;
import com.soldarix.hillclimbracingstunt.ui.MenuController;
import com.soldarix.hillclimbracingstunt.ui.ScreenRenderer;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * From the main menu's Start through level select and track select to the start of a race, as a
 * new player clicks through it.
 */
public class LevelSelectTest {
    /**
     * Key code queued by press() as just pressed; 4 is libGDX's Keys.BACK.
     */
    static final int BACK_KEY = 4;

    @Before
    public void newInstall() throws Exception {
        // Each test starts from cleared preferences and a new game run to the main menu.
        HeadlessGame.startGame();
    }

    @Test
    public void newPlayerStartsTheRaceOfLevelOne() {
        // 640,280 is Start in the 1280x720 window.
        HeadlessGame.tap(640, 280);
        assertTrue(MenuScreen.instance.inSubScreen);
        // Until the first touch on level select, the sets ignore taps and the tutorial shows.
        assertFalse(MenuController.instance.swipeTutorialDone);
        // The tutorial takes this tap and stores swipe; only the second tap at the same place
        // opens the set.
        HeadlessGame.tap(640, 360);
        assertTrue(MenuController.instance.prefs.getBoolean("swipe", false));
        HeadlessGame.tap(640, 360);
        assertTrue(MenuScreen.instance.inTrackScreen);
        // The controls menu takes the first tap on track select.
        assertFalse(MenuController.instance.controlsChosen);
        // Choosing touch stores both initial_control and buttons as true.
        HeadlessGame.tap(ScreenRenderer.instance.touchSprite, ScreenRenderer.instance.camera);
        assertTrue(MenuController.instance.prefs.getBoolean("initial_control", false));
        assertTrue(MenuController.instance.prefs.getBoolean("buttons", false));
        // part0 starts level 1 of set 1 and switches the game to GameScreen.
        HeadlessGame.tap(TrackScreen.instance.part0);
        assertEquals("level1.1.json", RubeBikeScene.instance.sceneName);
        assertTrue(HeadlessGame.game.getScreen() instanceof GameScreen);
    }

    @Test
    public void lockedSetAndLevelRefuseAndBackReturnsOneStep() {
        HeadlessGame.tap(640, 280);
        HeadlessGame.tap(640, 600);
        // A leftward fling from x 900 to 300 moves to set 2.
        HeadlessGame.swipe(900, 300, 360);
        assertEquals(2, LevelScreen.instance.currentSet);
        // Set 2 is locked on a new install, so this tap does not open track select.
        HeadlessGame.tap(640, 360);
        assertFalse(MenuScreen.instance.inTrackScreen);
        HeadlessGame.swipe(300, 900, 360);
        assertEquals(1, LevelScreen.instance.currentSet);
        HeadlessGame.tap(640, 360);
        HeadlessGame.tap(ScreenRenderer.instance.touchSprite, ScreenRenderer.instance.camera);
        // part1 is a level a new player has not unlocked: the motor does not start and the menu
        // does not leave.
        HeadlessGame.tap(TrackScreen.instance.part1);
        assertFalse(ClickDetector.instance.motorStarted);
        assertFalse(MenuScreen.instance.leaving);
        // Each back press undoes one step: track select to level select, then level select to the
        // main menu.
        HeadlessGame.press(BACK_KEY);
        assertTrue(MenuScreen.instance.inSubScreen);
        assertFalse(MenuScreen.instance.inTrackScreen);
        HeadlessGame.press(BACK_KEY);
        assertFalse(MenuScreen.instance.inSubScreen);
    }

    @Test
    public void driveButtonsBlockTapsUntilTheRailStops() {
        HeadlessGame.openSetOne();
        TrackScreen track = TrackScreen.instance;
        float start = track.chassis.getPosition().x;
        // Accelerate sets the chassis driving; while it drives, the menu button tap is ignored.
        HeadlessGame.tap(track.accelerateButton);
        assertTrue(ClickDetector.instance.motorDriving);
        HeadlessGame.tap(track.menuButton);
        assertTrue(MenuScreen.instance.inTrackScreen);
        // 400 frames at 60 a second, about 6.7 s, let the drive end with the chassis over 50 units
        // left of where it began.
        HeadlessGame.frames(400);
        assertFalse(ClickDetector.instance.motorDriving);
        assertTrue(track.chassis.getPosition().x < start - 50);
        HeadlessGame.tap(track.menuButton);
        assertFalse(MenuScreen.instance.inTrackScreen);
    }

    @Test
    public void finishingSetOneOpensSetTwo() {
        // Marks level 15 of set 1 finished before the menu opens, which must unlock set 2.
        LevelProgress.instance.markUnlocked(1, 15);
        HeadlessGame.openSetOne();
        // The menu button leaves track select for level select, where the fling can reach set 2.
        HeadlessGame.tap(TrackScreen.instance.menuButton);
        HeadlessGame.swipe(900, 300, 360);
        HeadlessGame.tap(640, 360);
        assertTrue(MenuScreen.instance.inTrackScreen);
        HeadlessGame.tap(TrackScreen.instance.part0);
        assertEquals("level2.1.json", RubeBikeScene.instance.sceneName);
    }
}
