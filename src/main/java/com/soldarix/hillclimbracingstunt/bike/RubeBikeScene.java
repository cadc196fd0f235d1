/*
 * Runs one bike level loaded from a Rube scene file with libGDX and Box2D. loadScene creates the
 * batches and part list, starts loading the scene and loads the background atlas; update is then
 * called every frame. update first polls the asset manager until the scene arrives. It then runs a
 * one-time setup that binds named joints, bodies, coins, sounds and part sprites. After that, each
 * running frame sets engine audio and music, moves and zooms the camera, turns keyboard, touch or
 * tilt input into wheel-motor and lean settings, draws the level inside a scissor rectangle and
 * steps the world on a fixed time step. State passes through static singletons such as
 * BikeJoints.RaceState, GameState.PlayerBike, CameraManager, EngineSound and CoinSpawner.
 */
package com.soldarix.hillclimbracingstunt.bike;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Input.Peripheral;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.RubeSceneLoader;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.Resolution;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.DistanceJoint;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.rube.RubeImage;
import com.badlogic.gdx.rube.RubeScene;
import com.badlogic.gdx.rube.graphics.g2d.RubeSprite;
import com.badlogic.gdx.rube.reader.RubeSceneReader;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.Array;
import com.soldarix.hillclimbracingstunt.MainGame;
import com.soldarix.hillclimbracingstunt.gesture.BikeController;
import com.soldarix.hillclimbracingstunt.gesture.LevelObjects;
import com.soldarix.hillclimbracingstunt.shop.GameScreen;
import com.soldarix.hillclimbracingstunt.shop.MenuScreen;
import com.soldarix.hillclimbracingstunt.ui.CameraManager;
import com.soldarix.hillclimbracingstunt.ui.GameTimer;
import com.soldarix.hillclimbracingstunt.ui.HudLayout;
import com.soldarix.hillclimbracingstunt.ui.LevelEndMenu;
import com.soldarix.hillclimbracingstunt.ui.MenuController;
import com.soldarix.hillclimbracingstunt.ui.RenderState.ControlTextures;
import com.soldarix.hillclimbracingstunt.ui.SessionController;
import com.soldarix.hillclimbracingstunt.world.RaceState;

import java.util.ArrayList;

/**
 * Owns the scene, the batches and the loop flags for one level. Several public fields, such as
 * index, part, currentImage, currentBody and currentSprite, are scratch variables that the setup
 * loop and stepPhysics overwrite in place.
 */
public final class RubeBikeScene {
    /**
     * Assigned by the constructor, so it refers to the most recently built scene. The setup code
     * and update reach the scene and its world through this reference.
     */
    public static RubeBikeScene instance;

    /**
     * Builds the BikeJoints and BikeController helpers with the game and registers this object as
     * the static instance. useAssetManager is set to true, so loadScene takes the asynchronous
     * loading path unless the flag is changed before that call.
     */
    public RubeBikeScene(MainGame game) {
        this.game = game;
        bikeJoints = new BikeJoints(game);
        bikeController = new BikeController(game);
        // With this flag true, loadScene only queues the scene, and update polls the manager each
        // frame until loading finishes.
        useAssetManager = true;

        instance = this;
        Gdx.app.log("test", "create rube bike");
    }

    /**
     * Copy of the camera's y position, refreshed every unpaused running frame together with
     * cameraX, viewWidth and viewHeight. The scissor calculation in update uses these copies.
     */
    public float cameraY;
    public RubeSprite currentSprite;
    /**
     * Set during setup to LevelObjects.instance.spriteList. The image loop reads it with the same
     * index as images, so the two lists are expected to line up one to one.
     */
    public Array sprites;
    public Array images;
    public Body currentBody;
    /**
     * During setup this is first set to the torso position and then overwritten by the chassis
     * position. Each running frame afterwards sets it to the torso position again.
     */
    public double bikeX;
    public double bikeY;
    public Body imageBody;
    public Vector2 imageCenter;
    public float imageAngle;
    public RubeImage currentImage;
    public float interpolatedAngle;
    public Vector2 bodyPosition;
    public float bodyAngle;
    public Vector2 origin;
    /**
     * Size of the scene's image list, recorded once during setup.
     */
    public double imageCount;
    /**
     * A single field counter shared by the image loop in setup and by both loops in stepPhysics,
     * so its value after a call is whatever the last loop left.
     */
    public int index;
    public BikePart part;
    /**
     * Holds BikePart entries. stepPhysics walks only the first partCount of them, so partCount
     * must not exceed the list size.
     */
    public ArrayList parts;
    public int partCount;
    /**
     * Copied each unpaused running frame from BikeController.distanceTravelled.
     */
    public double distance;
    /**
     * Real time that has been received but not yet consumed by a fixed physics step. Each call to
     * stepPhysics adds at most 0.25 s to it, and resetScene sets it back to zero.
     */
    private float accumulator;
    public RubeSceneReader sceneReader;
    public RubeScene scene;
    public Box2DDebugRenderer debugRenderer;
    public LevelObjects spriteLayers;
    public SpriteBatch spriteBatch;
    public PolygonSpriteBatch polygonBatch;
    public AssetManager assetManager;
    public String scenePath;
    /**
     * False while the asset manager is still loading the scene. update keeps returning early until
     * this becomes true.
     */
    public boolean sceneLoadDone;
    public String sceneName;
    public OrthographicCamera camera;
    public float viewHeight;
    public float viewWidth;
    public ShapeRenderer shapeRenderer;
    /**
     * Fraction of a step left in the accumulator after the last physics step, from 0 up to below
     * 1. stepPhysics uses it to blend sprite positions between the previous and the current
     * physics state.
     */
    public float interpolation;
    /**
     * Raised when the scene becomes available and lowered at the end of the one-time setup, so the
     * setup runs on exactly one frame per load.
     */
    public boolean sceneReady;
    public Rectangle scissors;
    public Rectangle scissorArea;
    public float cameraX;
    /**
     * While paused, drawing still happens but the camera, the input and the physics step are
     * skipped. When stopped is set, all scene loading, setup and frame work in update is skipped.
     */
    public boolean paused = false;
    public boolean stopped = false;
    public boolean running = false;
    public boolean loaded = false;
    /**
     * One Box2D step covers 1/60 s. The accumulator loop consumes real time in chunks of this
     * size.
     */
    public float timeStep = 0.016666668f;
    public int subSteps = 4;
    private float fixedTimeStep = 0.016666668f;
    public boolean wasReset = false;
    public double lastTime = 0.0d;
    /**
     * When this is set, the next unpaused frame stores the start time of GameTimer and then clears
     * the flag.
     */
    public boolean firstFrame = false;
    public boolean debugMode = false;
    public int frameCount = 0;
    public BikeJoints bikeJoints;
    public BikeController bikeController;
    public MainGame game;
    public boolean useAssetManager;

    /**
     * Drops the level left by the pause menu's quit: its world, parts, sprites and coins.
     */
    public final void resetScene() {
        // The null checks let a reset run even when no world was created. Disposing the world
        // frees its native Box2D memory, and nulling the field keeps later code from using the
        // freed world.
        if (scene != null && scene.world != null) {
            scene.world.dispose();
            scene.world = null;
        }
        // With the list cleared and partCount at zero, stepPhysics moves no sprites until the next
        // setup fills them in again.
        parts.clear();
        partCount = 0;
        spriteLayers.reset();
        // All four coin lists are cleared together so that the bodies, sprites, particles and
        // removal records of the old world do not carry into the next level.
        CoinSpawner.instance.coinBodies.clear();
        CoinSpawner.instance.coinSprites.clear();
        CoinSpawner.instance.particles.clear();
        CoinSpawner.instance.removedCoins.clear();
        // The crash flag and the level-end menu are cleared so that the next run does not start in
        // a crashed or finished state.
        GameState.PlayerBike.crashed = false;
        LevelEndMenu.instance.menuActive = false;
        // Without this, time left over from the old world would be stepped into the first frames
        // of the next one.
        accumulator = 0f;
    }

