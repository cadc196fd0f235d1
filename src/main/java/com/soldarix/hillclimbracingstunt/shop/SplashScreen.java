/*
 * Plays a one-shot Spine splash animation, then switches to game.nextScreen. The constructor
 * creates the CameraManager and publishes the instance. show() initialises the cameras, builds the
 * batch and renderers, loads the splash atlas synchronously through a resolution-aware loader, and
 * builds the skeleton and its animation state. render() then advances, poses and draws the
 * skeleton each frame until the track-0 animation completes. It reads camera, which this class
 * never assigns, so camera must be set before the first frame. hide() runs dispose(), and show()
 * rebuilds everything it freed.
 */
package com.soldarix.hillclimbracingstunt.shop;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.SkeletonRendererDebug;
import com.soldarix.hillclimbracingstunt.MainGame;
import com.soldarix.hillclimbracingstunt.ui.CameraManager;

public final class SplashScreen implements Screen {


    public static SplashScreen instance;
    public OrthographicCamera camera;
    SpriteBatch batch;
    SkeletonRenderer skeletonRenderer;
    SkeletonRendererDebug debugRenderer;
    public AssetManager assets;
    TextureAtlas atlas;
    Skeleton skeleton;
    Bone rootBone;
    AnimationState animationState;
    MainGame game;
    public CameraManager cameraManager;
    public boolean finished = false;


    @Override
    public void show() {
        // Only on Android is the platform handler switched off, and this happens before any camera
        // or asset work.
        if (Gdx.app.getType() == ApplicationType.Android) {
            MainGame.instance.platformHandler.setEnabled(false);
        }
        cameraManager.initCameras();

        batch = new SpriteBatch();
        skeletonRenderer = new SkeletonRenderer();
        debugRenderer = new SkeletonRendererDebug();


        assets = new AssetManager();

        // Both entries share 500x850, so the size test cannot tell them apart, and the order
        // passed below decides which folder is used.
        ResolutionFileResolver.Resolution[] resolutions = new ResolutionFileResolver.Resolution[]{
                new ResolutionFileResolver.Resolution(500, 850, "1"),
                new ResolutionFileResolver.Resolution(500, 850, "0.5")};



        // The resolver looks for the atlas in a subfolder named after the chosen entry, for
        // example data/splash/0.5/splash.atlas, and falls back to the plain path when that file is
        // absent.
        assets.setLoader(TextureAtlas.class,
                new TextureAtlasLoader(
                        new ResolutionFileResolver(new InternalFileHandleResolver(), resolutions[1], resolutions[0])));
        String path = "data/splash/splash.atlas";
        assets.load(path, TextureAtlas.class);
        // finishLoading blocks until the atlas is loaded, so the update() check below is then
        // true.
        assets.finishLoading();
        if (assets.update()) {
            atlas = assets.get(path, TextureAtlas.class);

            SkeletonJson json = new SkeletonJson(atlas);
            // The JSON is read straight from its internal path, not through the resolution
            // resolver.
            SkeletonData skeletonData = json.readSkeletonData(Gdx.files.internal("data/splash/splash.json"));

            skeleton = new Skeleton(skeletonData);


            AnimationStateData stateData = new AnimationStateData(skeletonData);
            animationState = new AnimationState(stateData);
            // The animation does not loop (false), so track 0 reaches completion once and render()
            // can detect the end.
            animationState.setAnimation(0, "splashanim", false);



            rootBone = skeleton.findBone("root");
        }
    }

    /**
     * cameraManager must exist before show() calls initCameras on it, which is why the constructor
     * builds it.
     */
    public SplashScreen(MainGame game) {
        Gdx.app.log("test", "create splashscreen");
        this.game = game;
        cameraManager = new CameraManager(game);
        instance = this;
    }

    @Override
    public void render(float delta) {

        if (!finished) {
            // The animation does not advance on a frame with a fresh touch. A frame of 0.04 s or
            // longer advances it by 0.04 s, so a long frame does not skip ahead.
            if (!Gdx.input.justTouched()) {
                animationState.update(Math.min(delta, 0.04f));
            }

            // Clear the screen
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

            if (atlas != null) {
                // apply writes the animation's current values into the skeleton, and
                // updateWorldTransform then computes bone positions from them; draw needs both, in
                // this order.
                animationState.apply(skeleton);
                skeleton.updateWorldTransform();
            }

            batch.getProjectionMatrix().set(camera.combined);
            batch.begin();
            skeletonRenderer.draw(batch, skeleton);
            batch.end();

            // For example, a 2 s animation at 60 fps ends after about 120 untouched frames, but at
            // 10 fps each frame adds only 0.04, so it takes 50 frames, or 5 s.
            if (animationState.getCurrent(0).isComplete()) {
                // setScreen runs hide() and so dispose(), which frees the batch and assets;
                // nothing in this frame uses them after this call.
                game.setScreen(game.nextScreen);
            }
        }
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * Frees the batch, debug renderer and asset manager (which frees the atlas it loaded), and
     * clears the camera and the shared CameraManager atlas. hide() calls this, so leaving the screen
     * releases them.
     */
    @Override
    public void dispose() {
        batch.dispose();
        // The debug renderer's ShapeRenderer is freed here, but nothing is disposed on
        // skeletonRenderer.
        debugRenderer.getShapeRenderer().dispose();
        assets.dispose();
        camera = null;
        CameraManager.instance.atlas = null;
    }

    @Override
    public void hide() {
        dispose();
    }
}
