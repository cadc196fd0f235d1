/*
 * Controls a play session. resetGame tears down the loaded bike scene, puts the shared singletons
 * back into their pre-level state, and then switches to the menu screen. pauseMusic pauses the
 * engine music and keeps its position. isSpriteTouched hit-tests sprites in the coordinates of the
 * world camera that CameraManager assigns. The class works by writing into the public fields of
 * other singletons, so all of them must exist before resetGame runs.
 */
package com.soldarix.hillclimbracingstunt.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;
import com.soldarix.hillclimbracingstunt.MainGame;
import com.soldarix.hillclimbracingstunt.bike.EngineSound;
import com.soldarix.hillclimbracingstunt.bike.GameState;
import com.soldarix.hillclimbracingstunt.bike.RubeBikeScene;
import com.soldarix.hillclimbracingstunt.gesture.BikeController;
import com.soldarix.hillclimbracingstunt.gesture.ClickDetector;
import com.soldarix.hillclimbracingstunt.shop.GameScreen;
import com.soldarix.hillclimbracingstunt.shop.LoadingScreen;

public final class SessionController {

    public float spriteLeft;
    public float spriteRight;
    public float spriteBottom;
    public float spriteTop;
    public float screenTouchX;
    public float offsetX;
    public float offsetY;
    public boolean lockedA;
    public boolean busyA;
    public boolean busyB;
    public boolean started;
    public boolean resetRequested;
    public float screenTouchY;
    public boolean muted;
    public float worldTouchX;
    public float worldTouchY;
    public static SessionController instance;
    public float dragY;
    public float dragX;
    public float screenWidth;
    public boolean paused;
    public float screenHeight;
    public float elapsedTime;

    public MainGame game;
    public float touchAnchorX;
    public float touchAnchorY;
    public boolean pauseMenuOpen;
    public TextureAtlas atlas;
    public TextureRegion testregion;
    public TextureRegion pauseRegion;
    public TextureRegion resetRegion;
    public TextureRegion playRegion;
    public TextureRegion quitRegion;
    public TextureRegion levelRegion;
    public Sprite resetSprite;
    public Sprite pauseSprite;
    public Sprite panelSprite;
    public Sprite playSprite;
    public Sprite quitSprite;
    public Sprite iconSprite;
    public Sprite nextSprite;
    public Sprite backSprite;

    public Sprite buttonOne;
    public Sprite buttonTwo;
    public Sprite buttonThree;
    public Sprite buttonFour;
    public SpriteBatch spriteBatch;
    public ShapeRenderer shapeRenderer;
    public Texture textureOne;
    public Texture textureTwo;

    public OrthographicCamera camera;
    public AssetManager assets;

    public long startTime;
    public float scale;
    public GL20 gl;

    public int counter;

    public boolean flagA;
    public boolean flagB;
    public boolean flagC;

    public SessionController (MainGame game) {

        // Screen size is captured once here and is not updated by this class when the screen is
        // resized.
        screenWidth = Gdx.graphics.getWidth();
        screenHeight = Gdx.graphics.getHeight();
        elapsedTime = 0f;
        scale = 1.0f;
        gl = Gdx.gl20;

        lockedA = false;
        busyA = false;
        busyB = false;
        started = false;
        resetRequested = false;
        counter = 0;
        muted = false;
        flagA = false;
        flagB = false;
        flagC = false;
        this.game = game;
        instance = this;
    }

    /**
     * Acts only when music has been created. The current position is copied into pausedPosition
     * before the playing flags are cleared, so it is kept after the stop.
     */
    public static void pauseMusic() {
        if (EngineSound.instance.music != null) {
            EngineSound.instance.music.pause();
            EngineSound.instance.pausedPosition = EngineSound.instance.position;
            EngineSound.instance.musicStarted = false;
            EngineSound.instance.looping = false;
            EngineSound.instance.active = false;
        }
    }

    public void resetGame()
    {
        // Detaching the input processor first stops touches from reaching the scene while its
        // contents and assets are torn down.
        Gdx.input.setInputProcessor(null);
        // Reads pauseMenuOpen before it is cleared further down, so BikeController stays stopped
        // when the reset came from an open pause menu.
        BikeController.instance.stopped = pauseMenuOpen;
        ClickDetector.instance.motorStarted = false;
        ClickDetector.instance.hitBody = null;
        ClickDetector.instance.flipped = false;

        // The scene is marked stopped before its lists are cleared and its asset manager disposed,
        // and is unstopped only near the end, after resetScene.
        RubeBikeScene.instance.stopped = true;

        RubeBikeScene.instance.loaded = false;
        RubeBikeScene.instance.images.clear();
        RubeBikeScene.instance.sprites.clear();
        RubeBikeScene.instance.scene.clear();
        RubeBikeScene.instance.assetManager.dispose();
        RubeBikeScene.instance.sceneReady = false;
        RubeBikeScene.instance.running = false;

        // Timer totals return to zero with isRunning set to true, ready for the next run.
        GameTimer.instance.startMillis = 0.0;
        GameTimer.instance.totalSeconds = 0.0;
        GameTimer.instance.isRunning = true;

        GameScreen.instance.started = false;
        GameScreen.instance.crashed = false;
        GameScreen.instance.finished = false;

        LoadingScreen.instance.started = false;

        LoadingScreen.instance.finished = false;
        // Restarts the loading animation on track 0 with looping on.
        LoadingScreen.instance.animationState.setAnimation(0,"animation",true);
        RubeBikeScene.instance.resetScene();
        // Restores the world width to its starting value of 55 for the next level.
        CameraManager.baseWorldWidth = CameraManager.startWorldWidth;
        CameraManager.instance.paused = false;

        GameState.PlayerBike.grounded = false;
        GameState.PlayerBike.reset = false;

        // The cleared pause flag is copied into every object that holds one, so none of them still
        // reports the pause menu as open.
        pauseMenuOpen = false;
        RubeBikeScene.instance.paused = pauseMenuOpen;
        SessionController.instance.pauseMenuOpen = pauseMenuOpen;
        RenderState.instance.pauseMenuShown = pauseMenuOpen;
        RubeBikeScene.instance.stopped = false;

        // resetRequested stays true after the switch to the menu screen, and this class never
        // clears it.
        resetRequested = true;
        GameScreen.instance.game.setScreen(GameScreen.instance.game.menuScreen);
    }

    /**
     * Works the same as MenuController's hit test but uses the world camera. The touch-down
     * position is kept while the finger stays down, and the edges count as inside.
     */
    public boolean isSpriteTouched(Sprite touchedSprite) {

        if(Gdx.input.justTouched())
        {
            screenTouchX = Gdx.input.getX();
            screenTouchY = Gdx.input.getY();
        }

        Vector3 coordinates = new Vector3();
        coordinates.set(screenTouchX,screenTouchY, 0);

        camera.unproject(coordinates);

        worldTouchX = coordinates.x;
        worldTouchY = coordinates.y;

        spriteLeft = touchedSprite.getX();
        spriteRight = spriteLeft + touchedSprite.getWidth();
        spriteBottom = touchedSprite.getY();
        spriteTop = spriteBottom + touchedSprite.getHeight();
        boolean touched = false;
        if (Gdx.input.isTouched()) {
            if (worldTouchX >= spriteLeft && worldTouchX <= spriteRight && worldTouchY >= spriteBottom && worldTouchY <= spriteTop) {
                touched = true;

            }
        }
        return touched;
    }
}
