package com.soldarix.hillclimbracingstunt.ui;

import com.soldarix.hillclimbracingstunt.MainGame;

/**
 * Whether a load is running; the exit dialog's fade waits for it.
 */
public final class LoadingState {
    public static LoadingState instance;
    public boolean isLoading;
    public MainGame game;

    public LoadingState(MainGame game) {
        this.game = game;
        instance = this;
    }
}
