/*
 * Shop button handler that logs a tag on click, then calls ShopScreen.purchase with headPrice6 and
 * "wikinger", "wikinger", "equiped_helm", "helm". Each head-item handler shares the last two
 * strings.
 */
package com.soldarix.hillclimbracingstunt.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class WikingerHelmClickListener extends ClickListener {

    final ShopScreen shop;

    WikingerHelmClickListener(ShopScreen shop) {
        this.shop = shop;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        Gdx.app.log("hat6 ", "wikinger ");
        shop.purchase(shop.headPrice6, "wikinger", "wikinger", "equiped_helm", "helm");

    }
}
