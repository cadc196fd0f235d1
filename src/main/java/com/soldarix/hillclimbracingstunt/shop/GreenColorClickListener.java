/*
 * Shop button handler that logs a tag on click, then calls ShopScreen.purchase with enginePrice16
 * and "green", "green", "equiped_color", "orange". The last two strings match the blue and orange
 * handlers.
 */
package com.soldarix.hillclimbracingstunt.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class GreenColorClickListener extends ClickListener {

    final ShopScreen shop;

    GreenColorClickListener(ShopScreen shop) {
        this.shop = shop;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        Gdx.app.log("upgrade16 ", "green ");
        shop.purchase(shop.enginePrice16, "green", "green", "equiped_color", "orange");
    }
}
