/*
 * Tracks the exit-confirmation dialog and hit-tests its sprites against touches in the coordinates
 * of the menuCamera that CameraManager.initCameras assigns to camera.
 */
package com.soldarix.hillclimbracingstunt.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;
import com.soldarix.hillclimbracingstunt.MainGame;

public final class TouchSelector {

    float spriteLeft;
    float spriteRight;
    float spriteBottom;
    float spriteTop;
    float touchScreenX;
    float touchScreenY;
    float touchWorldX;
    float touchWorldY;
    public static TouchSelector instance;
    public Texture exitNoTexture;

    public OrthographicCamera camera;
    public ShapeRenderer shapeRenderer;
    public Texture exitYesTexture;
    public Sprite exitYesSprite;
    public Sprite exitNoSprite;
    public float zoom;
    public float overlayAlpha;

    public boolean exitDialogOpen;
    public MainGame game;

    public TouchSelector(MainGame game)
    {

        zoom = 1.0f;
        exitDialogOpen = false;
        this.game = game;
        instance = this;
    }

    /**
     * The touch position is captured only on the touch-down frame and unprojected through camera.
     * The method returns true while a finger is down and that position lies inside the sprite's
     * inclusive bounds, so sliding off the sprite after pressing still counts as a touch.
     */
    public boolean isSpriteTouched(Sprite selectionSprite)
    {
        if(Gdx.input.justTouched())
        {
            touchScreenX = Gdx.input.getX();
            touchScreenY = Gdx.input.getY();
        }

        Vector3 coordinates = new Vector3();
        coordinates.set(touchScreenX,touchScreenY, 0);

        camera.unproject(coordinates);

        touchWorldX = coordinates.x;
        touchWorldY = coordinates.y;

        spriteLeft = selectionSprite.getX();
        spriteRight = spriteLeft + selectionSprite.getWidth();
        spriteBottom = selectionSprite.getY();
        spriteTop = spriteBottom + selectionSprite.getHeight();
        boolean touched = false;
        if (Gdx.input.isTouched()) {
            if (touchWorldX >= spriteLeft
                    && touchWorldX <= spriteRight
                    && touchWorldY >= spriteBottom
                    && touchWorldY <= spriteTop) {
                touched = true;

            }

        }
        return touched;
    }
}
