/*
 * Holds the shared drawing objects (sprite batch, camera, shape renderer, textures and sprites) as
 * public fields, and tests whether the current touch falls on a sprite. The constructor publishes
 * the newest instance through a static field. isSpriteTouched records the screen point where a
 * touch began, converts it to world coordinates through the camera, and checks it against the
 * sprite's rectangle.
 */
package com.soldarix.hillclimbracingstunt.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;
import com.soldarix.hillclimbracingstunt.MainGame;

public final class ScreenRenderer {

    public MainGame game;
    /**
     * Points to the most recently constructed renderer, replaced on each construction.
     */
    public static ScreenRenderer instance;
    /**
     * Read once when the object is created, so later window resizes are not reflected.
     */
    public float screenWidth = Gdx.graphics.getWidth();
    public float screenHeight = Gdx.graphics.getHeight();
    public SpriteBatch spriteBatch;
    public OrthographicCamera camera;
    public ShapeRenderer shapeRenderer;
    public Texture backgroundTexture;
    public Texture touchTexture;
    public Texture gyroTexture;
    public Texture invisibleTexture;
    public Sprite backgroundSprite;
    public Sprite touchSprite;
    public Sprite invisibleSprite;
    public Sprite gyroSprite;

    public float timer = 0f;
    public float zoom = 1f;

    // Last touch position in world and screen coordinates
    public float touchX;
    public float touchY;
    public float touchScreenX;
    public float touchScreenY;

    // Bounds of the sprite last tested for a touch
    public float spriteLeft;
    public float spriteRight;
    public float spriteBottom;
    public float spriteTop;

    // Viewport size the controls menu is laid out in
    public float lastX;
    public float lastY;

    public float offsetX;
    public float offsetY;
    public float deltaX;
    public float deltaY;

    public GL20 gl = Gdx.gl20;

    public ScreenRenderer(MainGame game) {
        this.game = game;
        instance = this;
    }

    public final boolean isSpriteTouched(Sprite sprite){
        // Only the first frame of a touch stores its position, so dragging afterwards keeps
        // testing the original press point.
        if (Gdx.input.justTouched()) {
            touchScreenX = Gdx.input.getX();
            touchScreenY = Gdx.input.getY();
        }

        Vector3 spriteVector = new Vector3();
        spriteVector.set(touchScreenX, touchScreenY, 0);
        // The camera must be assigned before this is called. Unprojecting flips y: with an
        // unzoomed camera covering a 480-pixel-high screen, screen y 100 becomes world y 380.
        camera.unproject(spriteVector);

        touchX = spriteVector.x;
        touchY = spriteVector.y;
        spriteLeft = sprite.getX();
        spriteRight = (spriteLeft + sprite.getWidth());
        spriteBottom = sprite.getY();
        spriteTop = (spriteBottom + sprite.getHeight());

        // Once the finger lifts, this returns false even though the stored position remains.
        if (Gdx.input.isTouched()) {
            // Edges are inclusive: a sprite at x 10 with width 50 accepts touchX 60.
            if ((touchX >= spriteLeft && touchX <= spriteRight) && (touchY >= spriteBottom && touchY <= spriteTop)) {
                return true;
            }
        }

        return false;
    }
}
