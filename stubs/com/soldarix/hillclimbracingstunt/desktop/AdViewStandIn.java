// Stand-in for the platform's ad view on the desktop: ads are not rebuilt here. It only keeps the
// visible and enabled flags the game sets, and shows nothing.
package com.soldarix.hillclimbracingstunt.desktop;

import com.soldarix.hillclimbracingstunt.PlatformHandler;

public final class AdViewStandIn implements PlatformHandler {
    public boolean visible;
    public boolean enabled = true;

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
