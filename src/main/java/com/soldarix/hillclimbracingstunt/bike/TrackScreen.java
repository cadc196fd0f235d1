/*
 * Runs the track-select scene for the current level set. The first update after a new scene is
 * assigned binds the scene's named bodies, joints and sprites. Every frame after that steps the
 * physics world and draws the background, the scene sprites, and the stars and locks of the
 * fifteen level parts. It also watches each part's motor angle; a part turned past START_ANGLE
 * hands its level to RubeBikeScene and sets MenuScreen's leaving flag, which blocks any further
 * start. Until a control mode has been saved, the controls menu is drawn over the scene and takes
 * the taps. scene, levelObjects, camera, polygonBatch and the star, lock and background sprites
 * must be set before update runs.
 */
package com.soldarix.hillclimbracingstunt.bike;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.rube.RubeScene;
import com.badlogic.gdx.rube.graphics.g2d.RubeSprite;
import com.badlogic.gdx.rube.reader.RubeSceneReader;
import com.badlogic.gdx.utils.Array;
import com.soldarix.hillclimbracingstunt.MainGame;
import com.soldarix.hillclimbracingstunt.gesture.ClickDetector;
import com.soldarix.hillclimbracingstunt.gesture.LevelObjects;
import com.soldarix.hillclimbracingstunt.shop.MenuScreen;
import com.soldarix.hillclimbracingstunt.ui.LevelProgress;
import com.soldarix.hillclimbracingstunt.ui.MenuController;
import com.soldarix.hillclimbracingstunt.ui.RenderState;
import com.soldarix.hillclimbracingstunt.ui.ScreenRenderer;

import java.util.ArrayList;

/**
 * Track select: the fifteen levels of the chosen set on a rail that the accelerate and reverse
 * buttons drive; a tapped level part turns on its motor and, once it has turned, the race starts.
 */
public final class TrackScreen {
    /**
     * How far (radians) a tapped part turns before its level starts.
     */
    public static final float START_ANGLE = 1.2f;
    /**
     * Points at the most recently constructed TrackScreen.
     */
    public static TrackScreen instance;
    public MainGame game;
    public OrthographicCamera camera;
    public String scenePath = "data/levelmenu/trackselect.json";
    public boolean useAssetManager = true;
    public AssetManager assets;
    public RubeSceneReader sceneReader;
    public RubeScene scene;
    public LevelObjects levelObjects;
    public boolean sceneLoaded;
    public boolean sceneReady;
    public boolean sceneInitialized;
    public SpriteBatch spriteBatch;
    public PolygonSpriteBatch polygonBatch;
    public Box2DDebugRenderer debugRenderer;
    public Vector2 touchPoint;
    public Vector2 dragOffset;
    public ArrayList entries;
    public Array bodies;
    public float viewWidth;
    public float viewHeight;
    public Texture lockTexture;
    public Sprite lockSprite;
    public Texture starTexture;
    public Sprite starSprite;
    public Texture grassTexture;
    public Sprite grassSprite;
    public Texture snowTexture;
    public Sprite snowSprite;
    /**
     * A value of 2 selects the snow background and the set-2 star and unlock arrays; any other
     * value selects grass and set 1.
     */
    public int levelSet = 1;
    public Body accelerateButton;
    public Body reverseButton;
    public Body menuButton;
    public Sprite accelerateSprite;
    public Sprite reverseSprite;
    public Body chassis;
    public PrismaticJoint rearMotor;
    public GameState railState;
    public boolean accelOn = true;
    public boolean reverseOn;
    public boolean accelLatched;
    public boolean motorOn;
    public boolean groundContact;
    public boolean frontWheelContact;
    public boolean rearWheelContact;
    public boolean locked;
    public boolean leaving;
    public boolean pressed;
    public boolean dragStarted;
    public float dragTime;
    public Object pendingLevel;
    public boolean levelChosen;
    public Object selectedLevel;
    public boolean transitionStarted;
    public boolean tapped;
    public boolean tappedBack;
    public boolean tappedNext;
    public Body part0;
    public Body altPart0;
    public RevoluteJoint motor0;
    public Sprite sprite0;
    public Body part1;
    public Body altPart1;
    public RevoluteJoint motor1;
    public Sprite sprite1;
    public Body part2;
    public Body altPart2;
    public RevoluteJoint motor2;
    public Sprite sprite2;
    public Body part3;
    public Body altPart3;
    public RevoluteJoint motor3;
    public Sprite sprite3;
    public Body part4;
    public Body altPart4;
    public RevoluteJoint motor4;
    public Sprite sprite4;
    public Body part5;
    public Body altPart5;
    public RevoluteJoint motor5;
    public Sprite sprite5;
    public Body part6;
    public Body altPart6;
    public RevoluteJoint motor6;
    public Sprite sprite6;
    public Body part7;
    public Body altPart7;
    public RevoluteJoint motor7;
    public Sprite sprite7;
    public Body part8;
    public Body altPart8;
    public RevoluteJoint motor8;
    public Sprite sprite8;
    public Body part9;
    public Body altPart9;
    public RevoluteJoint motor9;
    public Sprite sprite9;
    public Body part10;
    public Body altPart10;
    public RevoluteJoint motor10;
    public Sprite sprite10;
    public Body part11;
    public Body altPart11;
    public RevoluteJoint motor11;
    public Sprite sprite11;
    public Body part12;
    public Body altPart12;
    public RevoluteJoint motor12;
    public Sprite sprite12;
    public Body part13;
    public Body altPart13;
    public RevoluteJoint motor13;
    public Sprite sprite13;
    public Body part14;
    public Body altPart14;
    public RevoluteJoint motor14;
    public Sprite sprite14;
    /**
     * The scene whose named objects are currently bound; update compares it by identity with scene
     * to decide when to bind again.
     */
    private RubeScene boundScene;
    /**
     * The same parts and motors as the numbered fields, for the per-frame loop.
     */
    private final Body[] parts = new Body[15];
    /**
     * Index i holds the joint named "motor" + i; update reads its angle every frame to detect a
     * level start.
     */
    private final RevoluteJoint[] motors = new RevoluteJoint[15];

