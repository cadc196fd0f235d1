/*
 * Shop button handler that logs a tag on click, then calls ShopScreen.purchase with enginePrice17
 * and "orange", "orange", "equiped_color", "orange". The last two strings are the same for every
 * color handler.
 */
package com.soldarix.hillclimbracingstunt.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class OrangeColorClickListener extends ClickListener {

    final ShopScreen shop;

    OrangeColorClickListener(ShopScreen shop) {
        this.shop = shop;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        Gdx.app.log("upgrade17 ", "orange ");
        shop.purchase(shop.enginePrice17, "orange", "orange", "equiped_color", "orange");
    }
}
