/*
 * Checks a level-1 race end to end through the headless harness. Each test starts from a freshly
 * started game, enters the race with HeadlessGame.raceLevelOne, and then drives it by adding key
 * codes to HeadlessGame.keys and advancing frames. Results are read straight off the game's
 * singletons, such as the scene bodies, the camera, the HUD sprites, the timer and the
 * controllers, rather than from rendered output. Anything a test needs before the race starts,
 * such as equipped parts in the preferences, must be written before raceLevelOne is called.
 */
package com.soldarix.hillclimbracingstunt;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.rube.graphics.g2d.RubeSprite;
import com.badlogic.gdx.utils.Base64Coder;
import com.soldarix.hillclimbracingstunt.bike.CoinSpawner;
import com.soldarix.hillclimbracingstunt.bike.GameState;
import com.soldarix.hillclimbracingstunt.bike.RubeBikeScene;
import com.soldarix.hillclimbracingstunt.game.BikeParts;
import com.soldarix.hillclimbracingstunt.gesture.BikeController;
import com.soldarix.hillclimbracingstunt.gesture.LevelObjects;
import com.soldarix.hillclimbracingstunt.ui.CameraManager;
import com.soldarix.hillclimbracingstunt.ui.GameTimer;
import com.soldarix.hillclimbracingstunt.ui.HudLayout;
import com.soldarix.hillclimbracingstunt.ui.MenuController;
import com.soldarix.hillclimbracingstunt.ui.RenderState.ControlTextures;
import com.soldarix.hillclimbracingstunt.ui.SessionController;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A race of level 1 started from the menu and ridden with the keyboard: the keys, the camera, the
 * background strips, the clock, the coins, a crash, and the equipped parts the bike is set up with.
 */
public class RaceTest {
    @Before
    public void newInstall() throws Exception {
        // Runs before every test, so each test builds on a newly started game rather than on the
        // state an earlier test left behind.
        HeadlessGame.startGame();
    }

    /**
     * Looks a body up by name in the loaded scene. RubeScene.get gives null for a name the scene
     * lacks, so a renamed body would surface later as a NullPointerException rather than as a
     * failed assertion.
     */
    private static Body body(String name) {
        return RubeBikeScene.instance.scene.get(Body.class, name);
    }

    @Test
    public void keysRideBrakeAndLeanWhileTheCameraAndClockFollow() throws Exception {
        HeadlessGame.raceLevelOne();
        Body chassis = body("chassis");
        // These are baseline readings taken before any key is held, and every later check is a
        // difference from them.
        float startX = chassis.getPosition().x;
        float cameraX = CameraManager.instance.camera.position.x;
        float backU = HudLayout.instance.backStripSprite.getU();
        float frontU = HudLayout.instance.frontStripSprite.getU();
        HeadlessGame.keys.add(Input.Keys.W);
        HeadlessGame.frames(90);
        // This is checked while W is still in keys, because the gas control is expected to be
        // fully opaque while gas is held and the clear on the next line ends the hold.
        assertEquals(1f, ControlTextures.gasAlpha, 0f);
        HeadlessGame.keys.clear();
        // Three world units is the least distance the chassis and the camera must have moved
        // forward in those 90 frames, and the camera check shows that it follows the bike.
        assertTrue(chassis.getPosition().x > startX + 3);
        assertTrue(CameraManager.instance.camera.position.x > cameraX + 3);
        // The background strips slide on with the camera, the front one 2.5 times as far.
        float backMoved = HudLayout.instance.backStripSprite.getU() - backU;
        assertTrue(backMoved > 0);
        // The U coordinates are floats, so the 2.5 ratio is compared within 1e-4 rather than
        // exactly.
        assertEquals(2.5f * backMoved, HudLayout.instance.frontStripSprite.getU() - frontU, 1e-4f);
        // The clock text doubles as the failure message, so a wrong reading shows up in the test
        // report.
        assertTrue(GameTimer.instance.displayText, GameTimer.instance.displayText.startsWith("00:01,"));

        // Sixty frames on the brake must bring the horizontal speed below 1 unit per second in
        // either direction, which is why abs is used.
        HeadlessGame.hold(Input.Keys.S, 60);
        assertTrue(Math.abs(chassis.getLinearVelocity().x) < 1);
        float angle = chassis.getAngle();
        // A must raise the chassis angle, counter-clockwise in Box2D, by more than 0.1 rad over 30
        // frames.
        HeadlessGame.hold(Input.Keys.A, 30);
        assertTrue(chassis.getAngle() > angle + 0.1f);
        // Sixty frames with no key let the bike settle before the next baseline, so the D lean is
        // measured from a fresh angle.
        HeadlessGame.frames(60);
        angle = chassis.getAngle();
        HeadlessGame.hold(Input.Keys.D, 30);
        // D must turn the chassis the other way, clockwise, with the smaller threshold of 0.03
        // rad.
        assertTrue(chassis.getAngle() < angle - 0.03f);
    }

