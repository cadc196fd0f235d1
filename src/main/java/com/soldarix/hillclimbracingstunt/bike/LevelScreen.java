/*
 * Runs level select over a RUBE scene of four set bodies, set1 to set4, placed SET_SPACING apart.
 * update steps the world and resets to set 1 when a new scene arrives. It then refreshes the
 * button flags and draws every image sprite on its body, plus locks on unfinished sets and, until
 * the swipe tutorial is done, the hand hint. applySwipe consumes the swipe flags by moving all set
 * bodies one spacing and changing currentSet; the next update's place call moves the sprites with
 * them.
 */
package com.soldarix.hillclimbracingstunt.bike;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.rube.RubeScene;
import com.badlogic.gdx.rube.graphics.g2d.RubeSprite;
import com.badlogic.gdx.rube.reader.RubeSceneReader;
import com.soldarix.hillclimbracingstunt.MainGame;
import com.soldarix.hillclimbracingstunt.gesture.LevelObjects;
import com.soldarix.hillclimbracingstunt.ui.LevelProgress;
import com.soldarix.hillclimbracingstunt.ui.MenuController;

import java.util.ArrayList;

/**
 * Level select: the four level sets of the level-select scene, one in view at a time, swiped
 * sideways; a tap on a set opens track select (ClickDetector).
 */
public final class LevelScreen {
    /**
     * The distance between two sets in the scene, one camera width.
     */
    public static final float SET_SPACING = 66f;
    public static LevelScreen instance;
    /**
     * Reused scratch vector for place, so drawing allocates nothing per sprite.
     */
    private static final Vector2 PLACE = new Vector2();
    public MainGame game;
    public OrthographicCamera camera;
    public String scenePath = "data/levelmenu/levelselect.json";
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
    public ShapeRenderer shapeRenderer;
    public Box2DDebugRenderer debugRenderer;
    public Vector2 touchPoint;
    public Vector2 dragOffset;
    public ArrayList entries;
    public Texture lockTexture;
    public Sprite lockSprite;
    public Texture handTexture;
    public Sprite handSprite;
    public Object pendingLevel;
    /**
     * Counts from 1 to 4; update resets it to 1 whenever the scene changes.
     */
    public int currentSet = 1;
    public boolean selecting;
    public boolean setChosen;
    public boolean pressed;
    public boolean buttonPressed;
    public boolean buttonReleased;
    public boolean backEnabled;
    public boolean leftEnabled;
    public boolean rightEnabled;
    public boolean bothEnabled;
    public boolean swipeLeft;
    public boolean swipeRight;
    public boolean leftTapped;
    public boolean rightTapped;
    public boolean upTapped;
    public boolean downTapped;
    public boolean set1Enabled;
    public boolean set2Enabled;
    public boolean set3Enabled;
    public boolean set4Enabled;
    /**
     * Starts at -2 so the very first call never counts as a consecutive frame: on frame 0 the test
     * compares -2 with -1.
     */
    private long lastFrame = -2;
    private RubeScene placedScene;

    public LevelScreen(MainGame game) {
        this.game = game;
        instance = this;
    }

