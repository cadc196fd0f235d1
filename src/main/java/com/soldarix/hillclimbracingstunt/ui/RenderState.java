/*
 * Holds the textures, sprites, renderers, camera and the scroll, zoom and shake values that
 * drawing code shares, as public fields reached through the static instance. pauseMenuShown is
 * cleared by each LevelEndMenu handler. ControlTextures holds static, so process-wide, sprites and
 * alphas for the four controls.
 */
package com.soldarix.hillclimbracingstunt.ui;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.soldarix.hillclimbracingstunt.MainGame;

public final class RenderState {
    /**
     * Set by the constructor, so it refers to the RenderState built most recently.
     */
    public static RenderState instance;
    public Texture topTexture;
    public Texture bottomTexture;
    public Texture frontTexture;
    public Texture backTexture;
    public Sprite topSprite;
    public Sprite bottomSprite;
    public Sprite frontSprite;
    public Sprite backSprite;
    public Texture wheelTexture;
    public Sprite wheelSprite;
    public Texture bikeTexture;
    public Sprite bikeSprite;
    public ShapeRenderer shapeRenderer;
    public boolean pauseMenuShown;
    /**
     * Unlike the other fields, this one has package access, so only classes in this ui package can
     * reach it.
     */
    boolean isReady = false;
    public Texture skyTexture;
    public boolean modeTwo;
    public float zoomFactor = 0.5f;
    public float scrollX;
    public float scrollY;
    public float cameraX;
    public float cameraY;
    public float cameraZoom;
    public float shakeAmount;
    public Texture backgroundTexture;
    public Texture overlayTexture;
    public Sprite leftSprite;
    public Sprite rightSprite;
    public Sprite centerSprite;
    public float shakeX;
    public float shakeY;
    public SpriteBatch spriteBatch;
    public OrthographicCamera camera;
    public boolean modeOne;
    public boolean modeThree;
    public MainGame game;

    public RenderState(MainGame g){
        game = g;
        instance = this;
    }

    /**
     * The four on-screen control pictures of the race and the alphas the controls give them.
     */
    public static final class ControlTextures {
        public static Sprite leanLeftSprite;
        public static Sprite leanRightSprite;
        public static Sprite gasSprite;
        public static Sprite brakeSprite;
        /**
         * All four alphas start at 0.6 and are static, so any change is seen by all code that uses
         * them.
         */
        public static float leftAlpha = 0.6f;
        public static float rightAlpha = 0.6f;
        public static float gasAlpha = 0.6f;
        public static float brakeAlpha = 0.6f;
    }
}
