/*
 * Ad-view controls the menus call; desktop runs get AdViewStandIn through DesktopLauncher.
 */
package com.soldarix.hillclimbracingstunt;

/**
 * The platform's ad view: shown or hidden by the menus, and turned off during the splash.
 */
public interface PlatformHandler {
    void setVisible(boolean visible);

    void setEnabled(boolean enabled);
}
