/*
 * Shop button handler that logs a tag on click, then calls ShopScreen.purchase with headPrice4 and
 * "captain", "captain", "equiped_helm", "helm". Each head-item handler passes the same last two
 * strings.
 */
package com.soldarix.hillclimbracingstunt.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class CaptainHelmClickListener extends ClickListener {

    final ShopScreen shop;

    CaptainHelmClickListener(ShopScreen shop) {
        this.shop = shop;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        Gdx.app.log("hat4 ", "captain ");
        shop.purchase(shop.headPrice4, "captain", "captain", "equiped_helm", "helm");

    }
}
