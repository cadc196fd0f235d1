/*
 * Game-services actions the menus call; desktop runs get PlayServicesStandIn, passed in by
 * DesktopLauncher.
 */
package com.soldarix.hillclimbracingstunt;

/**
 * Sign-in, leaderboards and achievements of the platform's game services. The menus use them only
 * on Android.
 */
public interface PlayServices {
    boolean isSignedIn();

    void signIn();

    void signOut();

    void showLeaderboards();

    void showAchievements();
}
