/*
 * Shop button handler that logs a tag on click, then calls ShopScreen.purchase with enginePrice4
 * and "motor1", "1", "equiped_motor", "1". It shares the last two strings with Motor2.
 */
package com.soldarix.hillclimbracingstunt.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class Motor1ClickListener extends ClickListener {

    final ShopScreen shop;

    Motor1ClickListener(ShopScreen shop) {
        this.shop = shop;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        Gdx.app.log("upgrade4 ", "motor1 ");
        shop.purchase(shop.enginePrice4, "motor1", "1", "equiped_motor", "1");
    }
}
