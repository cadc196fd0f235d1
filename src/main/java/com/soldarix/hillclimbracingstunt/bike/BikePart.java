/*
 * Pairs a sprite with its body and with the previous and current poses used for blending. Building
 * one adds it to RubeBikeScene.instance.parts, so that scene must exist first.
 */
package com.soldarix.hillclimbracingstunt.bike;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.rube.graphics.g2d.RubeSprite;
import com.soldarix.hillclimbracingstunt.MainGame;

/**
 * A sprite bound to a dynamic body, with the poses the race blends between physics steps. Each new
 * part joins the race scene's part list.
 */
public final class BikePart {
    public MainGame game;
    public Body body;
    public RubeSprite sprite;
    /**
     * Starts at the pose given to the constructor.
     */
    public final Vector2 previousPosition;
    /**
     * The image's center relative to its body, taken from centerX and centerY.
     */
    public final Vector2 localPosition;
    /**
     * Working vector filled later; it starts at zero.
     */
    public final Vector2 currentPosition = new Vector2();
    public float previousAngle;
    public float spriteAngle;

    public BikePart(MainGame game, float x, float y, float bodyAngle, float imageAngle, float centerX, float centerY, Body body) {
        this.game = game;
        this.body = body;
        previousPosition = new Vector2(x, y);
        localPosition = new Vector2(centerX, centerY);
        previousAngle = bodyAngle;
        spriteAngle = imageAngle;
        RubeBikeScene.instance.parts.add(this);
    }
}
