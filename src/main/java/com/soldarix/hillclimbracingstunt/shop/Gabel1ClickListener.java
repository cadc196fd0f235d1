/*
 * Shop button handler that logs a tag on click, then calls ShopScreen.purchase with enginePrice8
 * and "gabel1", "1", "equiped_gabel", "1". It shares the last two strings with Gabel2.
 */
package com.soldarix.hillclimbracingstunt.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class Gabel1ClickListener extends ClickListener {

    final ShopScreen shop;

    Gabel1ClickListener(ShopScreen shop) {
        this.shop = shop;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        Gdx.app.log("upgrade8 ", "gabel1 ");
        shop.purchase(shop.enginePrice8, "gabel1", "1", "equiped_gabel", "1");
    }
}
