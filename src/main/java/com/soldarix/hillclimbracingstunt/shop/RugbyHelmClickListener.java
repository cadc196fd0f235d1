/*
 * Shop button handler that logs a tag on click, then calls ShopScreen.purchase with headPrice2 and
 * "rugby", "rugby", "equiped_helm", "helm". Each head-item handler shares the last two strings.
 */
package com.soldarix.hillclimbracingstunt.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class RugbyHelmClickListener extends ClickListener {

    final ShopScreen shop;

    RugbyHelmClickListener(ShopScreen shop) {
        this.shop = shop;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        Gdx.app.log("hat2 ", "rugby ");
        shop.purchase(shop.headPrice2, "rugby", "rugby", "equiped_helm", "helm");

    }
}