    public final void loadScene() {
        // The scene file is resolved under the data folder, so a sceneName of "level1.json" gives
        // "data/level1.json".
        scenePath = "data/" + sceneName;
        // A new batch, layer object, part list and pair of vectors are created on every call, so
        // loadScene is expected to run once for each level load.
        polygonBatch = new PolygonSpriteBatch();
        spriteBatch = new SpriteBatch();
        spriteLayers = new LevelObjects();
        parts = new ArrayList();
        imageCenter = new Vector2();
        bodyPosition = new Vector2();
        // Without the asset manager the scene is read synchronously. The ready and loaded flags
        // are raised at once, so the next update call goes straight to the one-time setup.
        if (!useAssetManager) {
            sceneReader = new RubeSceneReader();
            scene = sceneReader.readScene(Gdx.files.internal(scenePath));
            spriteLayers.load(scene, null);
            sceneReady = true;
            loaded = true;
            GameScreen.instance.finished = sceneReady;
        } else {
            assetManager = new AssetManager();
            // Both resolutions have the same 500 by 850 size and differ only in the folder suffix.
            // The resolver picks one of them to choose the folder the texture atlases are read
            // from.
            Resolution low = new Resolution(500, 850, "0.5");
            Resolution high = new Resolution(500, 850, "1");
            ResolutionFileResolver resolver = new ResolutionFileResolver(new InternalFileHandleResolver(), low, high);
            assetManager.setLoader(TextureAtlas.class, new TextureAtlasLoader(resolver));
            // Scenes are resolved as plain internal files, while atlases go through the
            // resolution-aware resolver.
            assetManager.setLoader(RubeScene.class, new RubeSceneLoader(new InternalFileHandleResolver()));
            assetManager.load(scenePath, RubeScene.class);

            // update polls assetManager.update() each frame while this flag is false.
            sceneLoadDone = false;
        }
        // The background atlas has its own asset manager and batch on HudLayout, with a different
        // low-resolution suffix from the one used for the scene.
        HudLayout.instance.assets = new AssetManager();
        HudLayout.instance.batch = new SpriteBatch();
        Resolution low = new Resolution(500, 850, "0.4");
        Resolution high = new Resolution(500, 850, "1");
        ResolutionFileResolver resolver = new ResolutionFileResolver(new InternalFileHandleResolver(), low, high);
        HudLayout.instance.assets.setLoader(TextureAtlas.class, new TextureAtlasLoader(resolver));
        HudLayout.instance.assets.load("data/background/background.atlas", TextureAtlas.class);
        // finishLoading blocks until the atlas is in memory, so the update() call that follows
        // reports completion and the atlas is fetched right away.
        HudLayout.instance.assets.finishLoading();
        if (HudLayout.instance.assets.update()) {
            HudLayout.instance.atlas = HudLayout.instance.assets.get("data/background/background.atlas", TextureAtlas.class);
        }
        // Mode 1 picks the grass background regions and mode 2 the snow ones. Any other mode
        // leaves the three background sprites as they were, and update draws those three sprites
        // every frame.
        if (HudLayout.instance.layoutMode == 1) {
            HudLayout.instance.backdropRegion = HudLayout.instance.atlas.findRegion("Gras/gras_back");
            HudLayout.instance.backdropSprite = new Sprite(HudLayout.instance.backdropRegion);
            HudLayout.instance.backStripRegion = HudLayout.instance.atlas.findRegion("Gras/gras_back1");
            HudLayout.instance.backStripSprite = new Sprite(HudLayout.instance.backStripRegion);
            HudLayout.instance.frontStripRegion = HudLayout.instance.atlas.findRegion("Gras/gras_back2");
            HudLayout.instance.frontStripSprite = new Sprite(HudLayout.instance.frontStripRegion);
        } else if (HudLayout.instance.layoutMode == 2) {
            HudLayout.instance.backdropRegion = HudLayout.instance.atlas.findRegion("Snow/snow_back");
            HudLayout.instance.backdropSprite = new Sprite(HudLayout.instance.backdropRegion);
            HudLayout.instance.backStripRegion = HudLayout.instance.atlas.findRegion("Snow/snow_back1");
            HudLayout.instance.backStripSprite = new Sprite(HudLayout.instance.backStripRegion);
            HudLayout.instance.frontStripRegion = HudLayout.instance.atlas.findRegion("Snow/snow_back2");
            HudLayout.instance.frontStripSprite = new Sprite(HudLayout.instance.frontStripRegion);
        }
    }

