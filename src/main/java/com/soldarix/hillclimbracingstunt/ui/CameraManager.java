/*
 * Creates the game's orthographic cameras and hands each one to the singletons that draw or
 * hit-test with it, so several screens share one camera object and moving it moves it for all of
 * them. The constructor records the screen size and publishes the manager through the static
 * instance. initCameras must run after the constructor, and only once every receiving singleton
 * exists, because it writes straight into their instance fields. The main world camera is sized
 * from baseWorldWidth and the screen's aspect ratio, while the other cameras use fixed viewport
 * sizes.
 */
package com.soldarix.hillclimbracingstunt.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.rube.graphics.g2d.RubeSprite;
import com.soldarix.hillclimbracingstunt.MainGame;
import com.soldarix.hillclimbracingstunt.bike.CoinSpawner;
import com.soldarix.hillclimbracingstunt.bike.LevelScreen;
import com.soldarix.hillclimbracingstunt.bike.MenuPanel;
import com.soldarix.hillclimbracingstunt.bike.RubeBikeScene;
import com.soldarix.hillclimbracingstunt.bike.TrackScreen;
import com.soldarix.hillclimbracingstunt.gesture.BikeController;
import com.soldarix.hillclimbracingstunt.shop.GameScreen;
import com.soldarix.hillclimbracingstunt.shop.LoadingScreen;
import com.soldarix.hillclimbracingstunt.shop.SplashScreen;

public final class CameraManager {

    /**
     * Starting width of the world view in world units; SessionController.resetGame copies it back
     * into baseWorldWidth when a level is restarted.
     */
    public static int startWorldWidth =55;
    /**
     * Width of the visible world in world units, read when zoom and the main camera are built; it
     * is static, so every instance shares one value.
     */
    public static float baseWorldWidth=55f;
    public float screenWidth;
    public float screenHeight;
    public float aspectRatio;
    public float zoom;
    public float desiredZoom;
    public float cameraX;
    public float cameraY;
    public float cameraScale;
    public float offsetX;
    public float offsetY;
    public float cameraZoom;
    public float lerp;
    public float minZoom;
    public float maxZoom;
    public float zoomLevel;
    public float targetZoom;
    public float bikeVelX;
    public float bikeVelY;
    public float shakeX;
    public float shakeY;
    public float time;
    public boolean paused;
    public boolean tracking;
    public boolean active;

    public SpriteBatch batch;
    public ParticleEffect exhaustSmoke;
    public OrthographicCamera hudCamera;
    public OrthographicCamera camera;
    public OrthographicCamera worldCamera;
    public OrthographicCamera menuCamera;
    public OrthographicCamera pauseCamera;
    public OrthographicCamera backgroundCamera;
    public RenderState renderState;
    public OrthographicCamera overlayCamera;
    public Rectangle touchBounds;
    public Rectangle screenBounds;
    public RubeSprite cameraTarget;
    public static CameraManager instance;
    public TextureAtlas atlas;
    public Object cameraRig;
    public boolean running;
    public boolean zooming;
    public boolean altBackground;
    public float frameDelta;
    public float cameraOffsetX;
    public float moveX;
    public float moveY;
    public float focusX;
    public float focusY;
    public float targetX;
    public float targetY;
    public float chassisX;
    public float chassisY;
    public float exhaustX;
    public float exhaustY;

    public MainGame game;

    public CameraManager(MainGame game)
    {
        renderState = new RenderState(game);
        screenWidth = Gdx.graphics.getWidth();
        screenHeight = Gdx.graphics.getHeight();
        tracking = false;
        aspectRatio = 0.1f;
        // Height of a view that is baseWorldWidth wide and keeps the screen's aspect: on a
        // 1920x1080 screen, 55 * 1080 / 1920 = 30.9375.
        zoom = baseWorldWidth * screenHeight /screenWidth;
        desiredZoom = baseWorldWidth;
        active = false;
        this.game = game;
        instance = this;
    }

    public void initCameras()
    {
        touchBounds = new Rectangle();
        // The scissor area is 5% larger than the screen on each axis; a 1920x1080 screen gives
        // 2016x1134 pixels from the origin.
        screenBounds = new Rectangle(0, 0, Gdx.graphics.getWidth()*1.05f,  Gdx.graphics.getHeight()*1.05f);
        worldCamera = new OrthographicCamera( 1200f, 638.29785f );
        worldCamera.update();

        overlayCamera = new OrthographicCamera(1150f, 638.8889f);
        overlayCamera.update();

        // Width is fixed at 1200 and height scales with the screen aspect, so a 1920x1080 screen
        // gives a height of 675.
        backgroundCamera = new OrthographicCamera(1200f,
                screenHeight * 1200f /screenWidth);
        backgroundCamera.update();

        // The viewport takes baseWorldWidth at the moment of this call, and later changes to that
        // static do not resize this camera here. Its position comes from cameraX and cameraY,
        // which are zero unless set before this call.
        camera = new OrthographicCamera(baseWorldWidth,baseWorldWidth * screenHeight/screenWidth);
        camera.position.set(cameraX,cameraY,0);
        camera.update();
        menuCamera = new OrthographicCamera(66f, 37.07865f);
        menuCamera.update();

        hudCamera = new OrthographicCamera(65.625f, 35.310734f);
        hudCamera.update();

        pauseCamera = new OrthographicCamera(1450f, 805.5556f);

        pauseCamera.update();
        exhaustSmoke = new ParticleEffect();
        // The images the effect names are looked up in the same internal folder as the definition
        // file.
        exhaustSmoke.load(Gdx.files.internal("data/particle/smoke8.p"), Gdx.files.internal("data/particle/"));

        // Each assignment below overwrites a public field of another singleton, so a missing
        // instance throws NullPointerException. One camera object often goes to several users:
        // menuCamera, for example, goes to MenuPanel, TouchSelector, MenuController and
        // LevelScreen.
        RubeBikeScene.instance.scissors = touchBounds;
        RubeBikeScene.instance.scissorArea  = screenBounds;
        SplashScreen.instance.camera = pauseCamera;
        LoadingScreen.instance.camera = backgroundCamera;

        RubeBikeScene.instance.camera = camera;

        CoinSpawner.instance.camera = camera;
        MenuPanel.instance.camera = menuCamera;

        TouchSelector.instance.camera = menuCamera;
        MenuController.instance.camera = menuCamera;

        LevelScreen.instance.camera = menuCamera;
        TrackScreen.instance.camera = hudCamera;
        ScreenRenderer.instance.camera = hudCamera;
        RenderState.instance.camera = worldCamera;
        BikeController.instance.camera = worldCamera;
        HudLayout.instance.layoutCamera = camera;
        GameTimer.instance.timerCamera = overlayCamera;
        SessionController.instance.camera = worldCamera;
        LevelEndMenu.instance.camera = worldCamera;
        GameScreen.instance.camera = camera;

    }
}
