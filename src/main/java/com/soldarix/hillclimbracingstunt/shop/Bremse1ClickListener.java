/*
 * Shop button handler that logs a tag on click, then calls ShopScreen.purchase with enginePrice6
 * and "bremse1", "1", "equiped_bremsen", "1". It shares the last two strings with the Bremse2
 * handler.
 */
package com.soldarix.hillclimbracingstunt.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class Bremse1ClickListener extends ClickListener {

    final ShopScreen shop;

    Bremse1ClickListener(ShopScreen shop) {
        this.shop = shop;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        Gdx.app.log("upgrade6 ", "bremse1 ");
        shop.purchase(shop.enginePrice6, "bremse1", "1", "equiped_bremsen", "1");
    }
}
