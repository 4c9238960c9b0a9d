/*
 * Checks that a launcher start reaches a home screen filled from the store's seeded data, and that
 * a bad saved session or stale saved password still ends on home. The first test asserts the state
 * the start leaves behind: the store id, a new cart, a saved session, and the exact lists and
 * counts the home screen shows. The second runs start three times in one test, using the
 * login_Preference SharedPreferences shared across starts to plant each broken state.
 */
package com.WelraBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.TextView;

import com.WelraBex.volley.AppController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartReachesHomeFilledFromTheStore() throws Exception {
        NavigationDrawer drawer = AppRunner.start();
        AppController app = AppController.getInstance();
        assertEquals("1", app.StoreID);
        // A positive CART_ID and a non-empty saved session show that the start's store calls
        // succeeded before home is checked.
        assertTrue("a cart was created", app.CART_ID > 0);
        assertFalse(drawer.getSharedPreferences("login_Preference", Context.MODE_PRIVATE).getString("pre_session", "").isEmpty());

        MainActivity home = (MainActivity) AppRunner.current(drawer);
        // Waits on both the category names and the latest-products strip before any list is
        // compared.
        AppRunner.waitFor("the home screen", () -> !AppRunner.texts(home.getView(), R.id.tv_StepName).isEmpty()
                && !AppRunner.texts(home.getView().findViewById(R.id.hlv_latest_product), R.id.tvshop_single_name1).isEmpty());
        // The lists are compared in order, so the home screen must keep the store's order.
        assertEquals(Arrays.asList("Summer Dress", "Canvas Tote", "Custom Tee", "Linen Shirt", "Trail Runner"),
                AppRunner.texts(home.getView().findViewById(R.id.hlv_latest_product), R.id.tvshop_single_name1));
        assertEquals(Arrays.asList("Oxford Shirt", "Trail Runner"),
                AppRunner.texts(home.getView().findViewById(R.id.hlv_special_product), R.id.tvshop_single_name1));
        assertEquals(Arrays.asList("Men", "Women", "Sale"), AppRunner.texts(home.getView().findViewById(R.id.hlv_category), R.id.tv_StepName));
        // The category grid is read through its adapter, so rows not yet laid out still count.
        assertEquals(Arrays.asList("Men", "Women", "Sale"),
                AppRunner.adapterTexts((AdapterView<?>) home.getView().findViewById(R.id.grid_category), R.id.tvshop_single_name1));
        assertEquals(4, home.homePageParser.getHomeBanner().size());
        assertEquals(3, home.homePageParser.getManufacturers().size());
        // A fresh cart shows 0 in the drawer's cart counter.
        assertEquals("0", ((TextView) drawer.findViewById(R.id.tv_cart_product)).getText().toString());
    }

    @Test
    public void aStartWithAnExpiredSessionOrAChangedPasswordStillReachesHome() throws Exception {
        AppRunner.start();
        android.content.SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("login_Preference", Context.MODE_PRIVATE);
        // The first start only sets up the preferences; the expired session is then saved where
        // the next start reads it.
        saved.edit().putString("pre_session", "expired").commit();
        AppRunner.home(AppRunner.start());
        // The restart must have replaced the expired session with a new one.
        assertFalse("a new session", saved.getString("pre_session", "").equals("expired"));

        // A saved email with a password the store rejects makes the next start attempt an
        // automatic login.
        saved.edit().putString("pre_email", "ann@example.com").putString("pre_pass", "changed-on-the-web").commit();
        NavigationDrawer drawer = AppRunner.start();
        // The refused login shows the store's message and leaves the user logged out, yet home
        // still loads.
        assertEquals("Invalid login or password.", AppRunner.lastError());
        assertFalse(AppController.getInstance().isLogin);
        assertEquals(0, AppController.getInstance().CustomerId);
        AppRunner.home(drawer);
    }
}
