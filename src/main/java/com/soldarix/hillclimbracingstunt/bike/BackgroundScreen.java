/*
 * Only holds the MainGame it is given; it carries no other state or behavior.
 */
package com.soldarix.hillclimbracingstunt.bike;

import com.soldarix.hillclimbracingstunt.MainGame;

/**
 * The menu's background holder; the menu keeps one alongside its other parts.
 */
public final class BackgroundScreen {
    public MainGame game;

    public BackgroundScreen(MainGame game) {
        this.game = game;
    }
}
