/*
 * Shop button handler that logs a tag on click, then calls ShopScreen.purchase with enginePrice7
 * and "bremse2", "2", "equiped_bremsen", "1". Only the price field and the first two strings
 * differ from Bremse1.
 */
package com.soldarix.hillclimbracingstunt.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class Bremse2ClickListener extends ClickListener {

    final ShopScreen shop;

    Bremse2ClickListener(ShopScreen shop) {
        this.shop = shop;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        Gdx.app.log("upgrade7 ", "bremse2 ");
        shop.purchase(shop.enginePrice7, "bremse2", "2", "equiped_bremsen", "1");
    }
}
