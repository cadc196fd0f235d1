/*
 * Keeps the shop's last chosen part name and publishes the latest object through the static
 * instance field.
 */
package com.soldarix.hillclimbracingstunt.game;

import com.soldarix.hillclimbracingstunt.MainGame;

/**
 * The part last chosen in the shop.
 */
public final class RaceState {
    public static RaceState instance;
    public String selectedPart;
    public MainGame game;

    public RaceState(MainGame game) {
        this.game = game;
        instance = this;
    }
}
