package com.soldarix.hillclimbracingstunt.world;

import com.soldarix.hillclimbracingstunt.MainGame;

/**
 * Race-wide scroll offsets for the background strips, and whether a race is on.
 */
public final class RaceState {
    public static RaceState instance;
    public float scrollX;
    public float scrollY;
    public boolean racing;
    public MainGame game;

    public RaceState(MainGame game) {
        this.game = game;
        instance = this;
    }
}
