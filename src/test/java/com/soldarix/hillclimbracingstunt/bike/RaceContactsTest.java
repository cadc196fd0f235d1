package com.soldarix.hillclimbracingstunt.bike;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.soldarix.hillclimbracingstunt.HeadlessGame;
import com.soldarix.hillclimbracingstunt.ui.MenuController;
import com.soldarix.hillclimbracingstunt.world.PlayerBike;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The race world's contacts: a coin ridden through is collected and counted, the rider's head on
 * the ground is a crash (a wheel on it is not), and reaching "stop" finishes the run.
 */
public class RaceContactsTest {
    World world;
    GameState bike;
    Body ground;

    @Before
    public void setUp() throws Exception {
        HeadlessGame.start();
        new MenuController(null).effectsOn = false;
        new CoinSpawner(null);
        new PlayerBike(null);
        world = new World(new Vector2(0, -10), true);
        bike = new GameState();
        ground = box(BodyDef.BodyType.StaticBody, 0, -1, 50, 1, false);
        world.setContactListener(new BikeContactListener(bike));
    }

    private Body box(BodyDef.BodyType type, float x, float y, float halfWidth, float halfHeight, boolean sensor) {
        BodyDef def = new BodyDef();
        def.type = type;
        def.position.set(x, y);
        Body body = world.createBody(def);
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(halfWidth, halfHeight);
        FixtureDef fixture = new FixtureDef();
        fixture.shape = shape;
        fixture.isSensor = sensor;
        fixture.density = 1;
        body.createFixture(fixture);
        return body;
    }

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

    private void fall() {
        for (int i = 0; i < 120; i++) {
            world.step(1 / 60f, 8, 3);
        }
    }

    @Test
    public void coinTouchedByTheBikeIsCollectedOnce() {
        Body coin = box(BodyDef.BodyType.StaticBody, 0, 3, 0.8f, 0.8f, true);
        CoinSpawner coins = CoinSpawner.instance;
        coins.coinBodies.add(coin);
        coins.coinSprites.add(null);
        coins.particles.add(new com.badlogic.gdx.graphics.g2d.ParticleEffect());
        ball(0, 6);
        fall();
        coins.update();
        assertEquals(1, coins.collectedCount);
        assertEquals(1, MenuController.instance.pendingCoins);
        assertEquals(0, coins.coinBodies.size);
        assertEquals(0, coins.coinSprites.size);
        assertEquals(1, world.getBodyCount() - 1);
        coins.update();
        assertEquals(1, coins.collectedCount);
    }

    @Test
    public void headOnTheGroundCrashesButAWheelDoesNot() {
        bike.leftWheelBody = ball(-5, 2);
        fall();
        assertFalse(bike.crashed);
        bike.headBody = ball(5, 2);
        fall();
        assertTrue(bike.crashed);
        assertTrue(PlayerBike.instance.crashed);
    }

    @Test
    public void reachingStopFinishesTheRun() {
        bike.stopBody = box(BodyDef.BodyType.StaticBody, 0, 1, 1, 3, true);
        bike.headBody = ball(0, 6);
        fall();
        assertTrue(PlayerBike.instance.finished);
    }
}
