/*
 * Switches the shop's visible list on click. If MenuController has effects on, it plays the menu
 * click sound at the menu's sfx volume, then calls vibrate. After that it takes the engine and
 * helmet scroll panes out of rootTable and adds headScroll in their place.
 */
package com.soldarix.hillclimbracingstunt.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.soldarix.hillclimbracingstunt.ui.MenuController;

final class CategoryOneClickListener extends ClickListener {

    final ShopScreen shop;

    CategoryOneClickListener(ShopScreen shop) {
        this.shop = shop;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        Gdx.app.log("category1 ", "category1 ");
        if (MenuController.instance.effectsOn) {
            MenuScreen.instance.clickSound.play(MenuScreen.instance.sfxVolume);
        }
        MenuController.instance.vibrate();
        // In scene2d, removeActor returns false and changes nothing when the actor is not a child,
        // so either pane may already be absent.
        shop.rootTable.removeActor(shop.engineScroll);
        shop.rootTable.removeActor(shop.helmetScroll);
        shop.rootTable.add(shop.headScroll);
    }
}
