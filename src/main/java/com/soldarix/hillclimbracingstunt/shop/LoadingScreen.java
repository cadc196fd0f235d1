/*
 * Holds references for a loading phase: an asset manager, an atlas, Spine skeleton, bounds,
 * animation state and renderers, a camera, a batch and two flags. The constructor only logs,
 * stores the game and publishes the object through the static instance field. Nothing in this
 * class assigns the other fields, so they stay null or false until outside code sets them.
 */
package com.soldarix.hillclimbracingstunt.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBounds;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.SkeletonRendererDebug;
import com.soldarix.hillclimbracingstunt.MainGame;

public final class LoadingScreen {


    public AssetManager assets;
    public TextureAtlas atlas;
    public Skeleton skeleton;
    public SkeletonBounds bounds;
    public AnimationState animationState;
    public SkeletonRenderer renderer;
    public SkeletonRendererDebug debugRenderer;
    public boolean finished;
    public MainGame game;
    public OrthographicCamera camera;
    public SpriteBatch batch;

    /**
     * The constructor overwrites this each time, so it points at the most recently built
     * LoadingScreen.
     */
    public static LoadingScreen instance;



    public LoadingScreen(MainGame game) {
        Gdx.app.log("loadingscreen", "loadingscreen ");
        this.game = game;
        instance = this;
    }

    /**
     * Although it is declared after the constructor, this initializer runs before the constructor
     * body, as every field initializer does.
     */
    public boolean started = false;


}