    public TrackScreen(MainGame game) {
        this.game = game;
        instance = this;
    }

    /**
     * Looks up the scene's parts, buttons and rail, and makes CollisionListener its contact
     * listener, once for each scene taken.
     */
    public void bind() {
        // Scene names run from index 0 to 14; the alternate parts are named "altpart" in lower
        // case in the scene, while the fields are spelled altPart.
        for (int i = 0; i < 15; i++) {
            Body part = scene.get(Body.class, "part" + i);
            set("part" + i, part);
            parts[i] = part;
            set("altPart" + i, scene.get(Body.class, "altpart" + i));
            motors[i] = scene.get(RevoluteJoint.class, "motor" + i);
            set("motor" + i, motors[i]);
            set("sprite" + i, spriteOf(part));
        }
        accelerateButton = scene.get(Body.class, "accelerate");
        reverseButton = scene.get(Body.class, "reverse");
        menuButton = scene.get(Body.class, "menu");
        accelerateSprite = spriteOf(accelerateButton);
        reverseSprite = spriteOf(reverseButton);
        chassis = scene.get(Body.class, "chassis");
        rearMotor = scene.get(PrismaticJoint.class, "rearmotor");
        // A fresh GameState is created for each bound scene, so the collision listener below
        // receives this scene's chassis, ground and wheel bodies rather than those of an earlier
        // scene.
        railState = new GameState();
        railState.chassisBody = chassis;
        railState.groundBody = scene.get(Body.class, "ground");
        railState.frontWheelBody = scene.get(Body.class, "frontwheel");
        railState.rearWheelBody = scene.get(Body.class, "rearwheel");
        scene.world.setContactListener(new CollisionListener(railState));
        accelOn = true;
        reverseOn = false;
        accelLatched = false;
        // boundScene is recorded last, so the scene != boundScene test in update stays false until
        // another scene object is assigned.
        boundScene = scene;
    }

