/*
 * Shop button handler that logs a tag on click, then calls ShopScreen.purchase with headPrice7 and
 * "helm", "helm", "equiped_helm", "helm". Its name strings equal the shared last argument.
 */
package com.soldarix.hillclimbracingstunt.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class HelmClickListener extends ClickListener {

    final ShopScreen shop;

    HelmClickListener(ShopScreen shop) {
        this.shop = shop;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        Gdx.app.log("hat7 ", "helm ");
        shop.purchase(shop.headPrice7, "helm", "helm", "equiped_helm", "helm");
    }
}
