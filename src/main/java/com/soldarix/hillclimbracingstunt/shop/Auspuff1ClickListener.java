/*
 * Shop button handler that logs a tag on click, then calls ShopScreen.purchase with the
 * enginePrice1 field and "auspuff1", "1", "equiped_auspuff", "1"; the other Auspuff handlers share
 * the last two strings.
 */
package com.soldarix.hillclimbracingstunt.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class Auspuff1ClickListener extends ClickListener {

    final ShopScreen shop;

    Auspuff1ClickListener(ShopScreen shop) {
        this.shop = shop;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        Gdx.app.log("upgrade1 ", "auspuff1 ");
        shop.purchase(shop.enginePrice1, "auspuff1", "1", "equiped_auspuff", "1");
    }
}
