/*
 * Builds and holds everything the main menu draws. reset loads the menu atlas synchronously,
 * creates the looping skeleton animation and its bounds, and cuts the button and rating sprites
 * from the atlas. It also loads the logo, title and glow textures and fills TouchSelector's
 * exit-dialog sprites. reset runs on every menu show and creates new objects each time, leaving
 * the freeing to MenuScreen.dispose. isTouched delegates to MenuController's sprite test.
 */
package com.soldarix.hillclimbracingstunt.bike;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBounds;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.soldarix.hillclimbracingstunt.MainGame;
import com.soldarix.hillclimbracingstunt.ui.MenuController;
import com.soldarix.hillclimbracingstunt.ui.TouchSelector;

/**
 * The main menu's parts: the animated menu skeleton whose bounding boxes are the buttons, the
 * sign-in buttons, the rating box and the exit dialog's sprites.
 */
public final class MenuPanel {
    public static MenuPanel instance;
    public MainGame game;
    public AssetManager assets;
    public TextureAtlas atlas;
    public TextureAtlas extraAtlas;
    public Texture extraTextureA;
    public Texture extraTextureB;
    public Texture logoTexture;
    public Texture menuTexture;
    public Texture titleTexture;
    public Texture glowTexture;
    public PolygonSpriteBatch batch;
    public Skeleton skeleton;
    public SkeletonRenderer skeletonRenderer;
    public SkeletonBounds bounds;
    public AnimationState animationState;
    public ShapeRenderer shapeRenderer;
    public OrthographicCamera camera;
    public Sprite gpgsOnButton;
    public Sprite gpgsOffButton;
    public Sprite ratePanel;
    public Sprite closeButton;
    public Sprite rateButton;
    public float deltaTime;
    public int vibrationMillis = 25;
    public boolean active;
    public boolean animationLogged;
    public boolean initialized;
    public boolean backRequested;
    public boolean pressed;
    public boolean fading;
    public boolean locked;
    public boolean panelVisible;
    public boolean levelSelecting;
    public boolean startRequested;

    public MenuPanel(MainGame game) {
        this.game = game;
        instance = this;
    }

    /**
     * Builds everything the menu draws and MenuScreen.dispose frees; called on every menu show.
     */
    public void reset() {
        // A fresh AssetManager on each show; finishLoading blocks until the atlas is ready, so the
        // atlas can be read right after.
        assets = new AssetManager();
        assets.load("data/menu/menu.atlas", TextureAtlas.class);
        assets.finishLoading();
        atlas = assets.get("data/menu/menu.atlas", TextureAtlas.class);
        batch = new PolygonSpriteBatch();
        skeletonRenderer = new SkeletonRenderer();
        SkeletonData skeletonData = new SkeletonJson(atlas).readSkeletonData(Gdx.files.internal("data/menu/menu.json"));
        skeleton = new Skeleton(skeletonData);
        animationState = new AnimationState(new AnimationStateData(skeletonData));
        // Track 0 plays the skeleton's "animation" in a loop.
        animationState.setAnimation(0, "animation", true);
        bounds = new SkeletonBounds();
        shapeRenderer = new ShapeRenderer();
        // Cleared on every reset, so anything gated on it starts over with each show.
        initialized = false;
        active = true;

        // Both game-services buttons share the same 9 by 3 bounds at (-30, -17), in the menu
        // camera's units.
        gpgsOnButton = sprite("gpgs_on", 9f, 3f, -30f, -17f);
        gpgsOffButton = sprite("gpgs_off", 9f, 3f, -30f, -17f);
        // The rating box is 30 by 16 with its lower-left corner at (-15, -8), centered on the
        // origin. The close and rate buttons below sit inside it.
        ratePanel = sprite("rate_panel", 30f, 16f, -15f, -8f);
        closeButton = sprite("rate_close", 9f, 3.5f, -12f, -6.5f);
        rateButton = sprite("rate_button", 9f, 3.5f, 3f, -6.5f);

        logoTexture = new Texture(Gdx.files.internal("data/menu/logo.png"));
        titleTexture = new Texture(Gdx.files.internal("data/menu/title.png"));
        glowTexture = new Texture(Gdx.files.internal("data/menu/glow.png"));
        // The skeleton atlas's first page, not a separate file; the AssetManager owns it.
        menuTexture = atlas.getTextures().first();

        // TouchSelector.instance must already exist; its exit-dialog sprites are rebuilt here on
        // every reset.
        TouchSelector selector = TouchSelector.instance;
        selector.shapeRenderer = new ShapeRenderer();
        selector.exitYesTexture = new Texture(Gdx.files.internal("data/menu/exit_yes.png"));
        selector.exitNoTexture = new Texture(Gdx.files.internal("data/menu/exit_no.png"));
        selector.exitYesSprite = new Sprite(selector.exitYesTexture);
        // Yes and No are each 12 by 5, side by side at x -15 and x 3, with a 6-unit gap centered
        // on the origin.
        selector.exitYesSprite.setBounds(-15f, -2.5f, 12f, 5f);
        selector.exitNoSprite = new Sprite(selector.exitNoTexture);
        selector.exitNoSprite.setBounds(3f, -2.5f, 12f, 5f);
    }

    /**
     * Takes width and height before x and y, the reverse order of Sprite.setBounds, which is why
     * the calls above list the size first.
     */
    private Sprite sprite(String region, float width, float height, float x, float y) {
        Sprite sprite = new Sprite(atlas.findRegion(region));
        sprite.setBounds(x, y, width, height);
        return sprite;
    }

    /**
     * The same touch test as MenuController.isSpriteTouched, on the shared menu camera.
     */
    public boolean isTouched(Sprite sprite) {
        return MenuController.instance.isSpriteTouched(sprite);
    }
}
