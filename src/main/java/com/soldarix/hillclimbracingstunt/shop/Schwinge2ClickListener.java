/*
 * Shop button handler that logs a tag on click, then calls ShopScreen.purchase with enginePrice11
 * and "schwinge2", "2", "equiped_schwinge", "1". Only the price field and the first two strings
 * differ from Schwinge1.
 */
package com.soldarix.hillclimbracingstunt.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class Schwinge2ClickListener extends ClickListener {

    final ShopScreen shop;

    Schwinge2ClickListener(ShopScreen shop) {
        this.shop = shop;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        Gdx.app.log("upgrade11 ", "schwinge2 ");
        shop.purchase(shop.enginePrice11, "schwinge2", "2", "equiped_schwinge", "1");
    }
}
