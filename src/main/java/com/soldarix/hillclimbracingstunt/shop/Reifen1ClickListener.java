/*
 * Shop button handler that logs a tag on click, then calls ShopScreen.purchase with enginePrice12
 * and "reifen1", "1", "equiped_reifen", "1". It shares the last two strings with the other Reifen
 * handlers.
 */
package com.soldarix.hillclimbracingstunt.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class Reifen1ClickListener extends ClickListener {

    final ShopScreen shop;

    Reifen1ClickListener(ShopScreen shop) {
        this.shop = shop;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        Gdx.app.log("upgrade12 ", "reifen1 ");
        shop.purchase(shop.enginePrice12, "reifen1", "1", "equiped_reifen", "1");
    }
}
