package com.soldarix.hillclimbracingstunt.world;

import com.soldarix.hillclimbracingstunt.MainGame;

/**
 * The rider's input and end-of-run flags that the level-end menu clears between runs.
 */
public final class PlayerBike {
    public static PlayerBike instance;
    public boolean moving;
    public boolean crashed;
    public boolean gasPressed;
    public boolean brakePressed;
    public boolean leanForward;
    public boolean leanBack;
    public boolean flipped;
    public boolean finished;
    public boolean altBackground;
    public boolean altSky;
    public MainGame game;

    public PlayerBike(MainGame game) {
        this.game = game;
        instance = this;
    }
}
