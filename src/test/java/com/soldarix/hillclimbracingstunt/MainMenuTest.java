/*
 * Runs the main menu from a new install before each test, clicking at fixed window positions or at
 * sprite centres projected through each menu's camera. The tests check that option choices reach
 * the preferences and come back after a restart, that a splash rendered at 0.05 s a frame hands
 * over to the menu, that the exit dialog's No closes it while Yes calls exit, and that the rating
 * box appears on the fifth menu start only and holds back taps beneath it.
 */
package com.soldarix.hillclimbracingstunt;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.soldarix.hillclimbracingstunt.shop.MenuScreen;
import com.soldarix.hillclimbracingstunt.shop.SplashScreen;
import com.soldarix.hillclimbracingstunt.ui.LevelProgress;
import com.soldarix.hillclimbracingstunt.ui.MenuController;
import com.soldarix.hillclimbracingstunt.ui.TouchSelector;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The splash, also on a slow machine, and the main menu as a new player meets it: the options and
 * what they store, the exit dialog and the rating box over the buttons, driven by clicks at the
 * buttons' places in the 1280x720 window.
 */
public class MainMenuTest {
    @Before
    public void newInstall() throws Exception {
        // Each test starts from cleared preferences and a new game run to the main menu.
        HeadlessGame.startGame();
    }

    @Test
    public void optionsAreStoredAndStillSetAfterARestart() {
        MenuController options = MenuController.instance;
        // 640,437 opens the options menu.
        HeadlessGame.tap(640, 437);
        assertTrue(options.menuOpen);
        HeadlessGame.tap(options.musicOffSprite, options.camera);
        HeadlessGame.tap(options.effectsOffSprite, options.camera);
        HeadlessGame.tap(options.vibrationOffSprite, options.camera);
        // Mode three stores buttons as false and trans as true; mode two later stores gyros as
        // true and trans as false.
        HeadlessGame.tap(options.modeThreeSprite, options.camera);
        assertFalse(options.prefs.getBoolean("music", true));
        assertFalse(options.prefs.getBoolean("fx", true));
        assertFalse(options.prefs.getBoolean("vibration", true));
        assertFalse(options.prefs.getBoolean("buttons", true));
        assertTrue(options.prefs.getBoolean("trans"));
        HeadlessGame.tap(options.closeSprite, options.camera);
        assertFalse(options.menuOpen);

        // A restart builds a new game on the stored preferences, so MenuController.instance must
        // be fetched again.
        HeadlessGame.restartGame();
        options = MenuController.instance;
        assertFalse(options.musicOn);
        assertFalse(options.effectsOn);
        assertFalse(options.vibrationOn);
        assertFalse(options.modeOne);
        assertTrue(options.modeThree);
        HeadlessGame.tap(640, 437);
        HeadlessGame.tap(options.musicOnSprite, options.camera);
        HeadlessGame.tap(options.modeTwoSprite, options.camera);
        assertTrue(options.prefs.getBoolean("music", false));
        assertTrue(options.prefs.getBoolean("gyros"));
        assertFalse(options.prefs.getBoolean("trans"));
    }

    @Test
    public void splashEndsAtTwentyFramesASecondAndTheNextMenuVisitFreesTheLastOptions() {
        MainGame game = HeadlessGame.game;
        game.setScreen(SplashScreen.instance);
        // At 0.05 s a frame, 20 frames a second, the splash must hand over to the menu within 100
        // frames, five seconds.
        for (int frame = 0; frame < 100 && game.getScreen() == SplashScreen.instance; frame++) {
            SplashScreen.instance.render(0.05f);
        }
        assertSame(game.menuScreen, game.getScreen());
        // Kept from this menu visit so that, after the next taps, the test can check its options
        // atlas was unloaded.
        AssetManager optionsAssets = MenuController.instance.assets;
        HeadlessGame.frames(300);
        HeadlessGame.tap(368, 437);
        HeadlessGame.tap(1215, 75);
        assertSame(game.menuScreen, game.getScreen());
        assertFalse(optionsAssets.isLoaded("data/options/options.atlas"));
    }

    @Test
    public void exitDialogClosesOnNoAndQuitsOnYes() {
        Application real = Gdx.app;
        boolean[] exited = {false};
        // A proxy over the real application records exit() instead of quitting and passes every
        // other call through.
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class[]{Application.class}, (proxy, method, args) -> {
            if (method.getName().equals("exit")) {
                exited[0] = true;
                return null;
            }
            return method.invoke(real, args);
        });
        try {
            TouchSelector dialog = TouchSelector.instance;
            // 912,437 opens the exit dialog.
            HeadlessGame.tap(912, 437);
            assertTrue(dialog.exitDialogOpen);
            HeadlessGame.tap(dialog.exitNoSprite, dialog.camera);
            assertFalse(dialog.exitDialogOpen);
            assertFalse(exited[0]);
            HeadlessGame.tap(912, 437);
            // Yes calls Gdx.app.exit, which the proxy records.
            HeadlessGame.tap(dialog.exitYesSprite, dialog.camera);
            assertTrue(exited[0]);
        } finally {
            // Restores the real application for later tests.
            Gdx.app = real;
        }
    }

    @Test
    public void ratingBoxShowsOnceOnTheFifthStart() {
        // Each setScreen to the menu counts as a start and startGame made the first, so starts 2
        // to 4 must not show the box.
        for (int start = 2; start <= 4; start++) {
            HeadlessGame.game.setScreen(HeadlessGame.game.menuScreen);
            assertFalse(LevelProgress.instance.showRating);
        }
        HeadlessGame.game.setScreen(HeadlessGame.game.menuScreen);
        assertTrue(LevelProgress.instance.showRating);
        HeadlessGame.frames(2);
        // Start lies under the box: it takes the tap only once the box is closed.
        HeadlessGame.tap(640, 280);
        assertFalse(MenuScreen.instance.inSubScreen);
        // The box's close button clears showRating, after which Start takes the tap.
        HeadlessGame.tap(com.soldarix.hillclimbracingstunt.bike.MenuPanel.instance.closeButton, com.soldarix.hillclimbracingstunt.bike.MenuPanel.instance.camera);
        assertFalse(LevelProgress.instance.showRating);
        HeadlessGame.tap(640, 280);
        assertTrue(MenuScreen.instance.inSubScreen);
        // A sixth start must not show the box again.
        HeadlessGame.game.setScreen(HeadlessGame.game.menuScreen);
        assertFalse(LevelProgress.instance.showRating);
    }
}
