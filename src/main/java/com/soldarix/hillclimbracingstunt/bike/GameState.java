/*
 * Groups the bodies and joints of one bike together with its state flags. The static PlayerBike
 * field holds the race bike's instance, which the contact listener and update read and write.
 */
package com.soldarix.hillclimbracingstunt.bike;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJoint;

/**
 * The bodies of a bike in a world and its state. PlayerBike is the rider's bike in the race.
 */
public final class GameState {
    /**
     * Created when the class loads, so it always exists; it is a field of this class, not
     * world.PlayerBike.
     */
    public static GameState PlayerBike = new GameState();
    public Body chassisBody;
    public Body groundBody;
    public Body frontWheelBody;
    public Body rearWheelBody;
    public Body leftWheelBody;
    public Body rightWheelBody;
    public Body swingBody;
    public Body torsoBody;
    public Body headBody;
    public Body riderBody;
    public Body startBody;
    public Body stopBody;
    public Joint frontSuspensionJoint;
    public PrismaticJoint frontSuspensionSlider;
    public boolean crashed;
    public boolean throttled;
    public boolean grounded;
    public boolean launched;
    public boolean reset;

    /**
     * Once a frame: the bike counts as throttled while the engine is accelerating.
     */
    public void update() {
        // Recomputed on each call, so a crash clears throttled on the next frame.
        throttled = EngineSound.instance.accelerating && !crashed;
    }
}
