/*
 * Runs the game's main menu as a libGDX Screen and coordinates several menu singletons: the
 * animated title panel, the level list, the track list, the exit dialog, the options overlay and
 * the controls menu. show() reads the saved progress and option preferences, then builds the
 * textures, batches, asset managers, sprites and sounds that render() and dispose() use, so show()
 * has to run before the first render(). render() picks one of four states from the flags
 * inSubScreen, inTrackScreen and leaving and hands the frame to the matching collaborator. It then
 * always draws the options overlay and handles its touches. Leaving for the shop or race screen
 * goes through hide(), which calls dispose(), so each new visit rebuilds everything in show().
 */
package com.soldarix.hillclimbracingstunt.shop;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.RubeSceneLoader;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.rube.RubeScene;
import com.badlogic.gdx.rube.reader.RubeSceneReader;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Base64Coder;
import com.esotericsoftware.spine.Slot;
import com.soldarix.hillclimbracingstunt.MainGame;

import java.util.ArrayList;

/**
 * The constructor publishes itself in instance, and render() goes back through that field for
 * sounds, volume and navigation flags. Most collaborators are reached through their own static
 * instance fields, such as LevelScreen.instance, rather than through the fields of this class.
 * Only menuPanel, cameraManager and gestureHandler are used directly from fields.
 */
