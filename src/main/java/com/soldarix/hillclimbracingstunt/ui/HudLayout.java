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
 * Sizes the two scrolling HUD strips from the camera viewport and slides their texture window with
 * the race scroll.
 */
public final class HudLayout {
    public static HudLayout instance;
    public TextureAtlas atlas;
    public TextureRegion topRegion;
    public Sprite topSprite;
    public TextureRegion barRegion;
    public Sprite barSprite;
    public TextureRegion iconRegion;
    public Sprite iconSprite;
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
            topSprite.setSize(CameraManager.instance.camera.viewportWidth, CameraManager.instance.camera.viewportHeight * 0.9f);
            barSprite.setSize(CameraManager.instance.camera.viewportWidth, CameraManager.instance.camera.viewportHeight * 0.8f);

            // The divisors set how far each strip hangs below the anchor. With viewportHeight 480,
            // the top strip is 432 high and its bottom edge sits about 308.6 below anchorY.
            topSprite.setPosition(anchorX - topSprite.getWidth() / 2f, anchorY - topSprite.getHeight() / 1.4f);
            barSprite.setPosition(anchorX - barSprite.getWidth() / 2f, anchorY - barSprite.getHeight() / 1.6f);
        }
        if (layoutMode == 2) {
            topSprite.setSize(CameraManager.instance.camera.viewportWidth, CameraManager.instance.camera.viewportHeight * 0.9f);
            barSprite.setSize(CameraManager.instance.camera.viewportWidth, CameraManager.instance.camera.viewportHeight * 1.3f);

            topSprite.setPosition(anchorX - topSprite.getWidth() / 2f, anchorY - topSprite.getHeight() / 1.4f);
            barSprite.setPosition(anchorX - barSprite.getWidth() / 2f, anchorY - barSprite.getHeight() / 2.4f);
        }
        // Scroll offsets relative to the screen size drive the parallax texture coordinates
        scaleX = RaceState.instance.scrollX / Gdx.graphics.getWidth();
        // These divide by the real screen size, not by the camera viewport.
        scaleY = RaceState.instance.scrollY / Gdx.graphics.getHeight();

        // The U span always stays 1 wide, so only the offset moves. With scrollX 480 on a 960-wide
        // screen, scaleX is 0.5, top U runs 0.5 to 1.5 and bar U runs 1.25 to 2.25; the bar moves
        // 2.5 times as fast as the top.
        topSprite.setU(1 * scaleX);
        topSprite.setU2(1 * scaleX + 1);

        barSprite.setU(2.5f * scaleX);
        barSprite.setU2(2.5f * scaleX + 1);
    }
}
