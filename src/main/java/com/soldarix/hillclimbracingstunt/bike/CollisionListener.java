package com.soldarix.hillclimbracingstunt.bike;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.soldarix.hillclimbracingstunt.gesture.ClickDetector;

/**
 * Box2D contact listener that cuts the bike's drive when the chassis touches the ground or either
 * wheel, and records which of those contacts happened.
 */
final class CollisionListener implements ContactListener {

    final GameState world;

    CollisionListener(GameState world) {
        this.world = world;
    }

    @Override
    public final void beginContact(Contact contact) {
        // Box2D may report either body as fixture A, so every test below checks both orders.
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
            GameScreen.game.motorJoint.enableMotor(true);
            // Zero speed with a very large maximum force makes the motor hold the joint still
            // rather than letting it coast.
            GameScreen.game.motorJoint.setMotorSpeed(0);
            GameScreen.game.motorJoint.setMaxMotorForce(1000000);
            // Damping this high all but stops the chassis's linear motion.
            world.chassisBody.setLinearDamping(1e8f);
            GameScreen.game.motorOn = false;
            ClickDetector.instance.motorDriving = false;
        }


        // These contact flags are only set true here; this listener never clears them, since
        // endContact does nothing.
        if ((bodyA == world.chassisBody && bodyB == world.groundBody)
                ||
                (bodyA == world.groundBody && bodyB == world.chassisBody)
                )

            GameScreen.game.groundContact = true;


        if ((bodyA == world.chassisBody && bodyB == world.frontWheelBody)
                ||
                (bodyA == world.frontWheelBody && bodyB == world.chassisBody)
                )

            GameScreen.game.frontWheelContact = true;
        if ((bodyA == world.chassisBody && bodyB == world.rearWheelBody)
                ||
                (bodyA == world.rearWheelBody && bodyB == world.chassisBody)
                )
            GameScreen.game.rearWheelContact = true;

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
