/*
 * Reacts to Box2D contacts in the race world. Every new contact is checked in both fixture orders,
 * and the first matching rule wins, so reaching the stop body or touching a coin is never also
 * taken as a crash. The results are only flags and a queued coin, written into GameState,
 * world.PlayerBike and CoinSpawner for per-frame code to act on.
 */
package com.soldarix.hillclimbracingstunt.bike;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.soldarix.hillclimbracingstunt.ui.MenuController;
import com.soldarix.hillclimbracingstunt.world.PlayerBike;

/**
 * The race world's contact listener: the rider's head, worn headwear or torso striking the ground is
 * a crash, the bike reaching the "stop" body finishes the run, and a coin touched by the bike is
 * collected.
 */
final class BikeContactListener implements ContactListener {

    final GameState bike;

    BikeContactListener(GameState bike) {
        this.bike = bike;
    }

    @Override
    public void beginContact(Contact contact) {
        // Calling check both ways lets either fixture play the dynamic, bike-side role.
        check(contact.getFixtureA(), contact.getFixtureB());
        check(contact.getFixtureB(), contact.getFixtureA());
    }

    private void check(Fixture mine, Fixture other) {
        Body body = mine.getBody();
        Body otherBody = other.getBody();
        // Contacts whose first fixture is not on a dynamic body are ignored for this order.
        if (body.getType() != BodyType.DynamicBody) {
            return;
        }
        if (otherBody == bike.stopBody) {
            PlayerBike.instance.finished = true;
            return;
        }
        // The coin is only queued here; Box2D locks the world during a step, so CoinSpawner.update
        // removes it afterwards.
        if (CoinSpawner.instance.coinBodies.contains(otherBody, true)) {
            CoinSpawner.instance.collect(otherBody);
            return;
        }
        // A crash needs a solid static surface and a run that is neither crashed nor finished, so
        // the crash flag and its sound happen at most once per run.
        if ((body == bike.headBody || body == bike.riderBody || body == bike.torsoBody) && otherBody.getType() == BodyType.StaticBody
                && !other.isSensor() && !bike.crashed && !PlayerBike.instance.finished) {
            bike.crashed = true;
            PlayerBike.instance.crashed = true;
            if (MenuController.instance.effectsOn && EngineSound.instance.crashSound != null) {
                EngineSound.instance.crashSound.play();
            }
        }
    }

    @Override
    public void endContact(Contact contact) {
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
    }
}
