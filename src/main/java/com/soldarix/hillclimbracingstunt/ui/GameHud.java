package com.soldarix.hillclimbracingstunt.ui;

import com.soldarix.hillclimbracingstunt.MainGame;
import com.soldarix.hillclimbracingstunt.bike.GameState;
import com.soldarix.hillclimbracingstunt.bike.RubeBikeScene;
import com.soldarix.hillclimbracingstunt.gesture.BikeController;

/**
 * The race screen's state seen from the level-end menu: whether a run is being played, whether the
 * player went home, and the two ways out of a finished run.
 */
public final class GameHud {
    public static GameHud instance;
    public boolean playing;
    public boolean atHome;
    public boolean overlayOpen;
    public boolean resultShown;
    public MainGame game;

    public GameHud(MainGame game) {
        this.game = game;
        instance = this;
    }

    /**
     * Starts the current level again: the race scene handles the reset request on its next frame.
     * A level still loading (after next) is already fresh and is not reset; a crash is over.
     */
    public static void resetState() {
        instance.playing = true;
        instance.resultShown = false;
        GameState.PlayerBike.crashed = false;
        BikeController.instance.resetRequested = RubeBikeScene.instance.loaded;
    }

    /**
     * Leaves the race for the main menu.
     */
    public void returnToMenu() {
        playing = false;
        SessionController.instance.resetGame();
    }
}
