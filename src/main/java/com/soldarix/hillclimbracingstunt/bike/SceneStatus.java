/*
 * Holds the star counts a finished run added to each level set and clears run state on request;
 * each constructor call replaces the object published through the static instance field.
 */
package com.soldarix.hillclimbracingstunt.bike;

import com.soldarix.hillclimbracingstunt.MainGame;

/**
 * The stars a finished run added to its level (set 1 and set 2), as LevelProgress.updateStars
 * counts them; cleared when the level-end menu leaves the run.
 */
public final class SceneStatus {
    public static SceneStatus instance;
    public int starDeltaOne;
    public int starDeltaTwo;
    public MainGame game;

    public SceneStatus(MainGame game) {
        this.game = game;
        instance = this;
    }

    public void resetStarDeltaOne() {
        starDeltaOne = 0;
    }

    public void resetStarDeltaTwo() {
        starDeltaTwo = 0;
    }

    /**
     * PlayerBike's finished flag is one of the two conditions GameScreen.render checks before
     * calling endRun, so clearing it lets a later finish end a run again.
     */
    public void resetFinished() {
        com.soldarix.hillclimbracingstunt.world.PlayerBike.instance.finished = false;
    }
}