public final class MenuScreen
        implements Screen {

    /**
     * Set at the end of the constructor, so it refers to the last MenuScreen built. render() reads
     * instance.clickSound and instance.sfxVolume through it and writes the navigation flags
     * through it.
     */
    public static MenuScreen instance;
    public com.soldarix.hillclimbracingstunt.ui.LevelProgress saveStore;
    public com.soldarix.hillclimbracingstunt.ui.CameraManager cameraManager;
    public com.soldarix.hillclimbracingstunt.bike.MenuPanel menuPanel;
    public com.soldarix.hillclimbracingstunt.bike.LevelScreen levelScreen;
    public com.soldarix.hillclimbracingstunt.bike.TrackScreen trackScreen;
    public com.soldarix.hillclimbracingstunt.gesture.ClickDetector gestureHandler;
    public com.soldarix.hillclimbracingstunt.ui.TouchSelector exitDialog;
    public com.soldarix.hillclimbracingstunt.gesture.GameData gameData = new com.soldarix.hillclimbracingstunt.gesture.GameData();
    public com.soldarix.hillclimbracingstunt.ui.ScreenRenderer controlsMenu;
    public com.soldarix.hillclimbracingstunt.bike.BackgroundScreen backgroundScreen;
    /**
     * Created in show() only while null, so it lasts across menu visits; dispose() frees woodSound
     * but leaves this one alone.
     */
    public Sound clickSound;
    /**
     * Made anew on every show() and freed in dispose(), so each visit owns exactly one instance.
     */
    public Sound woodSound;
    public MainGame game;
    public boolean loaded = false;
    /**
     * Set by other code to move between the menu, level list and track list; show() resets all
     * three to false, which means the main menu.
     */
    public boolean inSubScreen;
    public boolean inTrackScreen;
    public boolean leaving;
    public boolean active = true;
    /**
     * When set and transitioned is still false, the next render() switches once to the shop screen
     * and flips both flags.
     */
    public boolean pendingTransition;
    /**
     * Once true, it stops the main-menu branch of render() and any further switch to the shop,
     * until show() clears it again.
     */
    public boolean transitioned;
    /**
     * Set to true in render() when back is pressed on the level list.
     */
    public boolean backRequested;
    /**
     * Set when back is pressed on the track list; while it stays true, render() skips the
     * track-list back handling.
     */
    public boolean levelBackLatch;
    /**
     * Set by pause() and cleared by resume(); while true, render() returns before clearing the
     * screen, so nothing is drawn.
     */
    public boolean paused;
    /**
     * Volume passed to each clickSound.play call in render(), where 1.0 is full volume.
     */
    public float sfxVolume = 1.0F;

    /**
     * Builds one of each menu collaborator, handing each the game reference, and keeps them in
     * fields. No textures, preferences or sounds are loaded here, since show() does that. Because
     * render() uses objects that show() creates, such as clickSound and the options sprite batch,
     * a frame rendered before show() would hit null fields.
     */
    public MenuScreen(MainGame g) {
        pendingTransition = false;
        transitioned = false;
        backRequested = false;
        levelBackLatch = false;
        game = g;
        saveStore = new com.soldarix.hillclimbracingstunt.ui.LevelProgress(game);
        cameraManager = new com.soldarix.hillclimbracingstunt.ui.CameraManager(game);
        levelScreen = new com.soldarix.hillclimbracingstunt.bike.LevelScreen(game);
        trackScreen = new com.soldarix.hillclimbracingstunt.bike.TrackScreen(game);
        menuPanel = new com.soldarix.hillclimbracingstunt.bike.MenuPanel(game);
        gestureHandler = new com.soldarix.hillclimbracingstunt.gesture.ClickDetector(game);
        exitDialog = new com.soldarix.hillclimbracingstunt.ui.TouchSelector(game);
        controlsMenu = new com.soldarix.hillclimbracingstunt.ui.ScreenRenderer(game);
        backgroundScreen = new com.soldarix.hillclimbracingstunt.bike.BackgroundScreen(game);

        Gdx.app.log("test", "create menuscreen");
        instance = this;
    }

    /**
     * Frees the GPU and audio resources that show() and MenuPanel created. The extra panel atlas
     * and textures are freed only when extraAtlas exists. The level and track resources are freed
     * only when each list's scene was built, either read directly in show() or taken from its
     * asset manager in render(). clickSound and the options renderers are not freed here; the next
     * show() replaces the options renderers.
     */
    @Override
    public void dispose() {
        com.soldarix.hillclimbracingstunt.bike.MenuPanel.instance.atlas.dispose();
        com.soldarix.hillclimbracingstunt.bike.MenuPanel.instance.batch.dispose();
        com.soldarix.hillclimbracingstunt.bike.MenuPanel.instance.logoTexture.dispose();
        com.soldarix.hillclimbracingstunt.bike.MenuPanel.instance.menuTexture.dispose();
        // Cleared so that the one-time animation log in render() fires again on the next visit.
        com.soldarix.hillclimbracingstunt.bike.MenuPanel.instance.animationLogged = false;
        com.soldarix.hillclimbracingstunt.bike.MenuPanel.instance.titleTexture.dispose();
        com.soldarix.hillclimbracingstunt.bike.MenuPanel.instance.glowTexture.dispose();
        if (com.soldarix.hillclimbracingstunt.bike.MenuPanel.instance.extraAtlas != null) {
            com.soldarix.hillclimbracingstunt.bike.MenuPanel.instance.extraAtlas.dispose();
            com.soldarix.hillclimbracingstunt.bike.MenuPanel.instance.extraTextureA.dispose();
            com.soldarix.hillclimbracingstunt.bike.MenuPanel.instance.extraTextureB.dispose();
        }
        woodSound.dispose();
        com.soldarix.hillclimbracingstunt.bike.LevelScreen.instance.handTexture.dispose();
        if (com.soldarix.hillclimbracingstunt.bike.LevelScreen.instance.scene != null) {
            // The level list's asset manager, scene, objects and batches go together, because
            // render() fills the scene from that manager.
            com.soldarix.hillclimbracingstunt.bike.LevelScreen.instance.assets.dispose();
            // Clearing the scene and dropping its world reference detaches the physics world
            // before its objects are released.
            com.soldarix.hillclimbracingstunt.bike.LevelScreen.instance.scene.clear();
            com.soldarix.hillclimbracingstunt.bike.LevelScreen.instance.scene.world = null;
            com.soldarix.hillclimbracingstunt.bike.LevelScreen.instance.levelObjects.release();
            com.soldarix.hillclimbracingstunt.bike.LevelScreen.instance.spriteBatch.dispose();
            com.soldarix.hillclimbracingstunt.bike.LevelScreen.instance.polygonBatch.dispose();
            com.soldarix.hillclimbracingstunt.bike.LevelScreen.instance.shapeRenderer.dispose();
            // The controls-menu textures and renderers that show() creates are released in this
            // same branch, next to the level list's resources.
            com.soldarix.hillclimbracingstunt.ui.ScreenRenderer.instance.backgroundTexture.dispose();
            com.soldarix.hillclimbracingstunt.ui.ScreenRenderer.instance.gyroTexture.dispose();
            com.soldarix.hillclimbracingstunt.ui.ScreenRenderer.instance.invisibleTexture.dispose();
            com.soldarix.hillclimbracingstunt.ui.ScreenRenderer.instance.touchTexture.dispose();
            com.soldarix.hillclimbracingstunt.ui.ScreenRenderer.instance.shapeRenderer.dispose();
            com.soldarix.hillclimbracingstunt.ui.ScreenRenderer.instance.spriteBatch.dispose();
            com.soldarix.hillclimbracingstunt.bike.LevelScreen.instance.lockTexture.dispose();
        }
        if (com.soldarix.hillclimbracingstunt.bike.TrackScreen.instance.scene != null) {
            com.soldarix.hillclimbracingstunt.bike.TrackScreen.instance.assets.dispose();
            com.soldarix.hillclimbracingstunt.bike.TrackScreen.instance.scene.clear();
            com.soldarix.hillclimbracingstunt.bike.TrackScreen.instance.scene.world = null;
            com.soldarix.hillclimbracingstunt.bike.TrackScreen.instance.levelObjects.release();
            com.soldarix.hillclimbracingstunt.bike.TrackScreen.instance.spriteBatch.dispose();
            // The camera rig is cleared together with the track scene, so a later visit starts
            // without the old rig.
            com.soldarix.hillclimbracingstunt.ui.CameraManager.instance.cameraRig = null;
            com.soldarix.hillclimbracingstunt.bike.TrackScreen.instance.grassTexture.dispose();
            com.soldarix.hillclimbracingstunt.bike.TrackScreen.instance.snowTexture.dispose();
            com.soldarix.hillclimbracingstunt.bike.TrackScreen.instance.starTexture.dispose();
            com.soldarix.hillclimbracingstunt.bike.TrackScreen.instance.lockTexture.dispose();
        }
        // Marks the title panel inactive once its resources are gone.
        com.soldarix.hillclimbracingstunt.bike.MenuPanel.instance.active = false;
    }

    /**
     * Game.setScreen calls hide() on the outgoing screen, so each switch to the shop or race
     * screen frees the menu's resources here, and show() rebuilds them on return.
     */
    @Override
    public void hide() {
        dispose();
    }

    /**
     * Only sets a flag; no resources are released while paused, and resume() simply clears the
     * flag.
     */
    @Override
    public void pause() {
        paused = true;
    }

    /**
     * Runs these steps in order: pause check, clear, a one-time switch to the shop, the main-menu
     * branch, the level-list branch, the track-list branch and the switch to the race. After that
     * the options overlay is drawn and its touches are handled in every state. setScreen does not
     * return from this method, so the rest of the frame still runs after a switch.
     */
    @Override
    public void render(float delta) {
        if (paused) {
            return;
        }
        // Only the color buffer is cleared, using whatever clear color is current.
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The shop switch fires once. pendingTransition is cleared and transitioned is set in the
        // same step, and transitioned also skips the main-menu branch below in this frame.
        if ((pendingTransition) && (!transitioned)) {
            pendingTransition = false;
            transitioned = true;
            Gdx.app.log("loop ", "loop ");
            game.setScreen(game.shopScreen);
        }
        // Navigation is kept in three flags: inSubScreen, inTrackScreen and leaving all false is
        // the main menu; inSubScreen alone is the LevelScreen; inSubScreen with inTrackScreen is
        // the TrackScreen; all three true leaves for the race screen.
        if ((!inSubScreen) && (!inTrackScreen) && (!leaving) && (!transitioned)) {
            // Polls the level list's asset manager while its scene is not yet taken. For example,
            // on frame one update() may return false and finishLoading() below blocks until the
            // queue is done. On frame two update() returns true, so the scene is fetched, its
            // objects are loaded and the ready flags are set. From then on sceneLoaded keeps this
            // block from running again.
            com.soldarix.hillclimbracingstunt.bike.LevelScreen levelScreenLocal = com.soldarix.hillclimbracingstunt.bike.LevelScreen.instance;
            if ((levelScreenLocal.useAssetManager) && (!levelScreenLocal.sceneLoaded) && (levelScreenLocal.assets.update())) {
                levelScreenLocal.sceneLoaded = true;
                levelScreenLocal.scene = levelScreenLocal.assets.get(levelScreenLocal.scenePath, RubeScene.class);
                levelScreenLocal.levelObjects.load(levelScreenLocal.scene, levelScreenLocal.assets);
                levelScreenLocal.sceneReady = true;
                levelScreenLocal.sceneInitialized = true;
            }
            // Blocks until everything queued is loaded, and returns at once after that; this is
            // why the polling above succeeds no later than the next frame.
            com.soldarix.hillclimbracingstunt.bike.LevelScreen.instance.assets.finishLoading();


            // Same polling as for the level list, except that bind() runs after the objects load
            // and before the ready flags are set.
            com.soldarix.hillclimbracingstunt.bike.TrackScreen trackScreenLocal = com.soldarix.hillclimbracingstunt.bike.TrackScreen.instance;
            if ((trackScreenLocal.useAssetManager) && (!trackScreenLocal.sceneLoaded) && (trackScreenLocal.assets.update())) {
                trackScreenLocal.sceneLoaded = true;
                trackScreenLocal.scene = trackScreenLocal.assets.get(trackScreenLocal.scenePath, RubeScene.class);
                trackScreenLocal.levelObjects.load(trackScreenLocal.scene, trackScreenLocal.assets);
                trackScreenLocal.bind();
                trackScreenLocal.sceneReady = true;
                trackScreenLocal.sceneInitialized = true;
            }
            com.soldarix.hillclimbracingstunt.bike.TrackScreen.instance.assets.finishLoading();


            // The title panel, its touches, the exit dialog and the engine sound all wait until
            // the menu atlas is in the panel's asset manager. The back-key check further down is
            // outside this wait.
            if (menuPanel.assets.isLoaded("data/menu/menu.atlas")) {

                menuPanel.deltaTime = Gdx.graphics.getDeltaTime();
                menuPanel.camera.update();

                // Projection and view go in as separate projection and transform matrices rather
                // than as the combined matrix, and the exit dialog below draws with this same
                // batch and matrices.
                menuPanel.batch.setProjectionMatrix(menuPanel.camera.projection);
                menuPanel.batch.setTransformMatrix(menuPanel.camera.view);
                if (menuPanel.assets.isLoaded("data/menu/menu.atlas")) {
                    menuPanel.batch.begin();
                    // The animation advances only on frames shorter than 0.04 s. A 0.05 s hitch,
                    // for example, leaves the pose where it was instead of jumping ahead.
                    // getCurrent(0) is read with no null check, so track 0 is expected to hold an
                    // entry.
                    if (menuPanel.deltaTime < 0.04D) {
                        menuPanel.animationState.update(menuPanel.deltaTime);
                    }
                    // Logs once after track 0 passes 0.7 s; dispose() resets animationLogged so
                    // the next visit logs again.
                    if ((menuPanel.animationState.getCurrent(0).getTrackTime() > 0.7F) && (!menuPanel.animationLogged)) {
                        Gdx.app.log("anim ", "anim " + menuPanel.animationState.getCurrent(0).isComplete());
                        menuPanel.animationLogged = true;
                    }
                    // The order matters: apply the animation, then compute world transforms, then
                    // draw. Drawing first would show the previous pose, and the slot loop below
                    // reads the world positions computed here.
                    menuPanel.animationState.apply(menuPanel.skeleton);
                    menuPanel.skeleton.updateWorldTransform();
                    menuPanel.skeletonRenderer.draw(menuPanel.batch, menuPanel.skeleton);
                    // On Android with an active sign-in the "on" button is drawn; in every other
                    // case, desktop included, the "off" button is drawn.
                    if ((Gdx.app.getType() == Application.ApplicationType.Android) && (MainGame.services.playServices.isSignedIn())) {
                        menuPanel.gpgsOnButton.draw(menuPanel.batch);
                    } else {
                        menuPanel.gpgsOffButton.draw(menuPanel.batch);
                    }
                    menuPanel.batch.end();
                    // The batch is ended before the shape renderer begins because the two can't
                    // draw at the same time. Blending is enabled so the 0.5 alpha white veil lets
                    // the menu show through, and then the batch is reopened for the rating panel
                    // and its two buttons.
                    if (com.soldarix.hillclimbracingstunt.ui.LevelProgress.instance.showRating) {
                        Gdx.gl20.glEnable(GL20.GL_BLEND);
                        menuPanel.shapeRenderer.setProjectionMatrix(menuPanel.camera.combined);
                        menuPanel.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
                        menuPanel.shapeRenderer.setColor(new Color(1.0F, 1.0F, 1.0F, 0.5F));
                        // The rectangle starts at the camera center minus half the viewport and
                        // spans the full viewport, so it covers exactly the visible area. For
                        // example, a camera at (250, 425) with a 500 by 850 viewport gives a
                        // rectangle from (0, 0) sized 500 by 850.
                        menuPanel.shapeRenderer.rect(menuPanel.camera.position.x - menuPanel.camera.viewportWidth / 2.0F, menuPanel.camera.position.y - menuPanel.camera.viewportHeight / 2.0F, menuPanel.camera.viewportWidth, menuPanel.camera.viewportHeight);
                        menuPanel.shapeRenderer.end();
                        menuPanel.batch.begin();
                        menuPanel.ratePanel.draw(menuPanel.batch);
                        menuPanel.closeButton.draw(menuPanel.batch);
                        menuPanel.rateButton.draw(menuPanel.batch);
                        menuPanel.batch.end();
                    }
                    // Keeps the physics bodies attached to skeleton slots in step with their bones
                    for (Slot slot : menuPanel.skeleton.getSlots()) {
                        if ((slot.getAttachment() instanceof com.soldarix.hillclimbracingstunt.screens.BodyAttachment)) {
                            com.soldarix.hillclimbracingstunt.screens.BodyAttachment attachment = (com.soldarix.hillclimbracingstunt.screens.BodyAttachment) slot.getAttachment();
                            if (attachment.body != null) {
                                // Skeleton position plus bone world position gives the body
                                // position, and getWorldRotationX gives the bone angle in degrees.
                                float x = menuPanel.skeleton.getX() + slot.getBone().getWorldX();
                                float y = menuPanel.skeleton.getY() + slot.getBone().getWorldY();
                                float rotation = slot.getBone().getWorldRotationX();
                                // Box2D takes radians while Spine gives degrees.
                                attachment.body.setTransform(x, y, rotation * MathUtils.degreesToRadians);
                            }

                        }
                    }
                    // Runs while initialized is false and sets it at the end, so the sign-in check
                    // and the platform handler call happen once for each time that flag is
                    // cleared.
                    if (!menuPanel.initialized) {


                        if (Gdx.app.getType() == Application.ApplicationType.Android) {
                            Gdx.app.log("  GPGS ", "  GPGS " + MainGame.services.playServices.isSignedIn());

                            if (MainGame.services.playServices.isSignedIn()) {
                                Gdx.app.log("logged into GPGS ", "logged into GPGS ");
                            }
                            // Automatic sign-in is tried only when the "first_start" preference is
                            // still false. Setting and flushing it right after means later starts
                            // never try again on their own, even if that attempt failed.
                            if (!MainGame.services.playServices.isSignedIn()) {
                                if (!com.soldarix.hillclimbracingstunt.ui.MenuController.instance.prefs.getBoolean("first_start", false)) {

                                    MainGame.services.playServices.signIn();
                                    com.soldarix.hillclimbracingstunt.ui.MenuController.instance.prefs.putBoolean("first_start", true);
                                    com.soldarix.hillclimbracingstunt.ui.MenuController.instance.prefs.flush();
                                    Gdx.app.log("not logged into GPGS ", "not logged into GPGS ");
                                }
                            }
                        }

                        // The platform handler is optional; on a platform without one, the call is
                        // skipped.
                        if (MainGame.instance.platformHandler != null) {
                            MainGame.instance.platformHandler.setVisible(true);
                        }

                        menuPanel.initialized = true;
                    }
                }


//------------------------------------Menu Screen Touch Handling------------------------------------.

                if (Gdx.input.justTouched()) {
                    // Sign-in toggles need a fresh touch and are ignored while the rating box is
                    // up. Each one vibrates for the panel's vibrationMillis and then signs out if
                    // signed in, or signs in if not, matching the button drawn above.
                    if (!com.soldarix.hillclimbracingstunt.ui.LevelProgress.instance.showRating) {
                        if ((menuPanel.isTouched(menuPanel.gpgsOnButton)) && (Gdx.app.getType() == Application.ApplicationType.Android) && (MainGame.services.playServices.isSignedIn())) {
                            Gdx.app.log("gameIn_spr ", "gameIn_spr ");
                            Gdx.input.vibrate(com.soldarix.hillclimbracingstunt.bike.MenuPanel.instance.vibrationMillis);
                            MainGame.services.playServices.signOut();
                        }
                        if ((menuPanel.isTouched(menuPanel.gpgsOffButton)) && (Gdx.app.getType() == Application.ApplicationType.Android) && (!MainGame.services.playServices.isSignedIn())) {
                            Gdx.app.log("gameOut_spr ", "gameOut_spr ");
                            Gdx.input.vibrate(com.soldarix.hillclimbracingstunt.bike.MenuPanel.instance.vibrationMillis);
                            MainGame.services.playServices.signIn();
                        }
                    }
                }

                // Unlike the block above, these checks don't require Gdx.input.justTouched(), so
                // how a touch counts is decided by isTouched. Either button hides the box, and the
                // rate button first opens the store page.
                if (com.soldarix.hillclimbracingstunt.ui.LevelProgress.instance.showRating) {
                    if (menuPanel.isTouched(menuPanel.rateButton)) {
                        Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.soldarix.hillclimbracingstunt");
                        com.soldarix.hillclimbracingstunt.ui.LevelProgress.instance.showRating = false;
                    }
                    if (menuPanel.isTouched(menuPanel.closeButton)) {
                        com.soldarix.hillclimbracingstunt.ui.LevelProgress.instance.showRating = false;
                    }
                }
                com.soldarix.hillclimbracingstunt.ui.TouchSelector touchSelector = com.soldarix.hillclimbracingstunt.ui.TouchSelector.instance;
                // The exit dialog's buttons are drawn with the title panel's batch, so they use
                // the menu camera matrices set above, not the dialog's own camera.
                PolygonSpriteBatch polygonBatch = menuPanel.batch;

                // The exit dialog only reacts to a fresh touch.
                if ((touchSelector.exitDialogOpen) && (Gdx.input.justTouched())) {
                    // Yes vibrates, plays the click when the "fx" preference is on, and ends the
                    // app; No does the same feedback and only closes the dialog.
                    if (touchSelector.isSpriteTouched(touchSelector.exitYesSprite)) {
                        com.soldarix.hillclimbracingstunt.ui.MenuController.instance.vibrate();
                        // The exit dialog reads the "fx" preference directly, while the back-key
                        // branches read the effectsOn field. Both change together in the options
                        // handler below, so they agree.
                        if (com.soldarix.hillclimbracingstunt.ui.MenuController.instance.prefs.getBoolean("fx", true)) {
                            instance.clickSound.play(instance.sfxVolume);
                        }
                        Gdx.app.exit();
                    }
                    if (touchSelector.isSpriteTouched(touchSelector.exitNoSprite)) {
                        com.soldarix.hillclimbracingstunt.ui.MenuController.instance.vibrate();
                        if (com.soldarix.hillclimbracingstunt.ui.MenuController.instance.prefs.getBoolean("fx", true)) {
                            instance.clickSound.play(instance.sfxVolume);
                        }
                        touchSelector.exitDialogOpen = false;
                    }
                }

                // Blending stays on for the veil's alpha. The fade steps once per frame, so its
                // speed depends on the frame rate.
                Gdx.gl20.glEnable(GL20.GL_BLEND);
                if (touchSelector.exitDialogOpen) {
                    // The check runs before the step. From 0, alpha grows by 0.045 while it is at
                    // most 0.7, so after 16 frames it stops at about 0.72.
                    if (touchSelector.overlayAlpha <= 0.7F) {
                        touchSelector.overlayAlpha += 0.045F;
                    }
                    // zoom falls by 0.05 per frame to just under 0 while open, and climbs back
                    // toward 1 when closed unless loading is in progress. This file only steps
                    // zoom and never draws with it.
                    if (touchSelector.zoom >= 0.0F) {
                        touchSelector.zoom -= 0.05F;
                    }
                } else {
                    // Lowering alpha while closed sets the starting value for the next opening. It
                    // can end a step below zero, since the test runs before the decrement.
                    if (touchSelector.overlayAlpha >= 0.0F) {
                        touchSelector.overlayAlpha -= 0.045F;
                    }
                    if ((touchSelector.zoom < 1.0F) && (!com.soldarix.hillclimbracingstunt.ui.LoadingState.instance.isLoading)) {
                        touchSelector.zoom += 0.05F;
                    }
                }
                // The veil and the Yes and No sprites are drawn only while the dialog is open,
                // with the veil first so the buttons sit on top.
                if (touchSelector.exitDialogOpen) {
                    touchSelector.shapeRenderer.setProjectionMatrix(touchSelector.camera.combined);
                    touchSelector.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
                    touchSelector.shapeRenderer.setColor(new Color(1.0F, 1.0F, 1.0F, touchSelector.overlayAlpha));
                    touchSelector.shapeRenderer.rect(touchSelector.camera.position.x - touchSelector.camera.viewportWidth / 2.0F, touchSelector.camera.position.y - touchSelector.camera.viewportHeight / 2.0F, touchSelector.camera.viewportWidth, touchSelector.camera.viewportHeight);
                    touchSelector.shapeRenderer.end();
                }
                if (touchSelector.exitDialogOpen) {
                    polygonBatch.begin();
                    touchSelector.exitYesSprite.draw(polygonBatch);
                    touchSelector.exitNoSprite.draw(polygonBatch);
                    polygonBatch.end();
                }

                // Engine sound updates only while the title panel is drawn.
                com.soldarix.hillclimbracingstunt.bike.EngineSound.instance.update();
            }
            // On the main menu, back opens the exit dialog unless that dialog or the options
            // overlay is already open. It gives the click (if effects are on) and a vibration.
            if ((!com.soldarix.hillclimbracingstunt.ui.TouchSelector.instance.exitDialogOpen) && (!com.soldarix.hillclimbracingstunt.ui.MenuController.instance.menuOpen) && (Gdx.input.isKeyJustPressed(Keys.BACK))) {
                if (com.soldarix.hillclimbracingstunt.ui.MenuController.instance.effectsOn) {
                    instance.clickSound.play(instance.sfxVolume);
                }
                com.soldarix.hillclimbracingstunt.ui.MenuController.instance.vibrate();
                com.soldarix.hillclimbracingstunt.ui.TouchSelector.instance.exitDialogOpen = true;
            }
        }
        // Level-list state. This block runs after the main-menu block, so a back press that
        // returns to the main menu here is not seen again by the exit-dialog check in the same
        // frame.
        if (inSubScreen && !inTrackScreen && !leaving) {
            com.soldarix.hillclimbracingstunt.bike.LevelScreen.instance.update();
            // Back works only when the level screen allows it. It marks backRequested, gives
            // feedback, sets all three navigation flags to false (the main menu) and clears the
            // four tap flags so no stale tap carries over.
            if (Gdx.input.isKeyJustPressed(Keys.BACK) && com.soldarix.hillclimbracingstunt.bike.LevelScreen.instance.backEnabled) {
                backRequested = true;
                if (com.soldarix.hillclimbracingstunt.ui.MenuController.instance.effectsOn) {
                    instance.clickSound.play(instance.sfxVolume);
                }
                com.soldarix.hillclimbracingstunt.ui.MenuController.instance.vibrate();
                com.soldarix.hillclimbracingstunt.bike.MenuPanel.instance.backRequested = false;
                instance.inSubScreen = false;
                instance.inTrackScreen = false;
                instance.leaving = false;
                com.soldarix.hillclimbracingstunt.bike.LevelScreen.instance.leftTapped = false;
                com.soldarix.hillclimbracingstunt.bike.LevelScreen.instance.rightTapped = false;
                com.soldarix.hillclimbracingstunt.bike.LevelScreen.instance.upTapped = false;
                com.soldarix.hillclimbracingstunt.bike.LevelScreen.instance.downTapped = false;
            }
        }
        // Track-list state. It comes after the level-list block for the same reason: a back press
        // that drops to the level list here is not handled twice in one frame.
        if ((inSubScreen) && (inTrackScreen) && (!leaving)) {
            com.soldarix.hillclimbracingstunt.bike.TrackScreen.instance.update();

            // Back is ignored while the motor has started or is driving, and once levelBackLatch
            // is set.
            if ((Gdx.input.isKeyJustPressed(Keys.BACK)) && (!com.soldarix.hillclimbracingstunt.gesture.ClickDetector.instance.motorStarted) && (!com.soldarix.hillclimbracingstunt.gesture.ClickDetector.instance.motorDriving) && (!levelBackLatch)) {
                levelBackLatch = true;
                if (com.soldarix.hillclimbracingstunt.ui.MenuController.instance.effectsOn) {
                    instance.clickSound.play(instance.sfxVolume);
                }
                com.soldarix.hillclimbracingstunt.ui.MenuController.instance.vibrate();
                // Returning to the level list drops the level picked there and its pressed state,
                // so nothing stays selected.
                com.soldarix.hillclimbracingstunt.bike.LevelScreen.instance.pendingLevel = null;
                com.soldarix.hillclimbracingstunt.bike.LevelScreen.instance.pressed = false;
                instance.inSubScreen = true;
                instance.inTrackScreen = false;
                instance.leaving = false;
            }
        }
        // The leaving state switches to the race screen.
        if (inSubScreen && inTrackScreen && leaving) {
            // Switches every frame this state holds. Through hide() this disposes the menu, while
            // the options overlay below still runs in this same frame.
            game.setScreen(game.raceScreen);
        }
        // From here on the code runs in every navigation state, including frames that have just
        // switched screens.
        com.soldarix.hillclimbracingstunt.ui.MenuController menuController = com.soldarix.hillclimbracingstunt.ui.MenuController.instance;
        menuController.spriteBatch.setProjectionMatrix(menuController.camera.combined);
        // Button alphas are refreshed every frame before any drawing.
        menuController.updateButtonAlpha();
        // The overlay needs blending for its alpha.
        menuController.gl.glEnable(GL20.GL_BLEND);
        // From 0, alpha grows by 0.05 per frame while it is at most 0.55, so it stops at about 0.6
        // after 12 frames. When closed, it shrinks until it is below zero.
        if (menuController.menuOpen) {
            if (menuController.overlayAlpha <= 0.55F) {
                menuController.overlayAlpha += 0.05F;
            }
        } else if (menuController.overlayAlpha >= 0.0F) {
            menuController.overlayAlpha -= 0.05F;
        }
        // The veil is drawn every frame, open or not, so the fade-out shows; with the menu closed
        // it thins toward zero alpha.
        menuController.shapeRenderer.setProjectionMatrix(menuController.camera.combined);
        menuController.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        menuController.shapeRenderer.setColor(new Color(1.0F, 1.0F, 1.0F, menuController.overlayAlpha));
        menuController.shapeRenderer.rect(menuController.camera.position.x - menuController.camera.viewportWidth / 2.0F, menuController.camera.position.y - menuController.camera.viewportHeight / 2.0F, menuController.camera.viewportWidth, menuController.camera.viewportHeight);
        menuController.shapeRenderer.end();
        // The border is drawn first so the buttons lie on top. Both the on and off sprite of each
        // setting are always drawn.
        if (menuController.menuOpen) {
            menuController.spriteBatch.begin();
            menuController.borderSprite.draw(menuController.spriteBatch);
            menuController.modeOneSprite.draw(menuController.spriteBatch);
            menuController.modeTwoSprite.draw(menuController.spriteBatch);
            menuController.modeThreeSprite.draw(menuController.spriteBatch);
            menuController.musicOffSprite.draw(menuController.spriteBatch);
            menuController.musicOnSprite.draw(menuController.spriteBatch);
            menuController.effectsOffSprite.draw(menuController.spriteBatch);
            menuController.effectsOnSprite.draw(menuController.spriteBatch);
            menuController.vibrationOffSprite.draw(menuController.spriteBatch);
            menuController.vibrationOnSprite.draw(menuController.spriteBatch);
            menuController.closeSprite.draw(menuController.spriteBatch);
            menuController.spriteBatch.end();
        }
        com.soldarix.hillclimbracingstunt.ui.MenuController menuControllerRef = com.soldarix.hillclimbracingstunt.ui.MenuController.instance;
        // Settings react only to a fresh touch while the overlay is open. Each sprite is tested on
        // its own, and each hit sets the field and the preference and flushes at once, so a
        // setting persists even if the app closes right after.
        if ((Gdx.input.justTouched()) && (menuControllerRef.menuOpen)) {
            if (menuControllerRef.isSpriteTouched(menuControllerRef.closeSprite)) {
                Gdx.app.log("closeSpr ", "closeSpr ");
                com.soldarix.hillclimbracingstunt.ui.MenuController.instance.vibrate();
                menuControllerRef.menuOpen = false;
                if (com.soldarix.hillclimbracingstunt.ui.MenuController.instance.prefs.getBoolean("fx", true)) {
                    instance.clickSound.play(instance.sfxVolume);
                }
            }
            // Only the field and the preference change here; nothing in this method starts or
            // stops music.
            if (menuControllerRef.isSpriteTouched(menuControllerRef.musicOnSprite)) {
                Gdx.app.log("musicOnSpr ", "musicOnSpr ");
                com.soldarix.hillclimbracingstunt.ui.MenuController.instance.vibrate();
                menuControllerRef.musicOn = true;
                menuControllerRef.prefs.putBoolean("music", true);
                menuControllerRef.prefs.flush();
                if (com.soldarix.hillclimbracingstunt.ui.MenuController.instance.prefs.getBoolean("fx", true)) {
                    instance.clickSound.play(instance.sfxVolume);
                }
            }
            if (menuControllerRef.isSpriteTouched(menuControllerRef.musicOffSprite)) {
                Gdx.app.log("musicOffSpr ", "musicOffSpr ");
                com.soldarix.hillclimbracingstunt.ui.MenuController.instance.vibrate();
                menuControllerRef.musicOn = false;
                menuControllerRef.prefs.putBoolean("music", false);
                menuControllerRef.prefs.flush();
                if (com.soldarix.hillclimbracingstunt.ui.MenuController.instance.prefs.getBoolean("fx", true)) {
                    instance.clickSound.play(instance.sfxVolume);
                }
            }
            // The preference is written before the "fx" check, so turning effects on plays its own
            // confirmation click.
            if (menuControllerRef.isSpriteTouched(menuControllerRef.effectsOnSprite)) {
                Gdx.app.log("fxOnSpr ", "fxOnSpr ");
                com.soldarix.hillclimbracingstunt.ui.MenuController.instance.vibrate();
                menuControllerRef.effectsOn = true;
                menuControllerRef.prefs.putBoolean("fx", true);
                menuControllerRef.prefs.flush();
                if (com.soldarix.hillclimbracingstunt.ui.MenuController.instance.prefs.getBoolean("fx", true)) {
                    instance.clickSound.play(instance.sfxVolume);
                }
            }
            // Unlike the other buttons, turning effects off plays no click.
            if (menuControllerRef.isSpriteTouched(menuControllerRef.effectsOffSprite)) {
                Gdx.app.log("fxOffSpr ", "fxOffSpr ");
                com.soldarix.hillclimbracingstunt.ui.MenuController.instance.vibrate();
                menuControllerRef.effectsOn = false;
                menuControllerRef.prefs.putBoolean("fx", false);
                menuControllerRef.prefs.flush();
            }
            // vibrate() is called before vibrationOn becomes true.
            if (menuControllerRef.isSpriteTouched(menuControllerRef.vibrationOnSprite)) {
                Gdx.app.log("vibrationOnSpr ", "vibrationOnSpr ");
                com.soldarix.hillclimbracingstunt.ui.MenuController.instance.vibrate();
                menuControllerRef.vibrationOn = true;
                menuControllerRef.prefs.putBoolean("vibration", true);
                menuControllerRef.prefs.flush();
                if (com.soldarix.hillclimbracingstunt.ui.MenuController.instance.prefs.getBoolean("fx", true)) {
                    instance.clickSound.play(instance.sfxVolume);
                }
            }
            // Turning vibration off skips the vibrate() call that the other buttons make first.
            if (menuControllerRef.isSpriteTouched(menuControllerRef.vibrationOffSprite)) {
                Gdx.app.log("vibrationOffSpr ", "vibrationOffSpr ");
                menuControllerRef.vibrationOn = false;
                menuControllerRef.prefs.putBoolean("vibration", false);
                menuControllerRef.prefs.flush();
                if (com.soldarix.hillclimbracingstunt.ui.MenuController.instance.prefs.getBoolean("fx", true)) {
                    instance.clickSound.play(instance.sfxVolume);
                }
            }
            // Exactly one of the three control modes ends up true. Its choice is saved under
            // "buttons", "gyros" or "trans", flagX is cleared, and all three are copied to
            // RenderState so the two stay in step.
            if (menuControllerRef.isSpriteTouched(menuControllerRef.modeOneSprite)) {
                Gdx.app.log("buttonSpr ", "buttonSpr ");
                com.soldarix.hillclimbracingstunt.ui.MenuController.instance.vibrate();
                menuControllerRef.modeOne = true;
                menuControllerRef.modeTwo = false;
                menuControllerRef.modeThree = false;
                menuControllerRef.prefs.putBoolean("buttons", true);
                menuControllerRef.prefs.putBoolean("gyros", false);
                menuControllerRef.prefs.putBoolean("trans", false);
                menuControllerRef.prefs.flush();
                menuControllerRef.flagX = false;
                com.soldarix.hillclimbracingstunt.ui.RenderState.instance.modeOne = menuControllerRef.modeOne;
                com.soldarix.hillclimbracingstunt.ui.RenderState.instance.modeTwo = menuControllerRef.modeTwo;
                com.soldarix.hillclimbracingstunt.ui.RenderState.instance.modeThree = menuControllerRef.modeThree;
                if (com.soldarix.hillclimbracingstunt.ui.MenuController.instance.prefs.getBoolean("fx", true)) {
                    instance.clickSound.play(instance.sfxVolume);
                }
            }
            if (menuControllerRef.isSpriteTouched(menuControllerRef.modeTwoSprite)) {
                Gdx.app.log("gyroSpr ", "gyroSpr ");
                com.soldarix.hillclimbracingstunt.ui.MenuController.instance.vibrate();
                menuControllerRef.modeOne = false;
                menuControllerRef.modeTwo = true;
                menuControllerRef.modeThree = false;
                menuControllerRef.prefs.putBoolean("buttons", false);
                menuControllerRef.prefs.putBoolean("gyros", true);
                menuControllerRef.prefs.putBoolean("trans", false);
                menuControllerRef.prefs.flush();
                menuControllerRef.flagX = false;
                com.soldarix.hillclimbracingstunt.ui.RenderState.instance.modeOne = menuControllerRef.modeOne;
                com.soldarix.hillclimbracingstunt.ui.RenderState.instance.modeTwo = menuControllerRef.modeTwo;
                com.soldarix.hillclimbracingstunt.ui.RenderState.instance.modeThree = menuControllerRef.modeThree;
                if (com.soldarix.hillclimbracingstunt.ui.MenuController.instance.prefs.getBoolean("fx", true)) {
                    instance.clickSound.play(instance.sfxVolume);
                }
            }
            if (menuControllerRef.isSpriteTouched(menuControllerRef.modeThreeSprite)) {
                Gdx.app.log("transparentSpr ", "transparentSpr ");
                com.soldarix.hillclimbracingstunt.ui.MenuController.instance.vibrate();
                menuControllerRef.modeOne = false;
                menuControllerRef.modeTwo = false;
                menuControllerRef.modeThree = true;
                menuControllerRef.prefs.putBoolean("buttons", false);
                menuControllerRef.prefs.putBoolean("gyros", false);
                menuControllerRef.prefs.putBoolean("trans", true);
                menuControllerRef.prefs.flush();
                menuControllerRef.flagX = false;
                com.soldarix.hillclimbracingstunt.ui.RenderState.instance.modeOne = menuControllerRef.modeOne;
                com.soldarix.hillclimbracingstunt.ui.RenderState.instance.modeTwo = menuControllerRef.modeTwo;
                com.soldarix.hillclimbracingstunt.ui.RenderState.instance.modeThree = menuControllerRef.modeThree;
                if (com.soldarix.hillclimbracingstunt.ui.MenuController.instance.prefs.getBoolean("fx", true)) {
                    instance.clickSound.play(instance.sfxVolume);
                }
            }
        }
    }

    /**
     * Does nothing, so camera and sprite sizes stay as show() set them when the window size
     * changes.
     */
    @Override
    public void resize(int width, int height) {
    }

    /**
     * Clears the pause flag so render() draws again from the next frame.
     */
    @Override
    public void resume() {
        paused = false;
    }

    /**
     * Rebuilds everything that hide() and dispose() free. It reads the save progress and the
     * rating counter, catches the back key, loads options and lays out their sprites, and resets
     * navigation and list state. Then it builds the level list, unlock flags, track list and
     * controls menu, and finally sets the input processor and sounds.
     */
    @Override
    public void show() {
        Gdx.app.log("menu_create ", "menu_create ");

        com.soldarix.hillclimbracingstunt.ui.LevelProgress levelProgress = com.soldarix.hillclimbracingstunt.ui.LevelProgress.instance;
        // Save progress is kept in its own preferences store, separate from the options store read
        // below.
        levelProgress.prefs = Gdx.app.getPreferences("Save Games");
        int i;
        // Save game keys and values are stored Base64 encoded
        if (levelProgress.prefs == null) {
            for (i = 0; i < levelProgress.set1Count; i++) {
                levelProgress.prefs.putString(Base64Coder.encodeString(levelProgress.stars1Prefix), Base64Coder.encodeString(String.valueOf(levelProgress.stars1Levels[i])));
                levelProgress.prefs.putString(Base64Coder.encodeString(levelProgress.set1Prefix), Base64Coder.encodeString(String.valueOf(levelProgress.set1Levels[i])));
            }
            for (i = 0; i < levelProgress.set2Count; i++) {
                levelProgress.prefs.putString(Base64Coder.encodeString(levelProgress.stars2Prefix), Base64Coder.encodeString(String.valueOf(levelProgress.stars2Levels[i])));
                levelProgress.prefs.putString(Base64Coder.encodeString(levelProgress.set2Prefix), Base64Coder.encodeString(String.valueOf(levelProgress.set2Levels[i])));
            }
            for (i = 0; i < levelProgress.set3Count; i++) {
                levelProgress.prefs.putString(Base64Coder.encodeString(levelProgress.stars3Prefix), Base64Coder.encodeString(String.valueOf(levelProgress.stars3Levels[i])));
                levelProgress.prefs.putString(Base64Coder.encodeString(levelProgress.set3Prefix), Base64Coder.encodeString(String.valueOf(levelProgress.set3Levels[i])));
            }
            for (i = 0; i < levelProgress.set4Count; i++) {
                levelProgress.prefs.putString(Base64Coder.encodeString(levelProgress.stars4Prefix), Base64Coder.encodeString(String.valueOf(levelProgress.stars4Levels[i])));
                levelProgress.prefs.putString(Base64Coder.encodeString(levelProgress.set4Prefix), Base64Coder.encodeString(String.valueOf(levelProgress.set4Levels[i])));
            }
            levelProgress.prefs.flush();
        }
        for (i = 0; i < levelProgress.set1Count; i++) {
            // A level's stars key is the base key plus its index + 1, its unlock key the base key
            // plus its index, both Base64 encoded; a missing entry falls back to an encoded "0"
            // and so reads as 0. A stored value that does not decode to an integer makes
            // Integer.valueOf throw and stops show() here.
            levelProgress.stars1Levels[i] = Integer.valueOf(Base64Coder.decodeString(levelProgress.prefs.getString(Base64Coder.encodeString(levelProgress.stars1Prefix + String.valueOf(i + 1)), Base64Coder.encodeString("0")))).intValue();
            levelProgress.set1Levels[i] = Integer.valueOf(Base64Coder.decodeString(levelProgress.prefs.getString(Base64Coder.encodeString(levelProgress.set1Prefix + String.valueOf(i)), Base64Coder.encodeString("0")))).intValue();
        }
        // Sets 2, 3 and 4 follow the same scheme as set 1, each with its own count, prefixes and
        // arrays.
        for (i = 0; i < levelProgress.set2Count; i++) {
            levelProgress.stars2Levels[i] = Integer.valueOf(Base64Coder.decodeString(levelProgress.prefs.getString(Base64Coder.encodeString(levelProgress.stars2Prefix + String.valueOf(i + 1)), Base64Coder.encodeString("0")))).intValue();
            levelProgress.set2Levels[i] = Integer.valueOf(Base64Coder.decodeString(levelProgress.prefs.getString(Base64Coder.encodeString(levelProgress.set2Prefix + String.valueOf(i)), Base64Coder.encodeString("0")))).intValue();
        }
        for (i = 0; i < levelProgress.set3Count; i++) {
            levelProgress.stars3Levels[i] = Integer.valueOf(Base64Coder.decodeString(levelProgress.prefs.getString(Base64Coder.encodeString(levelProgress.stars3Prefix + String.valueOf(i + 1)), Base64Coder.encodeString("0")))).intValue();
            levelProgress.set3Levels[i] = Integer.valueOf(Base64Coder.decodeString(levelProgress.prefs.getString(Base64Coder.encodeString(levelProgress.set3Prefix + String.valueOf(i)), Base64Coder.encodeString("0")))).intValue();
        }
        for (i = 0; i < levelProgress.set4Count; i++) {
            levelProgress.stars4Levels[i] = Integer.valueOf(Base64Coder.decodeString(levelProgress.prefs.getString(Base64Coder.encodeString(levelProgress.stars4Prefix + String.valueOf(i + 1)), Base64Coder.encodeString("0")))).intValue();
            levelProgress.set4Levels[i] = Integer.valueOf(Base64Coder.decodeString(levelProgress.prefs.getString(Base64Coder.encodeString(levelProgress.set4Prefix + String.valueOf(i)), Base64Coder.encodeString("0")))).intValue();
        }
        // Counts menu starts; the rating box is shown once on the fifth start
        if (levelProgress.prefs.getInteger("rating_check", -1) < 5) {
            // Trace of the counter: on first start the value is missing, so -1 becomes 0 and then
            // 1. The fourth start turns 3 into 4, and the fifth turns 4 into 5.
            levelProgress.menuStarts = levelProgress.prefs.getInteger("rating_check", -1);
            if (levelProgress.menuStarts == -1) {
                levelProgress.menuStarts = 0;
            }
            levelProgress.menuStarts += 1;
            levelProgress.prefs.putInteger("rating_check", levelProgress.menuStarts);
            levelProgress.prefs.flush();
        }
        // getInteger without a default returns 0 when missing. Once 6 is stored, neither test
        // passes again, so the counter stops and the box never returns.
        if (levelProgress.prefs.getInteger("rating_check") == 5) {
            Gdx.app.log("SHOW RATING BOX", "SHOW RATING BOX");
            levelProgress.prefs.putInteger("rating_check", 6);
            levelProgress.prefs.flush();
            levelProgress.showRating = true;
        }

        // Keeps the Android back key from closing the app, so render() can handle it itself.
        Gdx.input.setCatchBackKey(true);
        // Runs before the layout code below, which reads camera positions and viewport sizes.
        cameraManager.initCameras();

        com.soldarix.hillclimbracingstunt.ui.MenuController menuController = com.soldarix.hillclimbracingstunt.ui.MenuController.instance;
        menuController.prefs = Gdx.app.getPreferences("Option Preferences");
        // Both fields take the viewport height and serve as the base for every options sprite
        // size, so widths and heights alike scale with screen height. For example, a height of 850
        // makes the first mode button about 121 by 71.
        menuController.dragStartY = menuController.camera.viewportHeight;
        menuController.dragDelta = menuController.camera.viewportHeight;

        if (menuController.prefs == null) {
            menuController.prefs.putBoolean("swipe", false);
            menuController.prefs.putBoolean("initial_control", false);
            menuController.prefs.putBoolean("music", true);
            menuController.prefs.putBoolean("fx", true);
            menuController.prefs.putBoolean("vibration", true);
            menuController.prefs.putBoolean("buttons", true);
            menuController.prefs.putBoolean("gyros", false);
            menuController.prefs.putBoolean("trans", false);
            menuController.prefs.putString(Base64Coder.encodeString(menuController.dropKey), Base64Coder.encodeString("0"));
            menuController.prefs.putString(Base64Coder.encodeString(menuController.coinKey), Base64Coder.encodeString("0"));
            menuController.prefs.flush();
        }

        // Music, effects, vibration and the button mode default to true. "gyros" and "trans" are
        // read without a default and so come out false when missing.
        menuController.swipeTutorialDone = menuController.prefs.getBoolean("swipe", false);
        menuController.controlsChosen = menuController.prefs.getBoolean("initial_control", false);
        menuController.musicOn = menuController.prefs.getBoolean("music", true);
        menuController.effectsOn = menuController.prefs.getBoolean("fx", true);
        menuController.vibrationOn = menuController.prefs.getBoolean("vibration", true);
        menuController.modeOne = menuController.prefs.getBoolean("buttons", true);
        menuController.modeTwo = menuController.prefs.getBoolean("gyros");
        menuController.modeThree = menuController.prefs.getBoolean("trans");
        // The coin balance is stored Base64 encoded; a missing entry reads as 0, and a value that
        // isn't an integer makes Integer.valueOf throw here.
        menuController.coinBalance = Integer.valueOf(Base64Coder.decodeString(menuController.prefs.getString(Base64Coder.encodeString(menuController.coinKey), Base64Coder.encodeString("0"))));
        // RenderState gets the same three mode flags that the options handler in render() keeps in
        // step.
        com.soldarix.hillclimbracingstunt.ui.RenderState.instance.modeOne = menuController.modeOne;
        com.soldarix.hillclimbracingstunt.ui.RenderState.instance.modeTwo = menuController.modeTwo;
        com.soldarix.hillclimbracingstunt.ui.RenderState.instance.modeThree = menuController.modeThree;

        // The last visit's options renderers and atlas are freed here, not in dispose(): render()
        // still draws the options overlay in the frame that leaves the menu.
        if (menuController.assets != null) {
            menuController.shapeRenderer.dispose();
            menuController.spriteBatch.dispose();
            menuController.assets.dispose();
        }
        // Fresh renderers and a fresh asset manager are made on every visit, replacing the ones
        // freed just above.
        menuController.shapeRenderer = new ShapeRenderer();
        menuController.spriteBatch = new SpriteBatch();

        menuController.assets = new AssetManager();
        // Both entries share the 500 by 850 size with folders "1" and "0.5". The resolver starts
        // from the first entry and moves to a later one the screen can hold, so large enough
        // screens load from "1" and smaller ones from "0.5".
        ResolutionFileResolver.Resolution optionsResolution = new ResolutionFileResolver.Resolution(500, 850, "1");
        ResolutionFileResolver.Resolution optionsHalfResolution = new ResolutionFileResolver.Resolution(500, 850, "0.5");
        ResolutionFileResolver resolver = new ResolutionFileResolver(new InternalFileHandleResolver(), optionsHalfResolution,
                optionsResolution);

        menuController.assets.setLoader(TextureAtlas.class, new TextureAtlasLoader(resolver));
        menuController.assets.load("data/options/options.atlas", TextureAtlas.class);
        // finishLoading blocks until the atlas is loaded, so update() below returns true and atlas
        // is set before any region lookup.
        menuController.assets.finishLoading();

        if (menuController.assets.update()) {
            menuController.atlas = menuController.assets.get("data/options/options.atlas", TextureAtlas.class);
        }
        // Every options sprite comes from this atlas, with sizes taken as fractions of the
        // viewport height stored above.
        menuController.modeOneRegion = menuController.atlas.findRegion("touchvisible");
        menuController.modeOneSprite = new Sprite(menuController.modeOneRegion);
        menuController.modeOneSprite.setSize(menuController.dragStartY / 7.0F, menuController.dragDelta / 12.0F);

        menuController.modeTwoRegion = menuController.atlas.findRegion("gyrocontrol");
        menuController.modeTwoSprite = new Sprite(menuController.modeTwoRegion);
        menuController.modeTwoSprite.setSize(menuController.dragStartY / 5.0F, menuController.dragDelta / 12.0F);

        menuController.modeThreeRegion = menuController.atlas.findRegion("invisiblecontrol");
        menuController.modeThreeSprite = new Sprite(menuController.modeThreeRegion);
        menuController.modeThreeSprite.setSize(menuController.dragStartY / 7.0F, menuController.dragDelta / 12.0F);

        menuController.offRegion = menuController.atlas.findRegion("offbutton");
        menuController.musicOffSprite = new Sprite(menuController.offRegion);
        menuController.musicOffSprite.setSize(menuController.dragStartY / 6.0F, menuController.dragDelta / 16.0F);

        // One "offbutton" region backs three sprites, and the "onbutton" region does the same
        // below, so every toggle row uses the same art.
        menuController.vibrationOffSprite = new Sprite(menuController.offRegion);
        menuController.vibrationOffSprite.setSize(menuController.dragStartY / 6.0F, menuController.dragDelta / 16.0F);

        menuController.effectsOffSprite = new Sprite(menuController.offRegion);
        menuController.effectsOffSprite.setSize(menuController.dragStartY / 6.0F, menuController.dragDelta / 16.0F);

        menuController.onRegion = menuController.atlas.findRegion("onbutton");
        menuController.musicOnSprite = new Sprite(menuController.onRegion);
        menuController.musicOnSprite.setSize(menuController.dragStartY / 6.0F, menuController.dragDelta / 16.0F);

        menuController.vibrationOnSprite = new Sprite(menuController.onRegion);
        menuController.vibrationOnSprite.setSize(menuController.dragStartY / 6.0F, menuController.dragDelta / 16.0F);

        menuController.effectsOnSprite = new Sprite(menuController.onRegion);
        menuController.effectsOnSprite.setSize(menuController.dragStartY / 6.0F, menuController.dragDelta / 16.0F);

        menuController.borderRegion = menuController.atlas.findRegion("menuborder");
        menuController.borderSprite = new Sprite(menuController.borderRegion);
        // Dividing by 0.94 and 1.35 makes the border slightly larger than the base. With a base of
        // 850 it comes to about 904 by 630.
        menuController.borderSprite.setSize(menuController.dragStartY / 0.94F, menuController.dragDelta / 1.35F);

        menuController.closeRegion = menuController.atlas.findRegion("schliessen");
        menuController.closeSprite = new Sprite(menuController.closeRegion);
        menuController.closeSprite.setSize(menuController.dragStartY / 10.0F, menuController.dragDelta / 10.0F);

        // Each sprite is centered on the camera and then moved by a fraction of the viewport. For
        // example, with a 500-wide viewport the first mode button sits about 29 units left of
        // center. The three mode buttons share the row at minus height/6.2.
        menuController.modeOneSprite.setPosition(menuController.camera.position.x - menuController.modeOneSprite.getWidth() / 2.0F - menuController.camera.viewportWidth / 17.0F, menuController.camera.position.y - menuController.modeOneSprite.getHeight() / 2.0F - menuController.camera.viewportHeight / 6.2F);
        menuController.modeTwoSprite.setPosition(menuController.camera.position.x - menuController.modeTwoSprite.getWidth() / 2.0F + menuController.camera.viewportWidth / 5.5F, menuController.camera.position.y - menuController.modeTwoSprite.getHeight() / 2.0F - menuController.camera.viewportHeight / 6.2F);
        menuController.modeThreeSprite.setPosition(menuController.camera.position.x - menuController.modeThreeSprite.getWidth() / 2.0F + menuController.camera.viewportWidth / 18.0F, menuController.camera.position.y - menuController.modeThreeSprite.getHeight() / 2.0F - menuController.camera.viewportHeight / 6.2F);
        // Rows sit at plus height/5.4 for music, plus height/13.25 for effects and minus height/26
        // for vibration. Off buttons sit near plus width/10 and on buttons near plus width/4.9.
        menuController.musicOffSprite.setPosition(menuController.camera.position.x - menuController.musicOffSprite.getWidth() / 2.0F + menuController.camera.viewportWidth / 10.0F, menuController.camera.position.y - menuController.musicOffSprite.getHeight() / 2.0F + menuController.camera.viewportHeight / 5.4F);
        menuController.musicOnSprite.setPosition(menuController.camera.position.x - menuController.musicOnSprite.getWidth() / 2.0F + menuController.camera.viewportWidth / 4.9F, menuController.camera.position.y - menuController.musicOnSprite.getHeight() / 2.0F + menuController.camera.viewportHeight / 5.4F);
        menuController.effectsOffSprite.setPosition(menuController.camera.position.x - menuController.effectsOffSprite.getWidth() / 2.0F + menuController.camera.viewportWidth / 10.0F, menuController.camera.position.y - menuController.effectsOffSprite.getHeight() / 2.0F + menuController.camera.viewportHeight / 13.25F);
        menuController.effectsOnSprite.setPosition(menuController.camera.position.x - menuController.effectsOnSprite.getWidth() / 2.0F + menuController.camera.viewportWidth / 4.9F, menuController.camera.position.y - menuController.effectsOnSprite.getHeight() / 2.0F + menuController.camera.viewportHeight / 13.25F);
        menuController.vibrationOffSprite.setPosition(menuController.camera.position.x - menuController.vibrationOffSprite.getWidth() / 2.0F + menuController.camera.viewportWidth / 10.7F, menuController.camera.position.y - menuController.vibrationOffSprite.getHeight() / 2.0F - menuController.camera.viewportHeight / 26.0F);
        menuController.vibrationOnSprite.setPosition(menuController.camera.position.x - menuController.vibrationOnSprite.getWidth() / 2.0F + menuController.camera.viewportWidth / 5.05F, menuController.camera.position.y - menuController.vibrationOnSprite.getHeight() / 2.0F - menuController.camera.viewportHeight / 26.0F);
        // The close button goes to the top right, at plus width/3.6 and plus height/2.4.
        menuController.closeSprite.setPosition(menuController.camera.position.x - menuController.closeSprite.getWidth() / 2.0F + menuController.camera.viewportWidth / 3.6F, menuController.camera.position.y - menuController.closeSprite.getHeight() / 2.0F + menuController.camera.viewportHeight / 2.4F);
        // Subtracting height/2.5 instead of height/2 raises the border. For a height of 630 its
        // bottom lies 252 below center instead of 315.
        menuController.borderSprite.setPosition(menuController.camera.position.x - menuController.borderSprite.getWidth() / 2.0F, menuController.camera.position.y - menuController.borderSprite.getHeight() / 2.5F);
        // Called once the sprites exist, so their first frame already shows the right alphas.
        menuController.updateButtonAlpha();
        // Returns navigation to the main menu and clears both shop-transition flags, so render()
        // draws the menu again and a later shop switch can fire.
        inTrackScreen = false;
        leaving = false;
        inSubScreen = false;
        pendingTransition = false;
        transitioned = false;
        com.soldarix.hillclimbracingstunt.bike.MenuPanel.instance.backRequested = false;

        com.soldarix.hillclimbracingstunt.bike.MenuPanel.instance.pressed = false;
        com.soldarix.hillclimbracingstunt.bike.MenuPanel.instance.fading = false;
        // Clears the pressed, drag, selection, tap and transition state of the level and track
        // lists so a new visit starts with nothing selected or mid-drag.
        com.soldarix.hillclimbracingstunt.bike.LevelScreen.instance.pressed = false;
        com.soldarix.hillclimbracingstunt.bike.TrackScreen.instance.leaving = false;
        com.soldarix.hillclimbracingstunt.bike.TrackScreen.instance.pressed = false;
        com.soldarix.hillclimbracingstunt.bike.TrackScreen.instance.dragStarted = false;
        com.soldarix.hillclimbracingstunt.bike.TrackScreen.instance.pendingLevel = null;
        com.soldarix.hillclimbracingstunt.bike.TrackScreen.instance.levelChosen = false;
        com.soldarix.hillclimbracingstunt.bike.TrackScreen.instance.selectedLevel = null;
        com.soldarix.hillclimbracingstunt.bike.TrackScreen.instance.dragTime = 0.0F;
        com.soldarix.hillclimbracingstunt.bike.TrackScreen.instance.transitionStarted = false;
        com.soldarix.hillclimbracingstunt.bike.TrackScreen.instance.tapped = false;
        com.soldarix.hillclimbracingstunt.bike.TrackScreen.instance.tappedBack = false;
        com.soldarix.hillclimbracingstunt.bike.TrackScreen.instance.tappedNext = false;
        com.soldarix.hillclimbracingstunt.bike.MenuPanel.instance.reset();

        com.soldarix.hillclimbracingstunt.bike.LevelScreen levelScreen = com.soldarix.hillclimbracingstunt.bike.LevelScreen.instance;
        // New batches, renderers, object store and vectors are made each visit, since dispose()
        // freed the previous ones.
        levelScreen.shapeRenderer = new ShapeRenderer();
        levelScreen.spriteBatch = new SpriteBatch();
        levelScreen.polygonBatch = new PolygonSpriteBatch();
        levelScreen.levelObjects = new com.soldarix.hillclimbracingstunt.gesture.LevelObjects();
        levelScreen.debugRenderer = new Box2DDebugRenderer();
        levelScreen.touchPoint = new Vector2();
        levelScreen.dragOffset = new Vector2();
        levelScreen.entries = new ArrayList<>();
        levelScreen.buttonPressed = false;
        levelScreen.buttonReleased = false;

        // Without the asset manager the scene is read synchronously and is ready at once. With it,
        // the scene is only queued here, and render() picks it up through its polling block.
        if (!levelScreen.useAssetManager) {
            levelScreen.sceneReader = new RubeSceneReader();
            levelScreen.scene = levelScreen.sceneReader.readScene(Gdx.files.internal(levelScreen.scenePath));
            levelScreen.levelObjects.load(levelScreen.scene, null);
            levelScreen.sceneReady = true;
            levelScreen.sceneInitialized = true;
        } else {
            com.soldarix.hillclimbracingstunt.gesture.LevelObjects.instance.levelUsesAssets = true;
            levelScreen.assets = new AssetManager();
            ResolutionFileResolver.Resolution resolution = new ResolutionFileResolver.Resolution(500, 850, "1");
            ResolutionFileResolver.Resolution halfResolution = new ResolutionFileResolver.Resolution(500, 850, "0.5");
            ResolutionFileResolver levelResolver = new ResolutionFileResolver(new InternalFileHandleResolver(), halfResolution,
                    resolution);
            levelScreen.assets.setLoader(TextureAtlas.class, new TextureAtlasLoader(levelResolver));
            levelScreen.assets.setLoader(RubeScene.class, new RubeSceneLoader(new InternalFileHandleResolver()));
            levelScreen.assets.load(levelScreen.scenePath, RubeScene.class);
            levelScreen.sceneLoaded = false;
        }
        // The lock sprite is a twelfth of the texture's pixel size; the hand sprite below is a
        // tenth and is centered on the level camera.
        levelScreen.lockTexture = new Texture(Gdx.files.internal("data/levelmenu/schloss.png"));
        levelScreen.lockTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        levelScreen.lockSprite = new Sprite(levelScreen.lockTexture);
        levelScreen.lockSprite.setSize(levelScreen.lockSprite.getWidth() / 12.0F, levelScreen.lockSprite.getHeight() / 12.0F);

        com.soldarix.hillclimbracingstunt.ui.LevelProgress progress = com.soldarix.hillclimbracingstunt.ui.LevelProgress.instance;
        // Each flag reads the stored stars of its set's last level (the key numbered set1Count,
        // set2Count or set3Count). Only a stored value of exactly 1 sets the flag, and nothing
        // here ever clears it.
        if (Integer.valueOf(Base64Coder.decodeString(progress.prefs.getString(Base64Coder.encodeString(progress.stars1Prefix + String.valueOf(progress.set1Count)), Base64Coder.encodeString("0")))).intValue() == 1) {
            progress.unlockedA = true;
        }
        if (Integer.valueOf(Base64Coder.decodeString(progress.prefs.getString(Base64Coder.encodeString(progress.stars2Prefix + String.valueOf(progress.set2Count)), Base64Coder.encodeString("0")))).intValue() == 1) {
            progress.unlockedB = true;
        }
        if (Integer.valueOf(Base64Coder.decodeString(progress.prefs.getString(Base64Coder.encodeString(progress.stars3Prefix + String.valueOf(progress.set3Count)), Base64Coder.encodeString("0")))).intValue() == 1) {
            progress.unlockedC = true;
        }
        levelScreen.handTexture = new Texture(Gdx.files.internal("data/tutorials/touchhand.png"));
        levelScreen.handTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        levelScreen.handSprite = new Sprite(levelScreen.handTexture);
        levelScreen.handSprite.setSize(levelScreen.handSprite.getWidth() / 10.0F, levelScreen.handSprite.getHeight() / 10.0F);
        levelScreen.handSprite.setPosition(levelScreen.camera.position.x - levelScreen.handSprite.getWidth() / 2.0F, levelScreen.camera.position.y - levelScreen.handSprite.getHeight() / 2.0F);
        com.soldarix.hillclimbracingstunt.bike.TrackScreen trackScreen = com.soldarix.hillclimbracingstunt.bike.TrackScreen.instance;
        // Keeps the track camera's viewport size in viewWidth and viewHeight, read before the
        // sprites below are placed.
        trackScreen.viewWidth = trackScreen.camera.viewportWidth;
        trackScreen.viewHeight = trackScreen.camera.viewportHeight;

        trackScreen.spriteBatch = new SpriteBatch();
        trackScreen.polygonBatch = new PolygonSpriteBatch();
        trackScreen.levelObjects = new com.soldarix.hillclimbracingstunt.gesture.LevelObjects();
        trackScreen.debugRenderer = new Box2DDebugRenderer();
        trackScreen.touchPoint = new Vector2();
        trackScreen.dragOffset = new Vector2();
        trackScreen.entries = new ArrayList<>();
        trackScreen.bodies = new Array();

        // Offsets the CameraView camera from the track camera by viewport fractions. With a 500 by
        // 850 viewport that is about 417 right and 531 down.
        com.soldarix.hillclimbracingstunt.ui.CameraView.instance.camera.position.x = trackScreen.camera.position.x + trackScreen.camera.viewportWidth / 1.2F;
        com.soldarix.hillclimbracingstunt.ui.CameraView.instance.camera.position.y = trackScreen.camera.position.y - trackScreen.camera.viewportHeight / 1.6F;
        com.soldarix.hillclimbracingstunt.ui.CameraView.instance.camera.update();

        trackScreen.lockTexture = new Texture(Gdx.files.internal("data/levelmenu/schloss.png"));
        trackScreen.lockTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        trackScreen.lockSprite = new Sprite(trackScreen.lockTexture);
        trackScreen.lockSprite.setSize(trackScreen.lockSprite.getWidth() / 14.0F, trackScreen.lockSprite.getHeight() / 14.0F);

        trackScreen.starTexture = new Texture(Gdx.files.internal("data/levelmenu/stern.png"));
        trackScreen.starTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        trackScreen.starSprite = new Sprite(trackScreen.starTexture);
        // A hundredth of the pixel size, so, for example, a 64-pixel texture becomes 0.64 by 0.64.
        trackScreen.starSprite.setSize(trackScreen.starSprite.getWidth() / 100.0F, trackScreen.starSprite.getHeight() / 100.0F);

        trackScreen.grassTexture = new Texture(Gdx.files.internal("data/background/background_gras.png"));
        trackScreen.grassTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        trackScreen.grassSprite = new Sprite(trackScreen.grassTexture);
        // Grass and snow backgrounds each cover exactly the track camera's visible area.
        trackScreen.grassSprite.setPosition(trackScreen.camera.position.x - trackScreen.camera.viewportWidth / 2.0F, trackScreen.camera.position.y - trackScreen.camera.viewportHeight / 2.0F);
        trackScreen.grassSprite.setSize(trackScreen.camera.viewportWidth, trackScreen.camera.viewportHeight);

        trackScreen.snowTexture = new Texture(Gdx.files.internal("data/background/background_snow.png"));
        trackScreen.snowTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        trackScreen.snowSprite = new Sprite(trackScreen.snowTexture);
        trackScreen.snowSprite.setPosition(trackScreen.camera.position.x - trackScreen.camera.viewportWidth / 2.0F, trackScreen.camera.position.y - trackScreen.camera.viewportHeight / 2.0F);
        trackScreen.snowSprite.setSize(trackScreen.camera.viewportWidth, trackScreen.camera.viewportHeight);

        // Same two loading paths as the level list, except that the direct path calls bind() after
        // loading the objects.
        if (!trackScreen.useAssetManager) {
            trackScreen.sceneReader = new RubeSceneReader();
            trackScreen.scene = trackScreen.sceneReader.readScene(Gdx.files.internal(trackScreen.scenePath));
            trackScreen.levelObjects.load(trackScreen.scene, null);
            trackScreen.bind();
        } else {
            com.soldarix.hillclimbracingstunt.gesture.LevelObjects.instance.trackUsesAssets = true;
            trackScreen.assets = new AssetManager();
            ResolutionFileResolver.Resolution resolution = new ResolutionFileResolver.Resolution(500, 850, "1");
            ResolutionFileResolver.Resolution halfResolution = new ResolutionFileResolver.Resolution(500, 850, "0.5");
            ResolutionFileResolver trackResolver = new ResolutionFileResolver(new InternalFileHandleResolver(), halfResolution,
                    resolution);
            trackScreen.assets.setLoader(TextureAtlas.class, new TextureAtlasLoader(trackResolver));
            trackScreen.assets.setLoader(RubeScene.class, new RubeSceneLoader(new InternalFileHandleResolver()));
            trackScreen.assets.load(trackScreen.scenePath, RubeScene.class);
            trackScreen.sceneLoaded = false;
        }

        // The controls menu is sized from its camera viewport. The panel is width/1.5 by height/4,
        // and each icon is width/7 by height/7 at 0.7 alpha.
        com.soldarix.hillclimbracingstunt.ui.ScreenRenderer screenRenderer = com.soldarix.hillclimbracingstunt.ui.ScreenRenderer.instance;
        screenRenderer.shapeRenderer = new ShapeRenderer();
        screenRenderer.lastX = screenRenderer.camera.viewportWidth;
        screenRenderer.lastY = screenRenderer.camera.viewportHeight;
        screenRenderer.spriteBatch = new SpriteBatch();
        screenRenderer.backgroundTexture = new Texture(Gdx.files.internal("data/options/controls_menu/controlsmenu.png"));
        screenRenderer.backgroundSprite = new Sprite(screenRenderer.backgroundTexture);
        screenRenderer.backgroundSprite.setSize(screenRenderer.lastX / 1.5F, screenRenderer.lastY / 4.0F);

        screenRenderer.gyroTexture = new Texture(Gdx.files.internal("data/options/controls_menu/gyro.png"));
        screenRenderer.gyroSprite = new Sprite(screenRenderer.gyroTexture);
        screenRenderer.gyroSprite.setSize(screenRenderer.lastX / 7.0F, screenRenderer.lastY / 7.0F);
        screenRenderer.gyroSprite.setAlpha(0.7F);

        screenRenderer.invisibleTexture = new Texture(Gdx.files.internal("data/options/controls_menu/invisible.png"));
        screenRenderer.invisibleSprite = new Sprite(screenRenderer.invisibleTexture);
        screenRenderer.invisibleSprite.setSize(screenRenderer.lastX / 7.0F, screenRenderer.lastY / 7.0F);
        screenRenderer.invisibleSprite.setAlpha(0.7F);

        screenRenderer.touchTexture = new Texture(Gdx.files.internal("data/options/controls_menu/touch.png"));
        screenRenderer.touchSprite = new Sprite(screenRenderer.touchTexture);
        screenRenderer.touchSprite.setSize(screenRenderer.lastX / 7.0F, screenRenderer.lastY / 7.0F);
        screenRenderer.touchSprite.setAlpha(0.7F);

        // All four controls sprites share the row at plus height/9. Touch sits at minus width/10,
        // invisible at plus width/16.5 and gyro at plus width/4.5 from center.
        screenRenderer.backgroundSprite.setPosition(screenRenderer.camera.position.x - screenRenderer.backgroundSprite.getWidth() / 2.0F,
                screenRenderer.camera.position.y - screenRenderer.backgroundSprite.getHeight() / 2.0F + screenRenderer.lastY / 9.0F);
        screenRenderer.gyroSprite.setPosition(screenRenderer.camera.position.x - screenRenderer.gyroSprite.getWidth() / 2.0F + screenRenderer.lastX / 4.5F,
                screenRenderer.camera.position.y - screenRenderer.gyroSprite.getHeight() / 2.0F + screenRenderer.lastY / 9.0F);
        screenRenderer.invisibleSprite.setPosition(screenRenderer.camera.position.x - screenRenderer.invisibleSprite.getWidth() / 2.0F + screenRenderer.lastX / 16.5F,
                screenRenderer.camera.position.y - screenRenderer.invisibleSprite.getHeight() / 2.0F + screenRenderer.lastY / 9.0F);
        screenRenderer.touchSprite.setPosition(screenRenderer.camera.position.x - screenRenderer.touchSprite.getWidth() / 2.0F - screenRenderer.lastX / 10.0F,
                screenRenderer.camera.position.y - screenRenderer.touchSprite.getHeight() / 2.0F + screenRenderer.lastY / 9.0F);

        // Clears the bike scene's ready flag and name.
        com.soldarix.hillclimbracingstunt.bike.RubeBikeScene.instance.sceneReady = false;
        com.soldarix.hillclimbracingstunt.bike.RubeBikeScene.instance.sceneName = null;
        // Gestures go to gestureHandler through a GestureDetector, while render() also polls
        // Gdx.input directly, so both see the same touches.
        Gdx.input.setInputProcessor(new GestureDetector(gestureHandler));
        // The sounds are created last; render() plays clickSound, and dispose() frees woodSound.
        // clickSound is made on the first visit only, as the race and the shop also play it while
        // the menu is hidden.
        woodSound = Gdx.audio.newSound(Gdx.files.internal("data/sounds/wood_2.ogg"));
        if (clickSound == null) {
            clickSound = Gdx.audio.newSound(Gdx.files.internal("data/sounds/klick.ogg"));
        }
    }
}
