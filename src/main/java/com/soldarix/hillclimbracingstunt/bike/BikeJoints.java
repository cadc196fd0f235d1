/*
 * Keeps the race bike's tuning and physics handles as static fields in the nested RaceState, so
 * one bike is described at a time and any class can read it without a reference. readUpgrades
 * turns the shop's saved part choices into integer upgrade levels and the headwear name. update
 * copies the chassis position into plain floats each frame. The outer BikeJoints only stores the
 * game it was built with.
 */
package com.soldarix.hillclimbracingstunt.bike;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.DistanceJoint;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.utils.Base64Coder;
import com.soldarix.hillclimbracingstunt.MainGame;

/**
 * The race bike's joints and bodies, looked up by name, with the motor settings the controls give
 * them and the upgrade levels the shop's equipped parts set.
 */
public final class BikeJoints {
    public MainGame game;

    public BikeJoints(MainGame game) {
        this.game = game;
    }

    /**
     * All members are static, and only the fields readUpgrades and update write are ever
     * reassigned here, so values from an earlier run stay until they are overwritten.
     */
    public static final class RaceState {
        /**
         * Upgrade levels start at 1, the same value readUpgrades uses when a part is not equipped.
         */
        public static int powerLevel = 1;
        public static int engineLevel = 1;
        public static int brakeLevel = 1;
        public static int frictionLevel = 1;
        public static int suspensionLevel = 1;
        public static int forkLevel = 1;
        /**
         * Headwear name; "helm" is both the start value and the default when none is equipped.
         */
        public static String riderName = "helm";
        public static float suspensionDamping = 12f;
        public static float forkDamping = 6f;
        public static Fixture rearWheelFixture;
        public static Fixture frontWheelFixture;
        public static Joint leftWheelJoint;
        public static RevoluteJoint leftWheelMotor;
        public static boolean leftMotorOn;
        public static float leftMotorSpeed;
        public static float leftMaxTorque;
        public static Joint rightWheelJoint;
        public static RevoluteJoint rightWheelMotor;
        public static boolean rightMotorOn;
        public static float rightMaxTorque;
        public static Joint suspensionJoint;
        public static DistanceJoint suspensionSpring;
        public static Joint forkJoint;
        public static DistanceJoint forkSpring;
        public static Joint pivotJoint;
        public static PrismaticJoint pivotSlider;
        public static boolean pivotMotorOn;
        public static float pivotMotorSpeed;
        public static float leanSpring;
        public static float chassisImpulse;
        public static Body torsoBody;
        public static float torsoX;
        public static float torsoY;
        public static Vector2 torsoVelocity;
        public static Body chassisBody;
        public static float chassisX;
        public static float chassisY;
        public static Body exhaustBody;
        public static float exhaustX;
        public static float exhaustY;
        public static Body smileyBody;
        public static Body cylinderBody;
        public static Body wikingerBody;
        public static Body unclesamBody;
        public static Body captainBody;
        public static Body rugbyBody;
        public static Body helmBody;

        /**
         * Once a frame: follows the chassis.
         */
        public static void update() {
            // With no chassis body, chassisX and chassisY keep their last values instead of
            // failing.
            if (chassisBody != null) {
                chassisX = chassisBody.getPosition().x;
                chassisY = chassisBody.getPosition().y;
            }
        }

        /**
         * Reads the equipped parts (stored Base64 encoded by the shop) into the upgrade levels and
         * the rider's headwear; nothing equipped means the first part of each kind.
         */
        public static void readUpgrades(Preferences parts) {
            // Each key is read through equipped. A stored value that is not an integer makes
            // parseInt throw NumberFormatException, and the levels after it are left unchanged.
            powerLevel = Integer.parseInt(equipped(parts, "equiped_auspuff", "1"));
            engineLevel = Integer.parseInt(equipped(parts, "equiped_motor", "1"));
            brakeLevel = Integer.parseInt(equipped(parts, "equiped_bremsen", "1"));
            frictionLevel = Integer.parseInt(equipped(parts, "equiped_reifen", "1"));
            suspensionLevel = Integer.parseInt(equipped(parts, "equiped_schwinge", "1"));
            forkLevel = Integer.parseInt(equipped(parts, "equiped_gabel", "1"));
            // The headwear is kept as text, not parsed.
            riderName = equipped(parts, "equiped_helm", "helm");
        }

        /**
         * Both the key and the default are Base64 encoded before the lookup, matching how the
         * values are stored, and the result is decoded. Example: with nothing stored under the
         * encoded "equiped_motor", getString returns the encoded "1", which decodes to "1" and
         * parses to engineLevel 1.
         */
        private static String equipped(Preferences parts, String key, String defaultValue) {
            return Base64Coder.decodeString(parts.getString(Base64Coder.encodeString(key), Base64Coder.encodeString(defaultValue)));
        }
    }
}