    /**
     * Steps and draws the level-select scene; the first touch here ends the swipe tutorial.
     */
    public void update() {
        MenuController options = MenuController.instance;
        // The touch that opened level select (on the frame before this visit's first update) does
        // not end the tutorial.
        boolean visiting = lastFrame == Gdx.graphics.getFrameId() - 1;
        lastFrame = Gdx.graphics.getFrameId();
        // A different scene object restarts the counter at set 1; storing it in placedScene makes
        // this run once per scene.
        if (scene != placedScene) {
            currentSet = 1;
            placedScene = scene;
        }
        if (!options.swipeTutorialDone && visiting && Gdx.input.justTouched()) {
            options.swipeTutorialDone = true;
            // Stored under "swipe" and flushed at once, so the tutorial stays finished across
            // restarts.
            options.prefs.putBoolean("swipe", true);
            options.prefs.flush();
        }
        selecting = true;
        backEnabled = true;
        set1Enabled = true;
        set2Enabled = true;
        set3Enabled = true;
        set4Enabled = true;
        // Recomputed every frame from currentSet: leftEnabled holds below set 4, and rightEnabled
        // holds above set 1.
        leftEnabled = currentSet < 4;
        rightEnabled = currentSet > 1;
        // The flags are set even without a scene; only stepping and drawing are skipped.
        if (scene == null) {
            return;
        }
        // A fixed step of 1/60 s with 6 velocity and 2 position iterations, whatever the real
        // frame time.
        scene.world.step(1 / 60f, 6, 2);
        camera.update();
        polygonBatch.setProjectionMatrix(camera.combined);
        polygonBatch.begin();
        for (RubeSprite sprite : levelObjects.spriteList) {
            place(sprite);
            sprite.draw(polygonBatch);
        }
        LevelProgress progress = LevelProgress.instance;
        // The lock on set N+1 shows while the last entry of set N's levels array is not 1; each
        // count must be at least 1 for the index to be valid.
        drawLock(scene.get(Body.class, "set2"), progress.set1Levels[progress.set1Count - 1] != 1);
        drawLock(scene.get(Body.class, "set3"), progress.set2Levels[progress.set2Count - 1] != 1);
        drawLock(scene.get(Body.class, "set4"), progress.set3Levels[progress.set3Count - 1] != 1);
        // Drawn in the same batch after the locks, so it appears on top of them.
        if (!options.swipeTutorialDone) {
            handSprite.draw(polygonBatch);
        }
        polygonBatch.end();
    }

    private void drawLock(Body set, boolean locked) {
        // A null body skips the lock.
        if (locked && set != null) {
            // Centers the lock sprite on the body's position.
            lockSprite.setPosition(set.getPosition().x - lockSprite.getWidth() / 2f, set.getPosition().y - lockSprite.getHeight() / 2f);
            lockSprite.draw(polygonBatch);
        }
    }

    /**
     * Keeps an image's sprite on its body, which a swipe moves.
     */
    static void place(RubeSprite sprite) {
        Body body = sprite.image.body;
        if (body != null) {
            // Rotates the image's local center by the body angle and adds the body position.
            // Example: center (1, 0), angle π/2 and body at (10, 5) give (10, 6), so the sprite's
            // lower-left corner goes to (10 − w/2, 6 − h/2).
            Vector2 center = PLACE.set(sprite.image.center).rotateRad(body.getAngle()).add(body.getPosition());
            sprite.setPosition(center.x - sprite.getWidth() / 2f, center.y - sprite.getHeight() / 2f);
            // Sprite rotation is in degrees: the sum of the body and image angles, converted from
            // radians.
            sprite.setRotation((body.getAngle() + sprite.image.angle) * MathUtils.radiansToDegrees);
        }
    }

    /**
     * A swipe to the left shows the next set, to the right the previous one: the sets slide by one
     * spacing while the back button stays.
     */
    public void applySwipe() {
        // Stays 0 when no move is possible, so at either end the loop rewrites the set bodies in
        // place.
        float shift = 0f;
        if (swipeLeft && currentSet < 4) {
            currentSet++;
            // The sets slide left by one spacing, bringing the next set into view.
            shift = -SET_SPACING;
        }
        if (swipeRight && currentSet > 1) {
            currentSet--;
            shift = SET_SPACING;
        }
        for (int i = 1; i <= 4; i++) {
            // Expects bodies named set1 to set4 in the scene.
            Body set = scene.get(Body.class, "set" + i);
            set.setTransform(set.getPosition().x + shift, set.getPosition().y, set.getAngle());
        }
        // Cleared so that one swipe moves the sets only once.
        swipeLeft = false;
        swipeRight = false;
    }
}
