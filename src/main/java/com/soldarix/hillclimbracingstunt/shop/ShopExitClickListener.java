/*
 * Leaves the shop on click. If MenuController has effects on, it plays the menu click sound at the
 * sfx volume, then calls vibrate. Finally it asks the game to show game.nextScreen.
 */
package com.soldarix.hillclimbracingstunt.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.soldarix.hillclimbracingstunt.ui.MenuController;

final class ShopExitClickListener extends ClickListener {

    final ShopScreen shop;

    ShopExitClickListener(ShopScreen shop) {
        this.shop = shop;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        Gdx.app.log("shop exit ", "shop exit ");
        if (MenuController.instance.effectsOn) {
            MenuScreen.instance.clickSound.play(MenuScreen.instance.sfxVolume);
        }
        MenuController.instance.vibrate();
        // libGDX's Game.setScreen calls hide() on the current screen before show() on the new one.
        shop.game.setScreen(shop.game.nextScreen);
    }
}
