package com.soldarix.hillclimbracingstunt;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.physics.box2d.Box2D;

import java.io.File;
import java.nio.file.Files;

/**
 * Starts one headless application for the tests, with its preferences in a temporary folder.
 */
public final class HeadlessGame {
    private HeadlessGame() {
    }

    public static synchronized void start() throws Exception {
        if (Gdx.app != null) {
            return;
        }
        File prefs = Files.createTempDirectory("prefs").toFile();
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.preferencesDirectory = prefs.getAbsolutePath() + "/";
        new HeadlessApplication(new ApplicationAdapter() {
        }, config);
        Box2D.init();
    }
}
