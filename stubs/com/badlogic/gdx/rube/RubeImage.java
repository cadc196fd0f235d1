// A small stand-in replacement for the RUBE scene loader library, written for this project:
// one image of a RUBE scene, as read from the scene JSON's "image" array.
package com.badlogic.gdx.rube;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

public class RubeImage {
    public String name = "";
    /** Path of the picture, resolved against the scene file's folder (e.g. "data/bike/torso.png"). */
    public String file = "";
    /** The body it is attached to, or null. */
    public Body body;
    /** Centre, local to the body (world position when body is null). */
    public final Vector2 center = new Vector2();
    /** Radians, relative to the body. */
    public float angle;
    public float width = 1f;
    public float height = 1f;
    public int renderOrder;
    public float opacity = 1f;
    public boolean flip;
}
