/*
 * Starts the game on the desktop: builds an LWJGL3 window configuration, then hands MainGame,
 * wired with PlayServicesStandIn and AdViewStandIn, to an Lwjgl3Application that runs the game
 * loop.
 */
package com.soldarix.hillclimbracingstunt;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.soldarix.hillclimbracingstunt.desktop.AdViewStandIn;
import com.soldarix.hillclimbracingstunt.desktop.PlayServicesStandIn;

/**
 * Desktop start: a 1280x720 window running the game with the desktop stand-ins for the ad view and
 * the game services.
 */
public final class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Stunt Bike");
        config.setWindowedMode(1280, 720);
        // Caps the frame rate at 60 frames per second while the window has focus.
        config.setForegroundFPS(60);
        new Lwjgl3Application(new MainGame(new PlayServicesStandIn(), new AdViewStandIn()), config);
    }
}
