/*
 * Holds the rider's input state shared by the race code: the drive and brake flags and torques,
 * the lean values, and the alphas of the four on-screen controls. Two touch tests poll up to five
 * pointers, one against a sprite in camera units and one against a fraction of the screen. reset
 * puts the per-run input state back to its starting values, as GameScreen.show does before each
 * level loads.
 */
package com.soldarix.hillclimbracingstunt.gesture;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector3;
import com.soldarix.hillclimbracingstunt.MainGame;

/**
 * The rider's controls: what the keys or touches ask of the drive wheel, the brake wheel and the
 * lean, and the alphas of the on-screen control pictures.
 */
public final class BikeController {
    /**
     * Points at the most recently constructed BikeController.
     */
    public static BikeController instance;
    public MainGame game;
    public OrthographicCamera camera;
    public float frameDelta;
    public boolean motorOn;
    public boolean brakeOn;
    public boolean brakeEngaged;
    public float speed;
    public float speedLimit = 60f;
    public int engineRate = 52;
    public int motorTorque;
    public int brakeTorque;
    public int motorBase = 270;
    public int brakeBase = 300;
    public boolean gasPressed;
    public boolean gasLatched;
    public boolean leaning;
    public float leanAngle;
    public float leanTorque;
    public float leanSpring;
    public float tiltAngle;
    public float tiltTorque;
    /**
     * 0.6 is both the starting alpha of each control picture and the value reset restores.
     */
    public float leftAlpha = 0.6f;
    public float rightAlpha = 0.6f;
    public float gasAlpha = 0.6f;
    public float brakeAlpha = 0.6f;
    public float distanceTravelled;
    public boolean resetRequested;
    public boolean stopped;
    public boolean enabled;
    public boolean altSky;

    public BikeController(MainGame game) {
        this.game = game;
        instance = this;
    }

    /**
     * True while any finger is on the given control picture (in the camera's world units).
     */
    public boolean isInArea(Sprite control) {
        // Only pointers 0 to 4 are checked, and the first one inside the area returns true; camera
        // must be set before the first call.
        for (int pointer = 0; pointer < 5; pointer++) {
            if (Gdx.input.isTouched(pointer)) {
                // unproject turns the pointer's screen pixels into the camera's world units, the
                // same space as the sprite's bounds.
                Vector3 point = camera.unproject(new Vector3(Gdx.input.getX(pointer), Gdx.input.getY(pointer), 0f));
                if (control.getBoundingRectangle().contains(point.x, point.y)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True while any finger is inside the given fraction of the screen: x from the left edge, y
     * from the bottom edge, both from 0 to 1.
     */
    public boolean isInArea(float fromX, float toX, float fromY, float toY) {
        for (int pointer = 0; pointer < 5; pointer++) {
            if (Gdx.input.isTouched(pointer)) {
                // Screen y grows downward, so it is flipped to count from the bottom; on a 1000 by
                // 800 screen a touch at (900, 100) gives x = 0.9 and y = 1 - 0.125 = 0.875.
                float x = Gdx.input.getX(pointer) / (float) Gdx.graphics.getWidth();
                float y = 1f - Gdx.input.getY(pointer) / (float) Gdx.graphics.getHeight();
                // The bounds are inclusive at both ends.
                if (x >= fromX && x <= toX && y >= fromY && y <= toY) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Releases every control, as at the start of a run.
     */
    public void reset() {
        // Only the per-run input state is cleared; speedLimit, engineRate, motorBase, brakeBase,
        // distanceTravelled and the other settings keep their values.
        motorOn = false;
        brakeOn = false;
        brakeEngaged = false;
        speed = 0f;
        motorTorque = 0;
        brakeTorque = 0;
        gasPressed = false;
        gasLatched = false;
        leaning = false;
        leanAngle = 0f;
        leanTorque = 0f;
        leanSpring = 0f;
        leftAlpha = 0.6f;
        rightAlpha = 0.6f;
        gasAlpha = 0.6f;
        brakeAlpha = 0.6f;
    }
}
