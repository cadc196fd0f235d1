/*
 * Builds a bare Box2D world with flat ground and the game's BikeContactListener on a fresh
 * GameState, then drops plain circles in as bike parts to see which contacts count as a crash. No
 * scene file is loaded: the test assigns its own bodies to the GameState fields that the listener
 * compares contacts against. A wheel lands first and must leave crashed false, and then the rider
 * body lands and must set crashed both on this GameState and on PlayerBike.instance.
 */
package com.soldarix.hillclimbracingstunt.bike;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.soldarix.hillclimbracingstunt.HeadlessGame;
import com.soldarix.hillclimbracingstunt.ui.MenuController;
import com.soldarix.hillclimbracingstunt.world.PlayerBike;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The race world's contacts: the rider's worn headwear on the ground is a crash, a wheel on it is
 * not.
 */
public class RaceContactsTest {
    World world;
    GameState bike;

    @Before
    public void setUp() throws Exception {
        HeadlessGame.start();
        // Builds the game objects this test needs without starting the full game:
        // PlayerBike.instance is read at the end of the test, and sound effects are switched off.
        new MenuController(null).effectsOn = false;
        new CoinSpawner(null);
        new PlayerBike(null);
        // Gravity is 10 downwards, and bodies are allowed to sleep.
        world = new World(new Vector2(0, -10), true);
        bike = new GameState();
        // The static ground is centred at y = -1 with half-extents of 50 by 1, so its top is at y
        // = 0 and it spans x from -50 to 50.
        BodyDef ground = new BodyDef();
        ground.position.set(0, -1);
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(50, 1);
        world.createBody(ground).createFixture(shape, 0);
        world.setContactListener(new BikeContactListener(bike));
    }

    /**
     * Creates a dynamic circle of radius 0.5 and density 1, which the test uses as a wheel or
     * rider body.
     */
    private Body ball(float x, float y) {
        BodyDef def = new BodyDef();
        def.type = BodyDef.BodyType.DynamicBody;
        def.position.set(x, y);
        Body body = world.createBody(def);
        CircleShape shape = new CircleShape();
        shape.setRadius(0.5f);
        body.createFixture(shape, 1);
        return body;
    }

    /**
     * 120 steps of 1/60 s make two seconds. Falling from y = 2 to rest at y = 0.5 is 1.5 units,
     * which free fall at 10 covers in about 0.55 s, so the ball has landed well before the steps
     * end.
     */
    private void fall() {
        for (int i = 0; i < 120; i++) {
            world.step(1 / 60f, 8, 3);
        }
    }

    @Test
    public void wornHeadwearOnTheGroundCrashesButAWheelDoesNot() {
        // The wheel drops at x = -5 and the rider later at x = 5, far enough apart that each can
        // touch only the ground.
        bike.leftWheelBody = ball(-5, 2);
        fall();
        assertFalse(bike.crashed);
        // The wheel is still resting on the ground during this second fall, so the crash must come
        // from the rider's contact.
        bike.riderBody = ball(5, 2);
        fall();
        assertTrue(bike.crashed);
        assertTrue(PlayerBike.instance.crashed);
    }
}
