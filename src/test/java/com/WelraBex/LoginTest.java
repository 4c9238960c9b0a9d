/*
 * Robolectric test of login. A wrong password leaves the guest logged out; the right one moves the
 * guest cart's lines into the customer's quote and updates the drawer; a fresh start then logs in
 * again on its own. Every step reads or writes fields of the AppController singleton, so the order
 * of steps matters.
 */
package com.WelraBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.WelraBex.volley.AppController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void loginMovesTheGuestCartAndTheNextStartLogsInSilently() throws Exception {
        NavigationDrawer drawer = AppRunner.start();
        AppRunner.home(drawer);
        int guestCart = AppController.getInstance().CART_ID;
        // A line is placed in the guest cart first, so the later cart listing can show that it
        // moved.
        AppRunner.store(drawer, "cart_product.add", guestCart, new org.json.JSONArray(
                "[{\"product_id\":\"18\",\"sku\":\"BG-1\",\"qty\":\"2\"}]"));

        AppRunner.login(drawer, "ann@example.com", "wrong");
        assertEquals("Email id and Password is Wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(AppController.getInstance().isLogin);

        Login login = AppRunner.login(drawer, "ann@example.com", "secret1");
        assertTrue(login.isFinishing());
        assertEquals("Hi Ann", ((TextView) drawer.findViewById(R.id.tv_uname)).getText().toString());
        assertEquals("Logout", ((TextView) drawer.findViewById(R.id.txtview_login)).getText().toString());
        assertEquals(View.VISIBLE, drawer.findViewById(R.id.ll_my_account).getVisibility());
        int quote = AppController.getInstance().CART_ID;
        // A successful login switches CART_ID to the customer's quote, which must differ from the
        // guest cart id.
        assertTrue(quote != guestCart);
        String lines = AppRunner.store(drawer, "cart_product.list", quote, "1", "USD");
        assertTrue(lines, lines.contains("\"name\":\"Canvas Tote\""));

        // Clearing the in-memory login fields before restarting shows that the silent login does
        // not rely on the singleton's earlier values.
        AppController.getInstance().isLogin = false;
        AppController.getInstance().CustomerId = 0;
        AppRunner.start();
        assertTrue(AppController.getInstance().isLogin);
        assertEquals(7, AppController.getInstance().CustomerId);
        assertEquals(quote, AppController.getInstance().CART_ID);
    }
}
