/*
 * Shop button handler that logs a tag on click, then calls ShopScreen.purchase with enginePrice2
 * and "auspuff2", "2", "equiped_auspuff", "1". Only the price field and the first two strings
 * differ from Auspuff1.
 */
package com.soldarix.hillclimbracingstunt.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class Auspuff2ClickListener extends ClickListener {

    final ShopScreen shop;

    Auspuff2ClickListener(ShopScreen shop) {
        this.shop = shop;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        Gdx.app.log("upgrade2 ", "auspuff2 ");
        shop.purchase(shop.enginePrice2, "auspuff2", "2", "equiped_auspuff", "1");
    }
}
