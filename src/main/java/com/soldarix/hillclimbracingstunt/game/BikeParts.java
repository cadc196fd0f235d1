/*
 * Opens the "Bike Parts" preferences store once and publishes it through the static instance
 * field; GameScreen.show reads the run's upgrades from these prefs before each level loads.
 */
package com.soldarix.hillclimbracingstunt.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.soldarix.hillclimbracingstunt.MainGame;

/**
 * The shop's own store: which parts are owned and which are equipped.
 */
public final class BikeParts {
    public static BikeParts instance;
    public Preferences prefs;
    public MainGame game;

    public BikeParts(MainGame game) {
        this.game = game;
        prefs = Gdx.app.getPreferences("Bike Parts");
        instance = this;
    }
}
