/*
 * Handles a tap on the shop's engine category: it plays the click sound when effects are on,
 * vibrates, and swaps the head and helmet panes in the shop's root table for the engine pane.
 */
package com.soldarix.hillclimbracingstunt.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.soldarix.hillclimbracingstunt.ui.MenuController;

final class EquipClickListener extends ClickListener {

    final ShopScreen shop;

    EquipClickListener(ShopScreen shop) {
        this.shop = shop;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        Gdx.app.log("category2 ", "category2 ");
        if (MenuController.instance.effectsOn) {
            // The click sound plays at MenuScreen's sound-effects volume, and only when effects
            // are enabled in MenuController.
            MenuScreen.instance.clickSound.play(MenuScreen.instance.sfxVolume);
        }
        MenuController.instance.vibrate();
        // The head and helmet panes are removed before the engine pane is added.
        shop.rootTable.removeActor(shop.headScroll);
        shop.rootTable.removeActor(shop.helmetScroll);
        shop.rootTable.add(shop.engineScroll);
    }
}
