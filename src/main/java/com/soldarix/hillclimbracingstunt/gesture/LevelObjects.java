/*
 * Turns a scene's images into sprites, index for index with the scene's image list, and records
 * for each whether it is drawn in layer 0 or layer 1. Textures come from an AssetManager when it
 * already has them loaded, and are read from internal files otherwise. Only the textures read here
 * are tracked in items; release disposes them and clears the lists, while reset only clears the
 * lists.
 */
package com.soldarix.hillclimbracingstunt.gesture;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.rube.RubeImage;
import com.badlogic.gdx.rube.RubeScene;
import com.badlogic.gdx.rube.graphics.g2d.RubePolygonSprite;
import com.badlogic.gdx.rube.graphics.g2d.RubeSprite;
import com.badlogic.gdx.utils.Array;

/**
 * The sprites of a scene's images, index for index with the scene's image list, with the layer
 * each is drawn in (0 below the effects, 1 above).
 */
public final class LevelObjects {
    public static LevelObjects instance;
    /**
     * spriteList and layerIndices grow together in load, so index i of each refers to the same
     * image.
     */
    public Array<RubeSprite> spriteList = new Array<>();
    public Array<Integer> layerIndices = new Array<>();
    public Array<RubePolygonSprite> polygonSprites = new Array<>();
    /**
     * Textures read directly (without an AssetManager), freed by release().
     */
    public Array<Texture> items = new Array<>();
    public Array objects = new Array();
    public boolean levelUsesAssets;
    public boolean trackUsesAssets;

    public LevelObjects() {
        instance = this;
    }

    /**
     * Makes a sprite for each image; with an AssetManager the pictures come from it, else they are
     * read here.
     */
    public void load(RubeScene scene, AssetManager assets) {
        // load starts with reset, not release, so textures read by earlier loads stay in items
        // until release is called.
        reset();
        for (RubeImage image : scene.getImages()) {
            Texture texture;
            // Textures owned by the AssetManager are not added to items, so release never disposes
            // them.
            if (assets != null && assets.isLoaded(image.file, Texture.class)) {
                texture = assets.get(image.file, Texture.class);
            } else {
                texture = new Texture(Gdx.files.internal(image.file));
                items.add(texture);
            }
            // Linear filtering is applied to every texture, including those shared through the
            // AssetManager.
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            spriteList.add(new RubeSprite(image, new TextureRegion(texture)));
            // Any renderOrder above 0 maps to layer 1, while 0 and negative values map to layer 0.
            layerIndices.add(image.renderOrder > 0 ? 1 : 0);
        }
    }

    public void reset() {
        spriteList.clear();
        layerIndices.clear();
        polygonSprites.clear();
        objects.clear();
    }

    /**
     * Disposes only the textures this object read itself, then clears every list.
     */
    public void release() {
        for (Texture texture : items) {
            texture.dispose();
        }
        items.clear();
        reset();
    }
}