    /**
     * Does all of the level's per-frame work. The engine sound block runs first, before the
     * stopped check. Then come scene polling, the one-time setup, music, camera, input, motor
     * syncing, drawing and finally the physics step, in that order. deltaTime is used only by
     * stepPhysics; the other timing reads Gdx.graphics.getDeltaTime().
     */
    public final void update(float deltaTime) {
        // This block runs whenever the scene is loaded and running, including while paused. It is
        // the place where the pause menu and the level-end menu mute the engine.
        if (loaded && running) {
            // Engine loop sound: start once loaded, then follow throttle and wheel speed
            EngineSound engine = EngineSound.instance;
            // The loop starts only once, because loopRequested and loopStarted stay true
            // afterwards. It needs the engine sound loaded, which happens in the one-time setup.
            if (MenuController.instance.effectsOn && engine.engineOn && !engine.loopStarted && !engine.loopRequested
                    && engine.assetManager != null && engine.assetManager.isLoaded(engine.enginePath)) {
                engine.loopRequested = true;
                engine.engineLoop = engine.assetManager.get(engine.enginePath);
                // The loop id is kept on EngineSound, and later setVolume and setPitch calls use
                // it to address this particular playing instance.
                engine.loopId = engine.engineLoop.loop(engine.volume);
                engine.engineLoop.setPitch(engine.loopId, engine.initialPitch);
                engine.loopStarted = true;
            }

            // The loopId > 0 test skips adjustments when loop() did not return a valid id. libGDX
            // returns -1 when a sound cannot be played.
            if (engine.assetManager != null && engine.loopStarted && engine.loopId > 0L
                    && engine.assetManager.isLoaded(engine.enginePath)) {
                // The engine is muted while the pause menu or the level-end menu is shown.
                if (SessionController.instance.pauseMenuOpen || LevelEndMenu.instance.menuActive) {
                    engine.volume = 0.0f;
                    engine.engineLoop.setVolume(engine.loopId, engine.volume);
                }
                // Volume is raised back to 0.5 only with no menu open and no crash. After a crash,
                // the volume keeps whatever value it had.
                if (!SessionController.instance.pauseMenuOpen && !GameState.PlayerBike.crashed && !LevelEndMenu.instance.menuActive && engine.loopId > 0L && engine.volume < 0.5f) {
                    engine.volume = 0.5f;
                    engine.engineLoop.setVolume(engine.loopId, engine.volume);
                }

                if (engine.accelerating && !GameState.PlayerBike.crashed) {
                    engine.engineLoop.setVolume(engine.loopId, engine.volume);
                    if (engine.engineOn) {
                        if (GameState.PlayerBike.leftWheelBody != null) {
                            // speedFactor is the left wheel's angular speed divided by 70. At 35
                            // rad/s the factor is 0.5, so pitch rises by 0.01 on each accelerating
                            // frame.
                            engine.speedFactor = Math.abs(GameState.PlayerBike.leftWheelBody.getAngularVelocity()) / 70.0f;
                        }
                        engine.pitch += engine.speedFactor * 0.02f;
                        // When the front suspension slider moves at positive speed and pitch is
                        // above 1.5, pitch drops by a twentieth of that speed. A joint speed of 2
                        // lowers the pitch by 0.1.
                        if (GameState.PlayerBike.frontSuspensionSlider != null && GameState.PlayerBike.frontSuspensionSlider.getJointSpeed() > 0.0f && engine.pitch > 1.5f) {
                            engine.pitch -= GameState.PlayerBike.frontSuspensionSlider.getJointSpeed() / 20.0f;
                        }
                    }
                    // Pitch is kept at 1.0 or more. Any value above 3.0 is pulled back to 2.9
                    // rather than to 3.0.
                    if (engine.pitch < 1.0f) {
                        engine.pitch = 1.0f;
                    }
                    if (engine.pitch > 3.0f) {
                        engine.pitch = 2.9f;
                    }
                    engine.engineLoop.setPitch(engine.loopId, engine.pitch);
                } else if (engine.pitch > 1.0f) {
                    engine.engineLoop.setVolume(engine.loopId, engine.volume - 0.05f);
                    engine.pitch -= Gdx.graphics.getDeltaTime() * 0.5f;
                    engine.engineLoop.setPitch(engine.loopId, engine.pitch);
                }
            }
        }

        if (!stopped) {
            // sceneLoadDone stays false while the asset manager is still loading, and every frame
            // returns here until update() reports done. It then flips to true so this branch never
            // runs again, and sceneReady triggers the one-time setup on the next frame.
            if (useAssetManager && !sceneLoadDone) {
                // Each call to update() on the asset manager loads a slice of the work and returns
                // true only once everything queued has finished.
                if (assetManager.update()) {
                    sceneLoadDone = true;
                    scene = assetManager.get(scenePath, RubeScene.class);
                    // The sprite layers receive the manager so their textures come from the same
                    // loaded assets as the scene.
                    spriteLayers.load(scene, assetManager);
                    sceneReady = true;
                    loaded = true;
                    // GameScreen is told through its finished flag that the scene is available.
                    GameScreen.instance.finished = sceneReady;
                }
                return;
            }

            if (sceneReady) {
                // One-time setup of joints, bodies, coins and sprites after the scene is loaded
                EngineSound engine = EngineSound.instance;
                // Music starts on the setup frame only if the music preference is on, which it is
                // by default. musicStarted keeps it from starting a second time on later loads.
                if (MenuController.instance.prefs.getBoolean("music", true) && !engine.musicStarted) {
                    engine.music.play();
                    engine.musicStarted = true;
                }
                // The base tuning is a speed limit of 60 and an engine rate of 52. Upgrades only
                // add to these: powerLevel 3 together with engineLevel 2 gives a limit of 65 and a
                // rate of 63.
                BikeController.instance.engineRate = 52;
                BikeController.instance.speedLimit = 60.0f;
                if (BikeJoints.RaceState.powerLevel == 1) {
                    BikeController.instance.speedLimit += 0.0f;
                    BikeController.instance.engineRate += 0;
                } else if (BikeJoints.RaceState.powerLevel == 2) {
                    BikeController.instance.speedLimit += 1.0f;
                    BikeController.instance.engineRate += 2;
                } else if (BikeJoints.RaceState.powerLevel == 3) {
                    BikeController.instance.speedLimit += 2.0f;
                    BikeController.instance.engineRate += 4;
                }
                if (BikeJoints.RaceState.engineLevel == 1) {
                    BikeController.instance.speedLimit += 0.0f;
                    BikeController.instance.engineRate += 0;
                } else if (BikeJoints.RaceState.engineLevel == 2) {
                    BikeController.instance.speedLimit += 3.0f;
                    BikeController.instance.engineRate += 7;
                }
                // brakeBase and motorBase start at 300 and 270, and brakeLevel 2 adds 20 to each.
                BikeController.instance.brakeBase = 300;
                BikeController.instance.motorBase = 270;
                if (BikeJoints.RaceState.brakeLevel == 1) {
                    BikeController.instance.brakeBase += 0;
                    BikeController.instance.motorBase += 0;
                } else if (BikeJoints.RaceState.brakeLevel == 2) {
                    BikeController.instance.brakeBase += 20;
                    BikeController.instance.motorBase += 20;
                }
                // The wheel fixtures are looked up by their names in the scene. frictionLevel 1, 2
                // and 3 give rear/front friction of 5/1, 10/5 and 50/25; any other level keeps the
                // friction stored in the scene.
                BikeJoints.RaceState.rearWheelFixture = instance.scene.get(Fixture.class, "hinter_rad");
                BikeJoints.RaceState.frontWheelFixture = instance.scene.get(Fixture.class, "vorder_rad");
                if (BikeJoints.RaceState.frictionLevel == 1) {
                    BikeJoints.RaceState.rearWheelFixture.setFriction(5.0f);
                    BikeJoints.RaceState.frontWheelFixture.setFriction(1.0f);
                } else if (BikeJoints.RaceState.frictionLevel == 2) {
                    BikeJoints.RaceState.rearWheelFixture.setFriction(10.0f);
                    BikeJoints.RaceState.frontWheelFixture.setFriction(5.0f);
                } else if (BikeJoints.RaceState.frictionLevel == 3) {
                    BikeJoints.RaceState.rearWheelFixture.setFriction(50.0f);
                    BikeJoints.RaceState.frontWheelFixture.setFriction(25.0f);
                }
                // The left wheel joint becomes the drive motor only if it really is a revolute
                // joint. Its on state, speed and torque start from whatever RaceState holds before
                // the first input arrives.
                BikeJoints.RaceState.leftWheelJoint = instance.scene.get(Joint.class, "lrad");
                if (BikeJoints.RaceState.leftWheelJoint instanceof RevoluteJoint) {
                    BikeJoints.RaceState.leftWheelMotor = (RevoluteJoint) BikeJoints.RaceState.leftWheelJoint;
                    if (BikeJoints.RaceState.leftWheelMotor != null) {
                        BikeJoints.RaceState.leftWheelMotor.enableMotor(BikeJoints.RaceState.leftMotorOn);
                        BikeJoints.RaceState.leftWheelMotor.setMotorSpeed(BikeJoints.RaceState.leftMotorSpeed);
                        BikeJoints.RaceState.leftWheelMotor.setMaxMotorTorque(BikeJoints.RaceState.leftMaxTorque);
                    }
                }
                // The right wheel motor always runs at speed 0. When enabled, it resists wheel
                // rotation up to its maximum torque, which makes it act as a brake.
                BikeJoints.RaceState.rightWheelJoint = instance.scene.get(Joint.class, "rrad");
                if (BikeJoints.RaceState.rightWheelJoint instanceof RevoluteJoint) {
                    BikeJoints.RaceState.rightWheelMotor = (RevoluteJoint) BikeJoints.RaceState.rightWheelJoint;
                    if (BikeJoints.RaceState.rightWheelMotor != null) {
                        BikeJoints.RaceState.rightWheelMotor.enableMotor(BikeJoints.RaceState.rightMotorOn);
                        BikeJoints.RaceState.rightWheelMotor.setMotorSpeed(0.0f);
                        BikeJoints.RaceState.rightWheelMotor.setMaxMotorTorque(BikeJoints.RaceState.rightMaxTorque);
                    }
                }
                // suspensionLevel 1 sets the damping ratio to suspensionDamping minus 10 and level
                // 2 uses suspensionDamping unchanged. Any other level keeps the damping stored in
                // the scene.
                BikeJoints.RaceState.suspensionJoint = instance.scene.get(Joint.class, "schwinge_feder");
                if (BikeJoints.RaceState.suspensionJoint instanceof DistanceJoint) {
                    BikeJoints.RaceState.suspensionSpring = (DistanceJoint) BikeJoints.RaceState.suspensionJoint;
                    if (BikeJoints.RaceState.suspensionSpring != null) {
                        if (BikeJoints.RaceState.suspensionLevel == 1) {
                            BikeJoints.RaceState.suspensionSpring.setDampingRatio(BikeJoints.RaceState.suspensionDamping - 10);
                        } else if (BikeJoints.RaceState.suspensionLevel == 2) {
                            BikeJoints.RaceState.suspensionSpring.setDampingRatio(BikeJoints.RaceState.suspensionDamping);
                        }
                    }
                }
                // The fork spring follows the same pattern, with level 1 using forkDamping minus
                // 4.
                BikeJoints.RaceState.forkJoint = instance.scene.get(Joint.class, "gabel_feder");
                if (BikeJoints.RaceState.forkJoint instanceof DistanceJoint) {
                    BikeJoints.RaceState.forkSpring = (DistanceJoint) BikeJoints.RaceState.forkJoint;
                    if (BikeJoints.RaceState.forkSpring != null) {
                        if (BikeJoints.RaceState.forkLevel == 1) {
                            BikeJoints.RaceState.forkSpring.setDampingRatio(BikeJoints.RaceState.forkDamping - 4);
                        } else if (BikeJoints.RaceState.forkLevel == 2) {
                            BikeJoints.RaceState.forkSpring.setDampingRatio(BikeJoints.RaceState.forkDamping);
                        }
                    }
                }
                // The torso position and velocity seed the bike position and the camera focus
                // before the first physics step.
                BikeJoints.RaceState.torsoBody = instance.scene.get(Body.class, "torso");
                if (BikeJoints.RaceState.torsoBody != null) {
                    BikeJoints.RaceState.torsoX = BikeJoints.RaceState.torsoBody.getPosition().x;
                    BikeJoints.RaceState.torsoY = BikeJoints.RaceState.torsoBody.getPosition().y;
                    BikeJoints.RaceState.torsoVelocity = BikeJoints.RaceState.torsoBody.getLinearVelocity();
                    CameraManager.instance.bikeVelX = BikeJoints.RaceState.torsoVelocity.x;
                    CameraManager.instance.bikeVelY = BikeJoints.RaceState.torsoVelocity.y;
                    instance.bikeX = BikeJoints.RaceState.torsoX;
                    instance.bikeY = BikeJoints.RaceState.torsoY;
                    CameraManager.instance.focusX = BikeJoints.RaceState.torsoX;
                    CameraManager.instance.focusY = BikeJoints.RaceState.torsoY;
                }
                // The lean slider gets a fixed maximum motor force of 500. Its on state and speed
                // come from the lean input through RaceState.
                BikeJoints.RaceState.pivotJoint = instance.scene.get(Joint.class, "neigen");
                if (BikeJoints.RaceState.pivotJoint instanceof PrismaticJoint) {
                    BikeJoints.RaceState.pivotSlider = (PrismaticJoint) BikeJoints.RaceState.pivotJoint;
                    if (BikeJoints.RaceState.pivotSlider != null) {
                        BikeJoints.RaceState.pivotSlider.enableMotor(BikeJoints.RaceState.pivotMotorOn);
                        BikeJoints.RaceState.pivotSlider.setMaxMotorForce(500.0f);
                        BikeJoints.RaceState.pivotSlider.setMotorSpeed(BikeJoints.RaceState.pivotMotorSpeed);
                    }
                }

                // The chassis receives one angular impulse here, and only if it spins slower than
                // 10 rad/s. Its angular damping of 40 damps rotation strongly. Its position then
                // replaces the torso values in bikeX, bikeY and the camera focus.
                BikeJoints.RaceState.chassisBody = instance.scene.get(Body.class, "chassis");
                if (BikeJoints.RaceState.chassisBody != null) {
                    if (Math.abs(BikeJoints.RaceState.chassisBody.getAngularVelocity()) < 10.0f) {
                        BikeJoints.RaceState.chassisBody.applyAngularImpulse(BikeJoints.RaceState.chassisImpulse, true);
                    }
                    BikeJoints.RaceState.chassisBody.setAngularDamping(40.0f);
                    BikeJoints.RaceState.chassisX = BikeJoints.RaceState.chassisBody.getPosition().x;
                    BikeJoints.RaceState.chassisY = BikeJoints.RaceState.chassisBody.getPosition().y;
                    instance.bikeX = BikeJoints.RaceState.chassisX;
                    instance.bikeY = BikeJoints.RaceState.chassisY;
                    CameraManager.instance.focusX = BikeJoints.RaceState.chassisX;
                    CameraManager.instance.focusY = BikeJoints.RaceState.chassisY;
                    CameraManager.instance.chassisX = BikeJoints.RaceState.chassisX;
                    CameraManager.instance.chassisY = BikeJoints.RaceState.chassisY;
                }
                // The exhaust position feeds the smoke effect, which update places 0.15 to the
                // left of this point.
                BikeJoints.RaceState.exhaustBody = instance.scene.get(Body.class, "exhaust");
                if (BikeJoints.RaceState.exhaustBody != null) {
                    BikeJoints.RaceState.exhaustX = BikeJoints.RaceState.exhaustBody.getPosition().x;
                    BikeJoints.RaceState.exhaustY = BikeJoints.RaceState.exhaustBody.getPosition().y;
                    CameraManager.instance.exhaustX = BikeJoints.RaceState.exhaustX;
                    CameraManager.instance.exhaustY = BikeJoints.RaceState.exhaustY;
                }
                GameState.PlayerBike.launched = false;
                GameScreen.instance.initialized = true;
                // sprites and images are captured here for the image loop below.
                sprites = LevelObjects.instance.spriteList;
                images = scene.getImages();
                imageCount = images.size;
                // frontSuspensionSlider is used by the engine pitch code only once this cast
                // succeeds. Until then the pitch code skips that adjustment.
                GameState.PlayerBike.frontSuspensionJoint = instance.scene.get(Joint.class, "prismvorn");
                if (GameState.PlayerBike.frontSuspensionJoint instanceof PrismaticJoint) {
                    GameState.PlayerBike.frontSuspensionSlider = (PrismaticJoint) GameState.PlayerBike.frontSuspensionJoint;
                }
                // The rider name picks the headwear body. The name "zylinder" maps to the body
                // named "cylinder"; every other name matches its body name. With an unknown name,
                // riderBody keeps its previous value.
                if (BikeJoints.RaceState.riderName.equals("helm")) {
                    GameState.PlayerBike.riderBody = instance.scene.get(Body.class, "helm");
                }
                if (BikeJoints.RaceState.riderName.equals("zylinder")) {
                    GameState.PlayerBike.riderBody = instance.scene.get(Body.class, "cylinder");
                }
                if (BikeJoints.RaceState.riderName.equals("smiley")) {
                    GameState.PlayerBike.riderBody = instance.scene.get(Body.class, "smiley");
                }
                if (BikeJoints.RaceState.riderName.equals("captain")) {
                    GameState.PlayerBike.riderBody = instance.scene.get(Body.class, "captain");
                }
                if (BikeJoints.RaceState.riderName.equals("unclesam")) {
                    GameState.PlayerBike.riderBody = instance.scene.get(Body.class, "unclesam");
                }
                if (BikeJoints.RaceState.riderName.equals("rugby")) {
                    GameState.PlayerBike.riderBody = instance.scene.get(Body.class, "rugby");
                }
                if (BikeJoints.RaceState.riderName.equals("wikinger")) {
                    GameState.PlayerBike.riderBody = instance.scene.get(Body.class, "wikinger");
                }
                // The named bike bodies are stored on GameState.PlayerBike. The contact listener
                // below receives that object, and the engine sound reads the left wheel from it.
                GameState.PlayerBike.torsoBody = instance.scene.get(Body.class, "torso");
                GameState.PlayerBike.headBody = instance.scene.get(Body.class, "kopf");
                GameState.PlayerBike.startBody = instance.scene.get(Body.class, "start");
                GameState.PlayerBike.stopBody = instance.scene.get(Body.class, "stop");
                GameState.PlayerBike.chassisBody = instance.scene.get(Body.class, "chassis");
                GameState.PlayerBike.leftWheelBody = instance.scene.get(Body.class, "lrad");
                GameState.PlayerBike.rightWheelBody = instance.scene.get(Body.class, "rrad");
                GameState.PlayerBike.swingBody = instance.scene.get(Body.class, "schwinge");
                instance.scene.world.setContactListener(new BikeContactListener(GameState.PlayerBike));
                // Automatic force clearing is turned off because stepPhysics may step several
                // times per frame. It clears forces once after its loop, so any force applied
                // during the frame acts on every sub-step.
                scene.world.setAutoClearForces(false);
                // Every body is scanned for a custom "is_coin" property, which defaults to false.
                // Each coin gets one sprite and one particle effect, added at the same list
                // position as its body.
                CoinSpawner.instance.bodies = instance.scene.getBodies();
                for (int i = 0; i < CoinSpawner.instance.bodies.size; i++) {
                    CoinSpawner.instance.body = CoinSpawner.instance.bodies.get(i);
                    CoinSpawner.instance.property = instance.scene.getProperty(CoinSpawner.instance.body);
                    if (CoinSpawner.instance.property != null) {
                        CoinSpawner.instance.isCoin = CoinSpawner.instance.property.getBool("is_coin", false);
                        if (CoinSpawner.instance.isCoin && CoinSpawner.instance.body != null) {
                            CoinSpawner.instance.coinBodies.add(CoinSpawner.instance.body);
                            CoinSpawner.instance.coinSprite = new Sprite(CoinSpawner.instance.coinRegion);
                            // The coin region is scaled down by 60 in both directions and centred
                            // on the body. A 60 by 60 region becomes a 1 by 1 sprite whose corner
                            // sits 0.5 left of and 0.5 below the body.
                            CoinSpawner.instance.coinSprite.setSize(CoinSpawner.instance.coinSprite.getWidth() / 60.0f, CoinSpawner.instance.coinSprite.getHeight() / 60.0f);
                            CoinSpawner.instance.coinSprite.setPosition(
                                    CoinSpawner.instance.body.getPosition().x - CoinSpawner.instance.coinSprite.getWidth() / 2.0f,
                                    CoinSpawner.instance.body.getPosition().y - CoinSpawner.instance.coinSprite.getHeight() / 2.0f);
                            CoinSpawner.instance.coinSprites.add(CoinSpawner.instance.coinSprite);
                            CoinSpawner.instance.coinParticle = new ParticleEffect();
                            // Each coin loads its own copy of the particle file, with the coin
                            // folder as the image directory, so load time grows with the coin
                            // count.
                            CoinSpawner.instance.coinParticle.load(Gdx.files.internal("data/coin/coin_particle.p"), Gdx.files.internal("data/coin/"));
                            CoinSpawner.instance.coinParticle.setPosition(
                                    CoinSpawner.instance.body.getPosition().x,
                                    CoinSpawner.instance.body.getPosition().y);
                            CoinSpawner.instance.particles.add(CoinSpawner.instance.coinParticle);
                        }
                    }
                }

                CoinSpawner.instance.loaded = true;
                // The engine, crash and coin sounds are loaded only on the first setup, and
                // finishLoading blocks until they are ready. Later setups reuse the same manager.
                if (EngineSound.instance.assetManager == null) {
                    EngineSound.instance.assetManager = new AssetManager();
                    EngineSound.instance.assetManager.load(EngineSound.instance.enginePath, Sound.class);
                    EngineSound.instance.assetManager.load(EngineSound.instance.crashSoundPath, Sound.class);
                    EngineSound.instance.assetManager.load(EngineSound.instance.coinSoundPath, Sound.class);
                    EngineSound.instance.assetManager.finishLoading();
                }
                // The coin and crash sounds are the ones the manager holds, so each file loads once.
                EngineSound.instance.coinSound = EngineSound.instance.assetManager.get(EngineSound.instance.coinSoundPath, Sound.class);
                EngineSound.instance.crashSound = EngineSound.instance.assetManager.get(EngineSound.instance.crashSoundPath, Sound.class);

                // Bind a part to every image attached to a dynamic body
                for (index = 0; index < images.size; index++) {
                    currentImage = (RubeImage) images.get(index);
                    // Images with no body, or on static or kinematic bodies, are skipped. Those
                    // sprites do not move with physics.
                    imageCenter.set(currentImage.center);
                    imageBody = currentImage.body;
                    if (imageBody == null) {
                        continue;
                    }

                    if (imageBody.getType() != BodyType.DynamicBody) {
                        continue;
                    }

                    currentBody = imageBody;
                    // Both angles are converted to degrees because Sprite rotation and
                    // Vector2.rotate work in degrees.
                    imageAngle = currentImage.angle * MathUtils.radiansToDegrees;
                    bodyAngle = imageBody.getAngle() * MathUtils.radiansToDegrees;
                    // The sprite is taken with the image index, which relies on sprites and images
                    // having the same order and length.
                    currentSprite = (RubeSprite) sprites.get(index);
                    // This is the world position of the sprite's lower-left corner. For a centre
                    // of (1,0), a body angle of pi/2, a body at (10,5) and an image of 2 by 1:
                    // rotation gives (0,1), adding the position gives (10,6), and subtracting half
                    // the size gives (9,5.5).
                    bodyPosition.set(imageCenter).rotateRad(imageBody.getAngle()).add(imageBody.getPosition()).sub(currentImage.width / 2.0f,
                            currentImage.height / 2.0f);
                    part = new BikePart(game, bodyPosition.x, bodyPosition.y, bodyAngle, imageAngle, imageCenter.x, imageCenter.y, currentBody);
                    part.sprite = currentSprite;
                    // partCount is refreshed from the current size of the parts list on each
                    // qualifying image.
                    partCount = parts.size();
                    // The seven headwear bodies are looked up again on every iteration, so each
                    // comparison below uses the current scene lookup.
                    BikeJoints.RaceState.smileyBody = instance.scene.get(Body.class, "smiley");
                    BikeJoints.RaceState.cylinderBody = instance.scene.get(Body.class, "cylinder");
                    BikeJoints.RaceState.wikingerBody = instance.scene.get(Body.class, "wikinger");
                    BikeJoints.RaceState.unclesamBody = instance.scene.get(Body.class, "unclesam");
                    BikeJoints.RaceState.captainBody = instance.scene.get(Body.class, "captain");
                    BikeJoints.RaceState.rugbyBody = instance.scene.get(Body.class, "rugby");
                    BikeJoints.RaceState.helmBody = instance.scene.get(Body.class, "helm");

                    // Hide the headwear sprites the rider is not wearing
                    if (currentBody == BikeJoints.RaceState.smileyBody && currentBody != null && !BikeJoints.RaceState.riderName.equals("smiley")) {
                        currentSprite.setAlpha(0.0f);
                    }

                    if (currentBody == BikeJoints.RaceState.cylinderBody && currentBody != null && !BikeJoints.RaceState.riderName.equals("zylinder")) {
                        currentSprite.setAlpha(0.0f);
                    }

                    if (currentBody == BikeJoints.RaceState.wikingerBody && currentBody != null && !BikeJoints.RaceState.riderName.equals("wikinger")) {
                        currentSprite.setAlpha(0.0f);
                    }

                    if (currentBody == BikeJoints.RaceState.unclesamBody && currentBody != null && !BikeJoints.RaceState.riderName.equals("unclesam")) {
                        currentSprite.setAlpha(0.0f);
                    }

                    if (currentBody == BikeJoints.RaceState.captainBody && currentBody != null && !BikeJoints.RaceState.riderName.equals("captain")) {
                        currentSprite.setAlpha(0.0f);
                    }

                    if (currentBody == BikeJoints.RaceState.rugbyBody && currentBody != null && !BikeJoints.RaceState.riderName.equals("rugby")) {
                        currentSprite.setAlpha(0.0f);
                    }

                    if (currentBody == BikeJoints.RaceState.helmBody && currentBody != null && !BikeJoints.RaceState.riderName.equals("helm")) {
                        currentSprite.setAlpha(0.0f);
                    }

                    // The torso's sprite becomes the camera target, and the camera jumps straight
                    // to it. stepPhysics reads this target every frame to set targetX and targetY.
                    if (currentBody == scene.get(Body.class, "torso")) {
                        if (currentBody != null) {
                            CameraManager.instance.cameraTarget = currentSprite;
                            CameraManager.instance.camera.position.set(currentSprite.getX(), currentSprite.getY(), 0.0f);
                        } else {
                            Gdx.app.log("originpos body null", "");
                        }
                    }
                }

                // Clearing sceneReady ends the setup, so the frames that follow skip straight to
                // normal play.
                sceneReady = false;
            }

            if (loaded && running) {
                EngineSound engine = EngineSound.instance;
                // Level-end menu: baseVolume - 0.8; pause menu: 0; normal play: baseVolume - 0.5.
                // Each is set only when it differs, so setVolume isn't called every frame.
                if (MenuController.instance.prefs.getBoolean("music", true)) {
                    // With a baseVolume of 1, music plays at 0.2 behind the level-end menu, 0
                    // under the pause menu and 0.5 in normal play.
                    if (LevelEndMenu.instance.menuActive && engine.music.getVolume() != engine.baseVolume - 0.8f) {
                        engine.music.setVolume(engine.baseVolume - 0.8f);
                    }
                    if (SessionController.instance.pauseMenuOpen && engine.music.getVolume() != 0.0f) {
                        engine.music.setVolume(0.0f);
                    } else if (!SessionController.instance.pauseMenuOpen && !LevelEndMenu.instance.menuActive && engine.music.getVolume() != engine.baseVolume - 0.5f) {
                        engine.music.setVolume(engine.baseVolume - 0.5f);
                    }
                }
                if (!paused) {
                    // Camera follow and zoom depending on speed and throttle
                    CameraManager.instance.frameDelta = Gdx.graphics.getDeltaTime();
                    Vector3 cameraPos = CameraManager.instance.camera.position;

                    // While not zooming, zoomLevel moves toward 0.008 in proportion to the frame
                    // time, and only as long as it is 0.1 or more. At 1/60 s a value of 0.5
                    // becomes about 0.4918.
                    if (!CameraManager.instance.zooming) {
                        if (CameraManager.instance.zoomLevel >= 0.1f) {
                            CameraManager.instance.zoomLevel -= (CameraManager.instance.zoomLevel - 0.008f) * CameraManager.instance.frameDelta;
                        }
                    }

                    if (!CameraManager.instance.running) {
                        // While the camera is not in its running state, the offset is set to 54
                        // times the frame delta. Once running, it shrinks by 0.01 per frame until
                        // it goes below zero.
                        CameraManager.instance.cameraOffsetX = 54.0f * CameraManager.instance.frameDelta;
                    } else if (CameraManager.instance.cameraOffsetX >= 0.0f) {
                        CameraManager.instance.cameraOffsetX -= 0.01f;
                    }

                    // The camera closes a zoomLevel share of the gap to a point 10 units ahead of
                    // the target; at 60 fps, 60 times the delta is 1. With the target at 100, the
                    // camera at 95 and zoom 0.2, it moves (100-95+10)*0.2 = 3 units.
                    CameraManager.instance.moveX = (CameraManager.instance.targetX - cameraPos.x + 10.0f) * CameraManager.instance.zoomLevel * 60.0f * CameraManager.instance.frameDelta;
                    // Vertically, the aim point is 0.5 above the target and the rate is doubled.
                    // With the target at 5, the camera at 4 and zoom 0.2, the move is 1.5*0.2*2 =
                    // 0.6.
                    CameraManager.instance.moveY = (CameraManager.instance.targetY - cameraPos.y + 0.5f) * CameraManager.instance.zoomLevel * 2.0f * 60.0f * CameraManager.instance.frameDelta;

                    // baseWorldWidth sets how wide a slice of the world is visible. A slow bike
                    // narrows it by 0.1 per frame down to 54, and a bike faster than 20 widens it
                    // by 0.1 per frame up to about 65.
                    if (CameraManager.baseWorldWidth > 54.0f && CameraManager.instance.bikeVelX < 3.0f && CameraManager.instance.bikeVelX > -0.5f && !CameraManager.instance.running && !GameState.PlayerBike.throttled) {
                        CameraManager.baseWorldWidth -= 0.1f;
                    }

                    if (CameraManager.baseWorldWidth <= 65.0f && CameraManager.instance.bikeVelX > 20.0f && !CameraManager.instance.running && !GameState.PlayerBike.throttled) {
                        CameraManager.baseWorldWidth += 0.1f;
                    }

                    // Throttle widens the view by 0.4 per frame up to 100. Releasing it narrows
                    // the view by 0.4 per frame back toward 60. The running state shrinks the view
                    // by 0.35 per frame down to about 27.
                    if (GameState.PlayerBike.throttled && !CameraManager.instance.running && CameraManager.baseWorldWidth < 100.0f) {
                        CameraManager.baseWorldWidth += 0.4f;
                    }

                    if (!GameState.PlayerBike.throttled && !CameraManager.instance.running && CameraManager.baseWorldWidth > 60.0f) {
                        CameraManager.baseWorldWidth -= 0.4f;
                    }

                    if (CameraManager.instance.running && CameraManager.baseWorldWidth >= 27.0f) {
                        CameraManager.baseWorldWidth -= 0.35f;
                    }

                    // Height follows the screen aspect ratio. A width of 60 on a 1920 by 1080
                    // screen gives a height of 60*1080/1920 = 33.75.
                    CameraManager.instance.camera.viewportHeight = CameraManager.baseWorldWidth * CameraManager.instance.screenHeight / CameraManager.instance.screenWidth;
                    CameraManager.instance.camera.viewportWidth = CameraManager.baseWorldWidth;
                    // The touch anchors receive the same viewport height and width values just
                    // computed.
                    SessionController.instance.touchAnchorX = CameraManager.baseWorldWidth * CameraManager.instance.screenHeight / CameraManager.instance.screenWidth;
                    SessionController.instance.touchAnchorY = CameraManager.baseWorldWidth;
                    // The exhaust smoke follows the exhaust body, 0.15 to its left.
                    CameraManager.instance.exhaustSmoke.setPosition(CameraManager.instance.exhaustX - 0.15f, CameraManager.instance.exhaustY);
                    // The batch takes the combined matrix before the translate and update calls,
                    // so it holds the matrix from the previous camera update.
                    CameraManager.instance.batch.setProjectionMatrix(CameraManager.instance.camera.combined);
                    CameraManager.instance.camera.translate(CameraManager.instance.moveX, CameraManager.instance.moveY);
                    CameraManager.instance.camera.update();
                    CameraManager.instance.cameraX = CameraManager.instance.camera.position.x;
                    CameraManager.instance.cameraY = CameraManager.instance.camera.position.y;
                    instance.viewHeight = CameraManager.instance.camera.viewportHeight;
                    instance.viewWidth = CameraManager.instance.camera.viewportWidth;
                    instance.cameraX = CameraManager.instance.cameraX;
                    instance.cameraY = CameraManager.instance.cameraY;
                    // The new camera position is copied to this object, to HudLayout and to
                    // RaceState, so the backdrop and the scissor area follow the camera.
                    HudLayout.instance.anchorX = CameraManager.instance.cameraX;
                    HudLayout.instance.anchorY = CameraManager.instance.cameraY;
                    RaceState.instance.scrollX = CameraManager.instance.cameraX;
                    RaceState.instance.scrollY = CameraManager.instance.cameraY;
                }

                if (running) {
                    if (!paused) {
                        // All input effects below scale with this frame delta, while the physics
                        // step uses the deltaTime passed to update.
                        BikeController.instance.frameDelta = Gdx.graphics.getDeltaTime();
                        if (!GameState.PlayerBike.crashed) {
                            if (Gdx.app.getType() == ApplicationType.Desktop) {
                                // On desktop, S brakes by enabling both wheel motors with the base
                                // brake and motor torques at speed 0. When S is up, speed is reset
                                // to 0, so any throttle speed below is rebuilt from zero each
                                // frame.
                                if (Gdx.input.isKeyPressed(Keys.S)) {
                                    BikeController.instance.motorOn = true;
                                    BikeController.instance.brakeOn = true;
                                    BikeController.instance.speed = 0.0f;
                                    BikeController.instance.brakeTorque = BikeController.instance.brakeBase;
                                    BikeController.instance.motorTorque = BikeController.instance.motorBase;
                                    BikeController.instance.brakeEngaged = true;
                                    BikeController.instance.brakeAlpha = 1.0f;
                                } else {
                                    BikeController.instance.brakeAlpha = 0.6f;
                                    BikeController.instance.motorOn = false;
                                    BikeController.instance.brakeOn = false;
                                    BikeController.instance.speed = 0.0f;
                                    BikeController.instance.brakeEngaged = false;
                                }

                                // W is handled after S, so holding both ends with brakeOn false, a
                                // motor torque of 350 and a speed increment. brakeTorque and
                                // brakeEngaged keep the values S set.
                                if (Gdx.input.isKeyPressed(Keys.W)) {
                                    EngineSound.instance.engineOn = true;
                                    BikeController.instance.motorOn = true;
                                    BikeController.instance.brakeOn = false;
                                    BikeController.instance.motorTorque = 350;
                                    // Speed gains speedLimit times engineRate times the frame
                                    // delta. At 60 fps with base tuning that is 60*52/60 = 52,
                                    // below the limit of 60.
                                    BikeController.instance.speed += BikeController.instance.speedLimit * BikeController.instance.engineRate * BikeController.instance.frameDelta;
                                    BikeController.instance.gasPressed = true;
                                    BikeController.instance.gasLatched = true;
                                    BikeController.instance.gasAlpha = 1.0f;
                                    EngineSound.instance.accelerating = true;
                                } else {
                                    BikeController.instance.gasAlpha = 0.6f;
                                    EngineSound.instance.accelerating = false;
                                }

                                // A leans with 470 times the delta (about 7.8 at 60 fps), and D
                                // leans the other way with -380 times the delta (about -6.3). D is
                                // handled after A, so D's values win when both are held.
                                if (Gdx.input.isKeyPressed(Keys.A)) {
                                    BikeController.instance.leaning = true;
                                    BikeController.instance.leanAngle = -2.0f;
                                    BikeController.instance.leanTorque = 470.0f * BikeController.instance.frameDelta;
                                    BikeController.instance.leftAlpha = 1.0f;
                                } else {
                                    BikeController.instance.leaning = false;
                                    BikeController.instance.leanAngle = 0.0f;
                                    BikeController.instance.leanTorque = 0.0f;
                                    BikeController.instance.leanSpring = 0.0f;
                                    BikeController.instance.leftAlpha = 0.6f;
                                }

                                if (Gdx.input.isKeyPressed(Keys.D)) {
                                    BikeController.instance.leaning = true;
                                    BikeController.instance.leanAngle = 2.0f;
                                    BikeController.instance.leanTorque = -380.0f * BikeController.instance.frameDelta;
                                    BikeController.instance.rightAlpha = 1.0f;
                                } else {
                                    BikeController.instance.rightAlpha = 0.6f;
                                }
                            }

                            // In touch mode one, each control first resets its effect when it is
                            // not touched, and only then are touched controls applied. The later
                            // checks therefore override the earlier resets within the same frame.
                            if (Gdx.app.getType() == ApplicationType.Android) {
                                if (MenuController.instance.modeOne) {
                                    if (!BikeController.instance.isInArea(ControlTextures.leanLeftSprite)) {
                                        BikeController.instance.leaning = false;
                                        BikeController.instance.leanAngle = 0.0f;
                                        BikeController.instance.leanTorque = 0.0f;
                                        BikeController.instance.leftAlpha = 0.6f;
                                    }
                                    if (!BikeController.instance.isInArea(ControlTextures.leanRightSprite)) {
                                        BikeController.instance.rightAlpha = 0.6f;
                                    }
                                    if (!BikeController.instance.isInArea(ControlTextures.gasSprite)) {
                                        BikeController.instance.motorOn = false;
                                        BikeController.instance.brakeOn = false;
                                        BikeController.instance.motorTorque = 0;
                                        BikeController.instance.speed = 0.0f;
                                        BikeController.instance.gasAlpha = 0.6f;
                                        EngineSound.instance.accelerating = false;
                                    }
                                    // This reset runs whenever the brake is not touched, so speed
                                    // goes back to 0 every frame. A held gas button then gives
                                    // exactly one increment per frame.
                                    if (!BikeController.instance.isInArea(ControlTextures.brakeSprite)) {
                                        BikeController.instance.motorOn = false;
                                        BikeController.instance.brakeOn = false;
                                        BikeController.instance.speed = 0.0f;
                                        BikeController.instance.brakeTorque = 0;
                                        BikeController.instance.motorTorque = 0;
                                        BikeController.instance.brakeEngaged = false;
                                        BikeController.instance.brakeAlpha = 0.6f;
                                    }
                                    if (BikeController.instance.isInArea(ControlTextures.leanLeftSprite)) {
                                        BikeController.instance.leaning = true;
                                        BikeController.instance.leanAngle = -2.0f;
                                        BikeController.instance.leanTorque = 470.0f * BikeController.instance.frameDelta;
                                        BikeController.instance.leftAlpha = 1.0f;
                                    }
                                    if (BikeController.instance.isInArea(ControlTextures.leanRightSprite)) {
                                        BikeController.instance.leaning = true;
                                        BikeController.instance.leanAngle = 2.0f;
                                        BikeController.instance.leanTorque = -380.0f * BikeController.instance.frameDelta;
                                        BikeController.instance.rightAlpha = 1.0f;
                                    }
                                    if (BikeController.instance.isInArea(ControlTextures.gasSprite)) {
                                        EngineSound.instance.engineOn = true;
                                        EngineSound.instance.accelerating = true;
                                        BikeController.instance.motorOn = true;
                                        BikeController.instance.brakeOn = false;
                                        BikeController.instance.motorTorque = 350;
                                        BikeController.instance.speed += BikeController.instance.speedLimit * BikeController.instance.engineRate * BikeController.instance.frameDelta;
                                        BikeController.instance.gasPressed = true;
                                        BikeController.instance.gasLatched = true;
                                        BikeController.instance.gasAlpha = 1.0f;
                                    }
                                    if (BikeController.instance.isInArea(ControlTextures.brakeSprite)) {
                                        BikeController.instance.motorOn = true;
                                        BikeController.instance.brakeOn = true;
                                        BikeController.instance.speed = 0.0f;
                                        BikeController.instance.brakeTorque = BikeController.instance.brakeBase;
                                        BikeController.instance.motorTorque = BikeController.instance.motorBase;
                                        BikeController.instance.brakeEngaged = true;
                                        BikeController.instance.brakeAlpha = 1.0f;
                                    }
                                }

                                // Tilt mode needs an accelerometer and runs inside the Android
                                // block, after the checks of mode one.
                                if (MenuController.instance.modeTwo && Gdx.input.isPeripheralAvailable(Peripheral.Accelerometer)) {
                                    // Tilt steering: lean follows the accelerometer, touch halves for gas and brake
                                    BikeController.instance.tiltAngle = 0.0f;
                                    BikeController.instance.tiltTorque = 0.0f;
                                    // Lean angle is 0.4 times the accelerometer Y reading and
                                    // torque is 40 times it. Lean torque is the tilt torque times
                                    // the delta times -3, capped at 7 in either direction. A
                                    // reading of -5 gives an angle of -2 and a raw torque of 10,
                                    // which is capped to 7.
                                    BikeController.instance.tiltAngle = Gdx.input.getAccelerometerY() * 0.4f;
                                    BikeController.instance.tiltTorque = Gdx.input.getAccelerometerY() * 40.0f;
                                    if (Gdx.input.getAccelerometerY() < 0.0f) {
                                        BikeController.instance.leaning = true;
                                        if (BikeController.instance.leanAngle > -2.0f) {
                                            BikeController.instance.leanAngle = BikeController.instance.tiltAngle;
                                        }
                                        if (BikeController.instance.leanTorque < 7.0f) {
                                            BikeController.instance.leanTorque = BikeController.instance.tiltTorque * BikeController.instance.frameDelta * -3.0f;
                                        }
                                        if (BikeController.instance.leanTorque > 7.0f) {
                                            BikeController.instance.leanTorque = 7.0f;
                                        }
                                    }
                                    // With a reading of exactly 0, neither branch runs, so the
                                    // lean values from the previous frame stay in place.
                                    if (Gdx.input.getAccelerometerY() > 0.0f) {
                                        BikeController.instance.leaning = true;
                                        if (BikeController.instance.leanAngle < 2.0f) {
                                            BikeController.instance.leanAngle = BikeController.instance.tiltAngle;
                                        }
                                        if (BikeController.instance.leanTorque > -7.0f) {
                                            BikeController.instance.leanTorque = BikeController.instance.tiltTorque * BikeController.instance.frameDelta * -3.0f;
                                        }
                                        if (BikeController.instance.leanTorque < -7.0f) {
                                            BikeController.instance.leanTorque = -7.0f;
                                        }
                                    }
                                    // The region (0, 0.3, 0, 1) is tested three times: twice to
                                    // release the controls and once to apply gas. The region (0.7,
                                    // 1, 0, 1) applies the brake.
                                    if (!BikeController.instance.isInArea(0.0f, 0.3f, 0.0f, 1.0f)) {
                                        EngineSound.instance.accelerating = false;
                                        BikeController.instance.motorOn = false;
                                        BikeController.instance.brakeOn = false;
                                        BikeController.instance.motorTorque = 0;
                                        BikeController.instance.speed = 0.0f;
                                    }
                                    if (!BikeController.instance.isInArea(0.0f, 0.3f, 0.0f, 1.0f)) {
                                        BikeController.instance.motorOn = false;
                                        BikeController.instance.brakeOn = false;
                                        BikeController.instance.speed = 0.0f;
                                        BikeController.instance.brakeTorque = 0;
                                        BikeController.instance.motorTorque = 0;
                                        BikeController.instance.brakeEngaged = false;
                                    }
                                    if (BikeController.instance.isInArea(0.0f, 0.3f, 0.0f, 1.0f)) {
                                        EngineSound.instance.engineOn = true;
                                        EngineSound.instance.accelerating = true;
                                        BikeController.instance.motorOn = true;
                                        BikeController.instance.brakeOn = false;
                                        BikeController.instance.motorTorque = 350;
                                        BikeController.instance.speed += BikeController.instance.speedLimit * BikeController.instance.engineRate * BikeController.instance.frameDelta;
                                        BikeController.instance.gasPressed = true;
                                        BikeController.instance.gasLatched = true;
                                    }
                                    if (BikeController.instance.isInArea(0.7f, 1.0f, 0.0f, 1.0f)) {
                                        BikeController.instance.motorOn = true;
                                        BikeController.instance.brakeOn = true;
                                        BikeController.instance.speed = 0.0f;
                                        BikeController.instance.brakeTorque = BikeController.instance.brakeBase;
                                        BikeController.instance.motorTorque = BikeController.instance.motorBase;
                                        BikeController.instance.brakeEngaged = true;
                                    }
                                }
                            }

                            // Mode three sits outside the platform checks, so it runs on any
                            // platform while the bike has not crashed.
                            if (MenuController.instance.modeThree) {
                                if (!BikeController.instance.isInArea(0.7f, 1.0f, 0.0f, 1.0f)) {
                                    BikeController.instance.leaning = false;
                                    BikeController.instance.leanAngle = 0.0f;
                                    BikeController.instance.leanTorque = 0.0f;
                                }
                                if (!BikeController.instance.isInArea(0.0f, 0.3f, 0.0f, 1.0f)) {
                                    EngineSound.instance.accelerating = false;
                                    BikeController.instance.motorOn = false;
                                    BikeController.instance.brakeOn = false;
                                    BikeController.instance.motorTorque = 0;
                                    BikeController.instance.speed = 0.0f;
                                }
                                if (!BikeController.instance.isInArea(0.0f, 0.3f, 0.0f, 1.0f)) {
                                    BikeController.instance.motorOn = false;
                                    BikeController.instance.brakeOn = false;
                                    BikeController.instance.speed = 0.0f;
                                    BikeController.instance.brakeTorque = 0;
                                    BikeController.instance.motorTorque = 0;
                                    BikeController.instance.brakeEngaged = false;
                                }
                                // The region (0, 0.3) is split at 0.5, with 0.5 to 1 for gas and 0
                                // to 0.5 for brake. Region (0.7, 1) is split the same way for left
                                // lean and right lean.
                                if (BikeController.instance.isInArea(0.0f, 0.3f, 0.5f, 1.0f)) {
                                    EngineSound.instance.engineOn = true;
                                    EngineSound.instance.accelerating = true;
                                    BikeController.instance.motorOn = true;
                                    BikeController.instance.brakeOn = false;
                                    BikeController.instance.motorTorque = 350;
                                    BikeController.instance.speed += BikeController.instance.speedLimit * BikeController.instance.engineRate * BikeController.instance.frameDelta;
                                    BikeController.instance.gasPressed = true;
                                    BikeController.instance.gasLatched = true;
                                }
                                if (BikeController.instance.isInArea(0.0f, 0.3f, 0.0f, 0.5f)) {
                                    BikeController.instance.motorOn = true;
                                    BikeController.instance.brakeOn = true;
                                    BikeController.instance.speed = 0.0f;
                                    BikeController.instance.brakeTorque = BikeController.instance.brakeBase;
                                    BikeController.instance.motorTorque = BikeController.instance.motorBase;
                                    BikeController.instance.brakeEngaged = true;
                                }
                                if (BikeController.instance.isInArea(0.7f, 1.0f, 0.5f, 1.0f)) {
                                    BikeController.instance.leaning = true;
                                    BikeController.instance.leanAngle = -2.0f;
                                    BikeController.instance.leanTorque = 470.0f * BikeController.instance.frameDelta;
                                }
                                if (BikeController.instance.isInArea(0.7f, 1.0f, 0.0f, 0.5f)) {
                                    BikeController.instance.leaning = true;
                                    BikeController.instance.leanAngle = 2.0f;
                                    BikeController.instance.leanTorque = -380.0f * BikeController.instance.frameDelta;
                                }
                            }

                            // A reset tears down the scene, its world and the sprite batch. It
                            // then shows the game screen again and restores the camera width to
                            // 33, and the frame ends there, before the dropped world is stepped.
                            if (BikeController.instance.resetRequested) {
                                GameState.PlayerBike.crashed = false;
                                instance.scene.clear();
                                instance.scene.world.dispose();
                                instance.scene.world = null;
                                instance.spriteLayers.reset();
                                instance.spriteBatch.dispose();
                                MenuScreen menu = MenuScreen.instance;
                                // Setting the current screen again makes libGDX call hide and then
                                // show on it, which rebuilds the level from the screen's own code.
                                menu.game.setScreen(menu.game.getScreen());
                                CameraManager.baseWorldWidth = 33.0f;
                                CameraManager.instance.running = false;
                                Gdx.app.log("reset\t", "reset");
                                // The request is cleared before returning, so the teardown runs
                                // only once for each request.
                                BikeController.instance.resetRequested = false;
                                return;
                            }
                        }

                        // After a crash, every control is released and all four buttons are dimmed
                        // to 0.6, whatever the input code above set.
                        if (GameState.PlayerBike.crashed) {
                            BikeController.instance.motorOn = false;
                            BikeController.instance.brakeOn = false;
                            BikeController.instance.speed = 0.0f;
                            BikeController.instance.brakeEngaged = false;
                            BikeController.instance.leanTorque = 0.0f;
                            BikeController.instance.brakeAlpha = 0.6f;
                            BikeController.instance.gasAlpha = 0.6f;
                            BikeController.instance.rightAlpha = 0.6f;
                            BikeController.instance.leftAlpha = 0.6f;
                        }

                        instance.distance = BikeController.instance.distanceTravelled;
                        ControlTextures.leftAlpha = BikeController.instance.leftAlpha;
                        ControlTextures.rightAlpha = BikeController.instance.rightAlpha;
                        ControlTextures.brakeAlpha = BikeController.instance.brakeAlpha;
                        ControlTextures.gasAlpha = BikeController.instance.gasAlpha;
                        // Controller state maps onto the joints: leaning turns on the lean slider,
                        // leanAngle is its motor speed, motorOn drives the left wheel and brakeOn
                        // enables the right-wheel brake.
                        BikeJoints.RaceState.pivotMotorOn = BikeController.instance.leaning;
                        BikeJoints.RaceState.pivotMotorSpeed = BikeController.instance.leanAngle;
                        BikeJoints.RaceState.leftMotorOn = BikeController.instance.motorOn;
                        BikeJoints.RaceState.rightMotorOn = BikeController.instance.brakeOn;
                        // Speed is capped at speedLimit before it becomes the left motor speed. At
                        // 30 fps with base tuning, one increment of 60*52/30 = 104 is cut to 60.
                        if (BikeController.instance.speed > BikeController.instance.speedLimit) {
                            BikeController.instance.speed = BikeController.instance.speedLimit;
                        }
                        if (BikeController.instance.speed < BikeController.instance.speedLimit + 1.0f) {
                            BikeJoints.RaceState.leftMotorSpeed = BikeController.instance.speed;
                        }
                        // Lean torque becomes the angular impulse applied to the chassis later in
                        // this frame.
                        BikeJoints.RaceState.chassisImpulse = BikeController.instance.leanTorque;
                        BikeJoints.RaceState.leanSpring = BikeController.instance.leanSpring;
                        // When braking, the left wheel also runs at speed 0 with motorBase torque,
                        // so both wheels hold. With brakeLevel 2 the torques are 290 on the left
                        // and 320 on the right.
                        BikeJoints.RaceState.leftMaxTorque = BikeController.instance.motorTorque;
                        BikeJoints.RaceState.rightMaxTorque = BikeController.instance.brakeTorque;
                        // Motor settings are pushed to Box2D every frame, because the stored
                        // RaceState values alone do not change the joints.
                        if (BikeJoints.RaceState.leftWheelMotor != null) {
                            BikeJoints.RaceState.leftWheelMotor.enableMotor(BikeJoints.RaceState.leftMotorOn);
                            BikeJoints.RaceState.leftWheelMotor.setMotorSpeed(BikeJoints.RaceState.leftMotorSpeed);
                            BikeJoints.RaceState.leftWheelMotor.setMaxMotorTorque(BikeJoints.RaceState.leftMaxTorque);
                        }

                        if (BikeJoints.RaceState.rightWheelMotor != null) {
                            BikeJoints.RaceState.rightWheelMotor.enableMotor(BikeJoints.RaceState.rightMotorOn);
                            BikeJoints.RaceState.rightWheelMotor.setMotorSpeed(0.0f);
                            BikeJoints.RaceState.rightWheelMotor.setMaxMotorTorque(BikeJoints.RaceState.rightMaxTorque);
                        }

                        // The torso again sets the bike position, its velocity and the camera
                        // focus. The camera zoom code reads this velocity on the next frame.
                        if (BikeJoints.RaceState.torsoBody != null) {
                            BikeJoints.RaceState.torsoX = BikeJoints.RaceState.torsoBody.getPosition().x;
                            BikeJoints.RaceState.torsoY = BikeJoints.RaceState.torsoBody.getPosition().y;
                            BikeJoints.RaceState.torsoVelocity = BikeJoints.RaceState.torsoBody.getLinearVelocity();
                            CameraManager.instance.bikeVelX = BikeJoints.RaceState.torsoVelocity.x;
                            CameraManager.instance.bikeVelY = BikeJoints.RaceState.torsoVelocity.y;
                            instance.bikeX = BikeJoints.RaceState.torsoX;
                            instance.bikeY = BikeJoints.RaceState.torsoY;
                            CameraManager.instance.focusX = BikeJoints.RaceState.torsoX;
                            CameraManager.instance.focusY = BikeJoints.RaceState.torsoY;
                        }

                        if (BikeJoints.RaceState.pivotSlider != null) {
                            BikeJoints.RaceState.pivotSlider.enableMotor(BikeJoints.RaceState.pivotMotorOn);
                            BikeJoints.RaceState.pivotSlider.setMaxMotorForce(500.0f);
                            BikeJoints.RaceState.pivotSlider.setMotorSpeed(BikeJoints.RaceState.pivotMotorSpeed);
                        }

                        // The lean impulse is applied every frame, but only while the chassis
                        // spins slower than 10 rad/s either way. At 60 fps, holding A adds about
                        // 7.8 per frame.
                        if (BikeJoints.RaceState.chassisBody != null && Math.abs(BikeJoints.RaceState.chassisBody.getAngularVelocity()) < 10.0f) {
                            BikeJoints.RaceState.chassisBody.applyAngularImpulse(BikeJoints.RaceState.chassisImpulse, true);
                        }

                        // The exhaust position is refreshed here, and the smoke is placed at it on
                        // the next unpaused frame.
                        if (BikeJoints.RaceState.exhaustBody != null) {
                            BikeJoints.RaceState.exhaustX = BikeJoints.RaceState.exhaustBody.getPosition().x;
                            BikeJoints.RaceState.exhaustY = BikeJoints.RaceState.exhaustBody.getPosition().y;
                            CameraManager.instance.exhaustX = BikeJoints.RaceState.exhaustX;
                            CameraManager.instance.exhaustY = BikeJoints.RaceState.exhaustY;
                        }

                        // The backdrop is sized to the layout camera's viewport and centred on the
                        // camera position copied earlier. The background therefore fills the view
                        // wherever the camera goes.
                        HudLayout.instance.updateLayout();
                        HudLayout.instance.batch.setProjectionMatrix(HudLayout.instance.layoutCamera.combined);
                        HudLayout.instance.backdropSprite.setSize(HudLayout.instance.layoutCamera.viewportWidth, HudLayout.instance.layoutCamera.viewportHeight);
                        HudLayout.instance.backdropSprite.setPosition(HudLayout.instance.anchorX - HudLayout.instance.backdropSprite.getWidth() / 2.0f, HudLayout.instance.anchorY - HudLayout.instance.backdropSprite.getHeight() / 2.0f);
                    }

                    // Drawing runs whenever the level is running, even while paused, so a paused
                    // frame still shows the scene.
                    polygonBatch.setProjectionMatrix(camera.projection);
                    polygonBatch.setTransformMatrix(camera.view);
                    // scissorArea is moved to the camera position and passed with the view size to
                    // calculateScissors, which fills the scissors rectangle. Everything drawn
                    // until popScissors is clipped to it.
                    scissorArea.setPosition(cameraX, cameraY);
                    ScissorStack.calculateScissors(camera, cameraX - 50.0f, cameraY - 25.0f, viewWidth, viewHeight, polygonBatch.getTransformMatrix(), scissorArea, scissors);
                    ScissorStack.pushScissors(scissors);
                    polygonBatch.begin();
                    // The draw order sets the layering: backdrop, back strip, front strip, layer 0
                    // sprites, exhaust smoke, layer 1 sprites, then polygon sprites.
                    HudLayout.instance.backdropSprite.draw(polygonBatch);
                    HudLayout.instance.backStripSprite.draw(polygonBatch);
                    HudLayout.instance.frontStripSprite.draw(polygonBatch);
                    // Layer 0 sprites, then the exhaust smoke, then layer 1 sprites and polygons on top
                    for (int i = 0; i < spriteLayers.spriteList.size; i++) {
                        RubeSprite sprite = spriteLayers.spriteList.get(i);
                        // layerIndices is read at the same index as spriteList, so the two lists
                        // must stay the same length.
                        if (spriteLayers.layerIndices.get(i) == 0) {
                            sprite.draw(polygonBatch);
                        }
                    }
                    // The exhaust smoke is drawn between the two sprite layers.
                    instance.drawExhaustSmoke(Gdx.graphics.getDeltaTime());
                    for (int i = 0; i < spriteLayers.spriteList.size; i++) {
                        RubeSprite sprite = spriteLayers.spriteList.get(i);
                        if (spriteLayers.layerIndices.get(i) == 1) {
                            sprite.draw(polygonBatch);
                        }
                    }
                    for (int i = 0; i < spriteLayers.polygonSprites.size; i++) {
                        spriteLayers.polygonSprites.get(i).draw(polygonBatch);
                    }
                    polygonBatch.end();
                    // The pop must match the push above, or later clipping would stack onto this
                    // rectangle.
                    ScissorStack.popScissors();
                }

                if (!paused) {
                    // The timer start is taken on the first unpaused frame after the flag is set,
                    // not when the flag is set.
                    if (firstFrame) {
                        GameTimer.instance.startMillis = System.currentTimeMillis();
                        firstFrame = false;
                    }

                    // Timer, bike state and race state update before the world step. Drawing
                    // already happened earlier in this frame, so what is shown reflects the
                    // previous step's interpolation.
                    GameTimer.instance.update();
                    GameState.PlayerBike.update();
                    BikeJoints.RaceState.update();
                    stepPhysics(deltaTime);
                }
            }
        }
    }

