/*
 * Walks through the shop as a user would. It seeds the stored coin balance, opens the shop from
 * the main menu with a screen tap, and then presses buttons by finding the scene2d actor that
 * carries a given click listener and tapping its centre. Results are checked on the shop's money
 * label, on which scroll pane the root table holds, and on the Base64-encoded preference entries
 * the shop writes. All the steps share one test because each depends on the balance the previous
 * purchase left.
 */
package com.soldarix.hillclimbracingstunt.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Base64Coder;
import com.soldarix.hillclimbracingstunt.HeadlessGame;
import com.soldarix.hillclimbracingstunt.game.BikeParts;
import com.soldarix.hillclimbracingstunt.ui.MenuController;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The shop opened from the main menu: the balance, the two tabs, buying, equipping, a part too
 * dear, and the close button.
 */
public class ShopTest {
    /**
     * Searches the actor tree depth-first for the first actor with a listener of the given class
     * and returns null if there is none, in which case click fails with a NullPointerException.
     */
    private static Actor find(Group group, Class<?> listener) {
        for (Actor actor : group.getChildren()) {
            for (EventListener each : actor.getListeners()) {
                if (listener.isInstance(each)) {
                    return actor;
                }
            }
            // Each actor's own listeners are checked before its children, so an outer actor wins
            // over one nested inside it.
            Actor inside = actor instanceof Group ? find((Group) actor, listener) : null;
            if (inside != null) {
                return inside;
            }
        }
        return null;
    }

    /**
     * A click on the middle of the button that has the given listener.
     */
    private static void click(Class<?> listener) {
        // The current input processor is expected to be the shop's Stage, and the cast fails if
        // some other processor is active.
        Stage stage = (Stage) Gdx.input.getInputProcessor();
        Actor button = find(stage.getRoot(), listener);
        // The centre of the button is taken in its own coordinates, then converted to stage and
        // then to screen coordinates, whose y axis points down as taps expect.
        Vector2 point = stage.stageToScreenCoordinates(button.localToStageCoordinates(new Vector2(button.getWidth() / 2, button.getHeight() / 2)));
        HeadlessGame.tap(Math.round(point.x), Math.round(point.y));
    }

    private static String stored(String key) {
        // A missing entry reads as "none", which the fork checks rely on.
        return Base64Coder.decodeString(BikeParts.instance.prefs.getString(Base64Coder.encodeString(key), Base64Coder.encodeString("none")));
    }

    @Test
    public void buyingEquippingAndClosing() throws Exception {
        HeadlessGame.startGame();
        MenuController options = MenuController.instance;
        // The balance is stored as a Base64 key and value before the menu screen is shown, so the
        // shop opens with 13000 coins.
        options.prefs.putString(Base64Coder.encodeString(options.coinKey), Base64Coder.encodeString("13000"));
        HeadlessGame.game.setScreen(HeadlessGame.game.menuScreen);
        // Three hundred frames pass on the menu before the tap that opens the shop.
        HeadlessGame.frames(300);
        HeadlessGame.tap(368, 437);
        ShopScreen shop = ShopScreen.instance;
        assertEquals("13000", shop.moneyLabel.getText().toString());

        click(TopHatClickListener.class);
        // The top hat costs 13000 − 8000 = 5000 and is equipped as soon as it is bought.
        assertEquals("8000", shop.moneyLabel.getText().toString());
        assertEquals("zylinder", stored("equiped_helm"));
        click(HelmClickListener.class);
        assertEquals("helm", stored("equiped_helm"));
        // Choosing the top hat again after the helmet costs nothing, so the balance stays at 8000.
        click(TopHatClickListener.class);
        assertEquals("zylinder", stored("equiped_helm"));
        assertEquals("8000", shop.moneyLabel.getText().toString());

        // The equip tab puts the engine list into the root table and takes the head list out.
        click(EquipClickListener.class);
        assertSame(shop.rootTable, shop.engineScroll.getParent());
        assertNull(shop.headScroll.getParent());
        click(Motor2ClickListener.class);
        // The second motor costs 8000 − 1000 = 7000.
        assertEquals("1000", shop.moneyLabel.getText().toString());
        assertEquals("2", stored("equiped_motor"));
        // 1500 is more than is left: the fork is neither bought nor equipped.
        click(Gabel2ClickListener.class);
        assertEquals("none", stored("gabel2"));
        assertEquals("none", stored("equiped_gabel"));
        assertEquals("1000", shop.moneyLabel.getText().toString());
        // The first category tab brings the head list back.
        click(CategoryOneClickListener.class);
        assertSame(shop.rootTable, shop.headScroll.getParent());

        click(ShopExitClickListener.class);
        assertTrue(HeadlessGame.game.getScreen() instanceof MenuScreen);
    }
}
