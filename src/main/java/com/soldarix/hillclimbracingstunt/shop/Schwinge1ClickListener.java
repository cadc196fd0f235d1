/*
 * Shop button handler that logs a tag on click, then calls ShopScreen.purchase with enginePrice10
 * and "schwinge1", "1", "equiped_schwinge", "1". It shares the last two strings with Schwinge2.
 */
package com.soldarix.hillclimbracingstunt.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class Schwinge1ClickListener extends ClickListener {

    final ShopScreen shop;

    Schwinge1ClickListener(ShopScreen shop) {
        this.shop = shop;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        Gdx.app.log("upgrade10 ", "schwinge1 ");
        shop.purchase(shop.enginePrice10, "schwinge1", "1", "equiped_schwinge", "1");
    }
}