    /**
     * The numbered fields (part0, motor0, ...) are set by name.
     */
    private void set(String field, Object value) {
        // getField finds only public fields, so each numbered field must stay public and keep its
        // exact name; a missing or misspelled field surfaces as an IllegalStateException during
        // bind.
        try {
            getClass().getField(field).set(this, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Compares each sprite's image body with the given body by identity and returns the first
     * match, or null when no image is attached to it.
     */
    private Sprite spriteOf(Body body) {
        for (RubeSprite sprite : levelObjects.spriteList) {
            if (sprite.image.body == body) {
                return sprite;
            }
        }
        return null;
    }

    /**
     * Steps and draws the track-select scene. Until a control mode has been chosen once, the
     * controls menu is shown on top and takes the taps.
     */
    public void update() {
        // With no scene assigned, nothing is stepped or drawn.
        if (scene == null) {
            return;
        }
        if (scene != boundScene) {
            bind();
        }
        // The world always advances by a fixed 1/60 s with 6 velocity and 2 position iterations,
        // whatever the real frame time.
        scene.world.step(1 / 60f, 6, 2);
        // Whenever no finger is down, the accelerate and reverse sprites are put back to full
        // size.
        if (!Gdx.input.isTouched()) {
            accelerateSprite.setScale(1f);
            reverseSprite.setScale(1f);
        }
        // The camera must be updated before its combined matrix is handed to the batch, or the
        // frame would use last frame's view.
        camera.update();
        polygonBatch.setProjectionMatrix(camera.combined);
        polygonBatch.begin();
        Sprite background = levelSet == 2 ? snowSprite : grassSprite;
        background.draw(polygonBatch);
        for (RubeSprite sprite : levelObjects.spriteList) {
            LevelScreen.place(sprite);
            sprite.draw(polygonBatch);
        }
        // Both arrays are indexed from zero, so entry i belongs to level i + 1 of the chosen set.
        int[] stars = levelSet == 2 ? LevelProgress.instance.stars2Levels : LevelProgress.instance.stars1Levels;
        int[] unlocks = levelSet == 2 ? LevelProgress.instance.set2Levels : LevelProgress.instance.set1Levels;
        for (int i = 0; i < 15; i++) {
            Body part = parts[i];
            float x = part.getPosition().x;
            float y = part.getPosition().y;
            // Stars sit in a row below the part, 2.4 units apart; for three stars the left edges
            // fall at x - 3.6, x - 1.2 and x + 1.2, all at y - 4.4.
            for (int s = 0; s < stars[i]; s++) {
                starSprite.setPosition(x - 3.6f + s * 2.4f, y - 4.4f);
                starSprite.draw(polygonBatch);
            }
            // Level 1 never shows a lock; level i + 1 shows one while the unlock entry of the
            // level before it is 0, e.g. level 5 (i = 4) checks unlocks[3].
            if (i > 0 && unlocks[i - 1] == 0) {
                lockSprite.setPosition(x - lockSprite.getWidth() / 2f, y - lockSprite.getHeight() / 2f);
                lockSprite.draw(polygonBatch);
            }
            RevoluteJoint motor = motors[i];
            // The angle counts in either direction. The first part past 1.2 rad starts its level
            // and sets leaving, so later parts in the same loop or in later frames start nothing.
            if (Math.abs(motor.getJointAngle()) > START_ANGLE && !MenuScreen.instance.leaving) {
                startLevel(i + 1);
            }
        }
        polygonBatch.end();
        // The controls menu is drawn after the track batch has ended and with its own batch, so it
        // appears on top of the track.
        if (!MenuController.instance.controlsChosen) {
            chooseControls();
        }
    }

    /**
     * Hands the chosen level to the race: RubeBikeScene loads it and the menu leaves for the race
     * screen.
     */
    void startLevel(int level) {
        // level is 1-based, because update passes i + 1.
        Gdx.app.log("level ", "level" + levelSet + "." + level);
        // RubeBikeScene will load this file name; for example set 2, level 7 gives
        // "level2.7.json".
        RubeBikeScene.instance.sceneName = levelName(levelSet, level);
        ClickDetector.instance.motorStarted = false;
        // Setting leaving both sends the menu on to the race and blocks further level starts in
        // update.
        MenuScreen.instance.leaving = true;
    }

    /**
     * GameScreen.endRun parses the set and level back out of this exact format, so the "level",
     * dot and ".json" parts must stay as they are.
     */
    public static String levelName(int set, int level) {
        return "level" + set + "." + level + ".json";
    }

    /**
     * The controls menu: touch, gyro or invisible, stored as the options store them; the choice
     * is asked once.
     */
    void chooseControls() {
        // The menu uses ScreenRenderer's own camera and batch, not the track camera.
        ScreenRenderer menu = ScreenRenderer.instance;
        menu.spriteBatch.setProjectionMatrix(menu.camera.combined);
        menu.spriteBatch.begin();
        menu.backgroundSprite.draw(menu.spriteBatch);
        menu.touchSprite.draw(menu.spriteBatch);
        menu.invisibleSprite.draw(menu.spriteBatch);
        menu.gyroSprite.draw(menu.spriteBatch);
        menu.spriteBatch.end();
        // The menu is drawn every frame, but it only reacts to the frame in which a touch begins.
        if (!Gdx.input.justTouched()) {
            return;
        }
        MenuController options = MenuController.instance;
        boolean touch = menu.isSpriteTouched(menu.touchSprite);
        boolean gyro = menu.isSpriteTouched(menu.gyroSprite);
        boolean invisible = menu.isSpriteTouched(menu.invisibleSprite);
        // A tap that misses all three pictures changes nothing, and the menu keeps showing.
        if (touch || gyro || invisible) {
            options.modeOne = touch;
            options.modeTwo = gyro;
            options.modeThree = invisible;
            // Exactly one of the three mode flags comes out true for a single-picture tap. flush
            // writes them to storage, and initial_control records that the choice has been made.
            options.prefs.putBoolean("buttons", touch);
            options.prefs.putBoolean("gyros", gyro);
            options.prefs.putBoolean("trans", invisible);
            options.prefs.putBoolean("initial_control", true);
            options.prefs.flush();
            // Once controlsChosen is true, update stops calling this method for the rest of the
            // session.
            options.controlsChosen = true;
            // The same mode flags are copied into RenderState.
            RenderState.instance.modeOne = touch;
            RenderState.instance.modeTwo = gyro;
            RenderState.instance.modeThree = invisible;
            options.vibrate();
        }
    }
}
