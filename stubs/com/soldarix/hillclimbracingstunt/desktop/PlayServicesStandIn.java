// Stand-in for the platform's game services (sign-in, leaderboards, achievements) on the desktop:
// sign-in is not rebuilt here. It keeps a signed-in flag that signIn and signOut set, and shows
// nothing.
package com.soldarix.hillclimbracingstunt.desktop;

import com.badlogic.gdx.Gdx;
import com.soldarix.hillclimbracingstunt.PlayServices;

public final class PlayServicesStandIn implements PlayServices {
    public boolean signedIn;

    @Override
    public boolean isSignedIn() {
        return signedIn;
    }

    @Override
    public void signIn() {
        signedIn = true;
    }

    @Override
    public void signOut() {
        signedIn = false;
    }

    @Override
    public void showLeaderboards() {
        Gdx.app.log("services", "leaderboards are not available on the desktop");
    }

    @Override
    public void showAchievements() {
        Gdx.app.log("services", "achievements are not available on the desktop");
    }
}
