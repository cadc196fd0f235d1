package com.soldarix.hillclimbracingstunt.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.soldarix.hillclimbracingstunt.MainGame;
import com.soldarix.hillclimbracingstunt.world.RaceState;

/**
 * Sizes the two scrolling background strips from the camera viewport and slides their texture
 * window with the race scroll.
 */
public final class HudLayout {
    public static HudLayout instance;
    public TextureAtlas atlas;
    public TextureRegion backStripRegion;
    public Sprite backStripSprite;
    public TextureRegion frontStripRegion;
    public Sprite frontStripSprite;
    public TextureRegion backdropRegion;
    public Sprite backdropSprite;
    public float anchorX;
    public float anchorY;
    public OrthographicCamera layoutCamera;
    public SpriteBatch batch;
    public float scaleX;
    public float scaleY;
    public AssetManager assets;
    public boolean isLoaded = false;
    public int layoutMode;
    public MainGame game;

    public HudLayout(MainGame g){
        game = g;
        instance = this;
    }

    /**
     * Only layoutMode 1 and 2 resize and reposition the strips; any other mode keeps the old
     * geometry, but the texture U offsets below still update.
     */
    public final void updateLayout() {
        if (layoutMode == 1) {
            backStripSprite.setSize(CameraManager.instance.camera.viewportWidth, CameraManager.instance.camera.viewportHeight * 0.9f);
            frontStripSprite.setSize(CameraManager.instance.camera.viewportWidth, CameraManager.instance.camera.viewportHeight * 0.8f);

            // The divisors set how far each strip hangs below the anchor. With viewportHeight 480,
            // the back strip is 432 high and its bottom edge sits about 308.6 below anchorY.
            backStripSprite.setPosition(anchorX - backStripSprite.getWidth() / 2f, anchorY - backStripSprite.getHeight() / 1.4f);
            frontStripSprite.setPosition(anchorX - frontStripSprite.getWidth() / 2f, anchorY - frontStripSprite.getHeight() / 1.6f);
        }
        if (layoutMode == 2) {
            backStripSprite.setSize(CameraManager.instance.camera.viewportWidth, CameraManager.instance.camera.viewportHeight * 0.9f);
            frontStripSprite.setSize(CameraManager.instance.camera.viewportWidth, CameraManager.instance.camera.viewportHeight * 1.3f);

            backStripSprite.setPosition(anchorX - backStripSprite.getWidth() / 2f, anchorY - backStripSprite.getHeight() / 1.4f);
            frontStripSprite.setPosition(anchorX - frontStripSprite.getWidth() / 2f, anchorY - frontStripSprite.getHeight() / 2.4f);
        }
        // Scroll offsets relative to the screen size drive the parallax texture coordinates
        scaleX = RaceState.instance.scrollX / Gdx.graphics.getWidth();
        // These divide by the real screen size, not by the camera viewport.
        scaleY = RaceState.instance.scrollY / Gdx.graphics.getHeight();

        // The U span always stays 1 wide, so only the offset moves. With scrollX 480 on a 960-wide
        // screen, scaleX is 0.5, back U runs 0.5 to 1.5 and front U runs 1.25 to 2.25; the front
        // strip moves 2.5 times as fast as the back one.
        backStripSprite.setU(1 * scaleX);
        backStripSprite.setU2(1 * scaleX + 1);

        frontStripSprite.setU(2.5f * scaleX);
        frontStripSprite.setU2(2.5f * scaleX + 1);
    }
}
