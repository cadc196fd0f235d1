/*
 * Watches Box2D contacts for the bike and acts only when one begins. When the chassis starts
 * touching the ground or either wheel body, it locks the rear motor, heavily damps the chassis and
 * clears the motor-on flags held by TrackScreen and ClickDetector. It then records in TrackScreen
 * which of those three contacts began. Bodies are compared by reference against the ones held in
 * the GameState passed in, so that object must hold the same Body instances the physics world
 * uses. The other three callbacks are empty.
 */
package com.soldarix.hillclimbracingstunt.bike;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.soldarix.hillclimbracingstunt.gesture.ClickDetector;

final class CollisionListener implements ContactListener {

    /**
     * Source of the chassis, ground and wheel bodies that every contact is compared against by
     * identity.
     */
    final GameState world;

    CollisionListener(GameState world) {
        this.world = world;
    }

    @Override
    public final void beginContact(Contact contact) {
        // Box2D hands the two fixtures in no fixed order, so each pair below is tested both ways
        // round.
        final Body bodyA = contact.getFixtureA().getBody();
        final Body bodyB = contact.getFixtureB().getBody();

        if (
                (bodyA == world.chassisBody && bodyB == world.groundBody)
                        ||
                        (bodyA == world.groundBody && bodyB == world.chassisBody)
                        ||
                        (bodyA == world.chassisBody && bodyB == world.frontWheelBody)
                        ||
                        (bodyA == world.frontWheelBody && bodyB == world.chassisBody)
                        ||
                        (bodyA == world.chassisBody && bodyB == world.rearWheelBody)
                        ||
                        (bodyA == world.rearWheelBody && bodyB == world.chassisBody)
                ) {
            // chassis touching the ground or a wheel cuts the drive
            TrackScreen.instance.rearMotor.enableMotor(true);
            // A target speed of 0 with a limit of 1000000 lets the motor push back with almost any
            // force needed to hold the joint still.
            TrackScreen.instance.rearMotor.setMotorSpeed(0);
            TrackScreen.instance.rearMotor.setMaxMotorForce(1000000);
            // A damping of 1e8 scales the chassis velocity down almost to nothing on the next
            // step, so the bike stops rather than sliding on.
            world.chassisBody.setLinearDamping(1e8f);
            // Both motor flags are cleared together, so neither TrackScreen nor ClickDetector
            // still reports the motor as driving after the crash.
            TrackScreen.instance.motorOn = false;
            ClickDetector.instance.motorDriving = false;
        }


        // The three flags below are only ever set to true; endContact is empty, so nothing in this
        // class sets them back to false.
        if ((bodyA == world.chassisBody && bodyB == world.groundBody)
                ||
                (bodyA == world.groundBody && bodyB == world.chassisBody)
                )

            TrackScreen.instance.groundContact = true;


        if ((bodyA == world.chassisBody && bodyB == world.frontWheelBody)
                ||
                (bodyA == world.frontWheelBody && bodyB == world.chassisBody)
                )

            TrackScreen.instance.frontWheelContact = true;
        if ((bodyA == world.chassisBody && bodyB == world.rearWheelBody)
                ||
                (bodyA == world.rearWheelBody && bodyB == world.chassisBody)
                )
            TrackScreen.instance.rearWheelContact = true;

    }

    @Override
    public final void endContact(Contact contact) {

        // nothing to do

    }

    @Override
    public final void preSolve(Contact contact, Manifold oldManifold) {

        // nothing to do

    }

    @Override
    public final void postSolve(Contact contact, ContactImpulse impulse) {

        // nothing to do

    }

}