    @Test
    public void coinsAreCountedAndACrashStopsTheBike() throws Exception {
        HeadlessGame.raceLevelOne();
        HeadlessGame.keys.add(Input.Keys.W);
        // W stays held from here to the end of the test, and the wait ends as soon as the first
        // coin is collected.
        HeadlessGame.until(() -> CoinSpawner.instance.collectedCount == 1);
        // The collected coin is at once pending for the menu's coin total, and at that moment the
        // spawner's list holds four coin bodies.
        assertEquals(1, MenuController.instance.pendingCoins);
        assertEquals(4, CoinSpawner.instance.coinBodies.size);
        // HeadlessGame.turnBikeOver forces the crash that the wait below expects.
        HeadlessGame.turnBikeOver();
        Body chassis = body("chassis");
        HeadlessGame.until(() -> GameState.PlayerBike.crashed);
        // The crash opens the pause menu without any tap.
        assertTrue(SessionController.instance.pauseMenuOpen);
        // In libGDX, Body.getPosition returns one vector that is reused on every call, so the
        // position is copied before the next frames overwrite it.
        Vector2 where = chassis.getPosition().cpy();
        HeadlessGame.frames(60);
        // Vector2.equals compares exactly, so the chassis must not move at all in 60 frames, even
        // with W still held.
        assertEquals(where, chassis.getPosition());
    }

    @Test
    public void equippedPartsSetTheBikeUp() throws Exception {
        // The keys and values are plain strings, and the loop stores both Base64-encoded because
        // that is the form BikeParts reads them in (see stored in ShopTest).
        String[][] equipped = {{"equiped_auspuff", "3"}, {"equiped_motor", "2"}, {"equiped_bremsen", "2"}, {"equiped_reifen", "3"}, {"equiped_helm", "zylinder"}};
        for (String[] part : equipped) {
            BikeParts.instance.prefs.putString(Base64Coder.encodeString(part[0]), Base64Coder.encodeString(part[1]));
        }
        // The parts are written before the race starts, because the bike is set up from them when
        // the level loads.
        HeadlessGame.raceLevelOne();
        // The controller's limits and the friction of the rear-wheel fixture hinter_rad, found by
        // name in the scene, are the values these equipped parts must produce.
        assertEquals(65f, BikeController.instance.speedLimit, 0f);
        assertEquals(63, BikeController.instance.engineRate);
        assertEquals(320, BikeController.instance.brakeBase);
        assertEquals(290, BikeController.instance.motorBase);
        assertEquals(50f, RubeBikeScene.instance.scene.get(Fixture.class, "hinter_rad").getFriction(), 0f);
        // -1 is neither expected value, so if no sprite belongs to a body, the matching assertion
        // fails instead of passing by default.
        float topHat = -1;
        float helmet = -1;
        // Each sprite is matched to a headwear body through the RubeImage body it was built for.
        for (RubeSprite sprite : LevelObjects.instance.spriteList) {
            if (sprite.image.body == body("cylinder")) {
                topHat = sprite.getColor().a;
            }
            if (sprite.image.body == body("helm")) {
                helmet = sprite.getColor().a;
            }
        }
        // With zylinder equipped, the top hat is drawn fully opaque and the helmet is hidden with
        // alpha 0.
        assertEquals(1f, topHat, 0f);
        assertEquals(0f, helmet, 0f);
    }
}
