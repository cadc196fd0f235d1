/*
 * Holds the game and one orthographic camera; each constructor call stores itself in the static
 * instance, so the last one built is what other code reaches.
 */
package com.soldarix.hillclimbracingstunt.ui;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.soldarix.hillclimbracingstunt.MainGame;

/**
 * A camera offset from the track-select camera.
 */
public final class CameraView {
    public static CameraView instance;
    public OrthographicCamera camera;
    public MainGame game;

    public CameraView(MainGame game) {
        this.game = game;
        camera = new OrthographicCamera(65.625f, 35.310734f);
        instance = this;
    }
}
