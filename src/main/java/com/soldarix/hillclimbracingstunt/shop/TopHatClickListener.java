/*
 * Click listener for one shop item: each click logs the tap, then passes the shop's headPrice1 and
 * four fixed string keys to ShopScreen.purchase.
 */
package com.soldarix.hillclimbracingstunt.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class TopHatClickListener extends ClickListener {

    final ShopScreen shop;

    TopHatClickListener(ShopScreen shop) {
        this.shop = shop;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        Gdx.app.log("hat1 ", "zylinder ");
        shop.purchase(shop.headPrice1, "zylinder", "zylinder", "equiped_helm", "helm");
    }
}
