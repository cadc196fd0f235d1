/*
 * Shop button handler that logs a tag on click, then calls ShopScreen.purchase with enginePrice15
 * and "blue", "blue", "equiped_color", "orange". The last two strings are the same for the green
 * and orange handlers.
 */
package com.soldarix.hillclimbracingstunt.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class BlueColorClickListener extends ClickListener {

    final ShopScreen shop;

    BlueColorClickListener(ShopScreen shop) {
        this.shop = shop;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        Gdx.app.log("upgrade15 ", "blue ");
        shop.purchase(shop.enginePrice15, "blue", "blue", "equiped_color", "orange");
    }
}