    // Fixed-step world update with interpolated sprite positions and rotations
    private void stepPhysics(float deltaTime) {
        // Adding at most 0.25 s per frame keeps a long stall from forcing a burst of steps,
        // roughly 15 at most.
        accumulator += Math.min(deltaTime, 0.25f);
        // Each pass consumes one 1/60 s step. A delta of 0.04 s gives two steps, leaves about
        // 0.0067 s in the accumulator and sets interpolation to about 0.4.
        while (accumulator >= timeStep) {
            for (index = 0; index < partCount; index++) {
                part = (BikePart) parts.get(index);
                if (part.body.getType() == BodyType.DynamicBody && part.body != null && part.body.isActive()) {
                    // The pose of each part before the step is saved on every pass. After the
                    // loop, previousPosition and previousAngle therefore hold the state from just
                    // before the last step.
                    part.previousPosition.set(part.localPosition)
                            .rotate(part.body.getAngle() * MathUtils.radiansToDegrees)
                            .add(part.body.getPosition())
                            .sub(part.sprite.getWidth() / 2.0f, part.sprite.getHeight() / 2.0f);
                    part.previousAngle = part.body.getAngle() * MathUtils.radiansToDegrees;
                }
            }
            // The world is stepped with 8 velocity iterations and 3 position iterations per step.
            scene.world.step(timeStep, 8, 3);
            accumulator -= timeStep;
        }
        // Forces are cleared once, after all sub-steps, because automatic clearing was turned off
        // during setup.
        scene.world.clearForces();
        // The leftover accumulator is expressed as a share of a step. It is the weight of the
        // current pose, and one minus it is the weight of the previous pose.
        interpolation = accumulator / timeStep;
        float oneMinusAlpha = 1.0f - interpolation;
        for (index = 0; index < partCount; index++) {
            part = (BikePart) parts.get(index);
            if (part.body != null && part.body.getType() == BodyType.DynamicBody && part.body.isActive()) {
                // Angles blend in degrees; Box2D gives radians.
                interpolatedAngle = part.body.getAngle() * MathUtils.radiansToDegrees * interpolation + part.previousAngle * oneMinusAlpha;
                // The current corner position is built from the body pose in the same way as the
                // previous one, with the sprite's half size subtracted from the body position.
                part.currentPosition.set(part.localPosition).rotate(part.body.getAngle() * MathUtils.radiansToDegrees).add(part.body.getPosition().sub(part.sprite.getWidth() / 2.0f, part.sprite.getHeight() / 2.0f));
                // With interpolation 0.4, a part whose x was 10 before the last step and 11 after
                // it is drawn at 11*0.4 + 10*0.6 = 10.4.
                float lerpPosX = part.currentPosition.x * interpolation + part.previousPosition.x * oneMinusAlpha;
                float lerpPosY = part.currentPosition.y * interpolation + part.previousPosition.y * oneMinusAlpha;
                part.sprite.setPosition(lerpPosX, lerpPosY);
                // spriteAngle is added on top of the blended body angle to give the sprite's final
                // rotation.
                part.sprite.setRotation(interpolatedAngle + part.spriteAngle);
            }
        }
        // The camera target is read after interpolation, so the next frame's camera move aims at
        // the smoothed sprite position.
        CameraManager.instance.targetX = CameraManager.instance.cameraTarget.getX();
        CameraManager.instance.targetY = CameraManager.instance.cameraTarget.getY();
    }

    /**
     * When paused, the smoke is drawn with delta 0, so it stays visible but frozen.
     */
    private void drawExhaustSmoke(float delta) {
        // While running, the smoke advances by the frame delta that update passes in.
        if (!paused) {
            CameraManager.instance.exhaustSmoke.draw(polygonBatch, delta);
        }

        if (paused) {
            CameraManager.instance.exhaustSmoke.draw(polygonBatch, 0.0f);
        }
    }
}
