/*
 * Robolectric tests drive the navigation drawer: opening and closing it, switching screens from
 * its entries, surviving a recreate, and starting separate activities for contact, preferences and
 * login. Every drawer click goes through the local click helper, which then runs the drawer's
 * slide animation and the main looper so the drawer has stopped moving before the next assertion.
 * The banner test holds store loads open with a latch, so taps on the listing's view-type and sort
 * controls land before any data exists; it then releases the latch and checks the products and the
 * title.
 */
package com.WelraBex;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.WelraBex.ui.CategoryListing;
import com.WelraBex.ui.DirectCategoryProductListing;
import com.WelraBex.ui.LiveChat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /** Clicks the view, then runs the drawer's slide frame by frame as drawing would. */
    private static void click(NavigationDrawer drawer, int id) {
        AppRunner.click(drawer.findViewById(id));
        // Sixty frames of 16 ms is just under a second of animation. Each computeScroll lets the
        // DrawerLayout advance its settle step, and idling the looper runs the work that drawing
        // would have posted, so the drawer is fully open or fully closed when click returns.
        for (int frame = 0; frame < 60; frame++) {
            drawer.findViewById(R.id.drawer_layout).computeScroll();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        }
    }

    @Test
    public void drawerEntriesOpenTheirScreensAndBackPops() throws Exception {
        NavigationDrawer drawer = AppRunner.start();
        AppRunner.home(drawer);
        DrawerLayout layout = (DrawerLayout) drawer.findViewById(R.id.drawer_layout);
        click(drawer, R.id.img_navigation_menu);
        assertTrue(layout.isDrawerOpen(Gravity.LEFT));
        click(drawer, R.id.img_navigation_menu);
        // A second tap on the same menu icon must close the drawer again, so the icon toggles
        // rather than only opening.
        assertFalse(layout.isDrawerOpen(Gravity.LEFT));

        click(drawer, R.id.ll_categories);
        assertTrue(AppRunner.current(drawer) instanceof CategoryListing);
        click(drawer, R.id.ll_live_chat);
        AppRunner.waitForLoad("the chat script");
        assertTrue(AppRunner.current(drawer) instanceof LiveChat);
        drawer = AppRunner.recreate(drawer); // a rotation starts the drawer again from its intent
        AppRunner.home(drawer);
        layout = (DrawerLayout) drawer.findViewById(R.id.drawer_layout);
        click(drawer, R.id.ll_live_chat);
        AppRunner.waitForLoad("the chat script");
        click(drawer, R.id.ll_cart);
        AppRunner.waitForLoad("the cart");
        assertTrue(AppRunner.current(drawer) instanceof CartView);
        click(drawer, R.id.img_back);
        // Back from the cart must return to the chat screen that was current before it, which
        // shows the cart was pushed on top of it and did not replace it.
        assertTrue(AppRunner.current(drawer) instanceof LiveChat);
        click(drawer, R.id.ll_store);
        assertTrue(AppRunner.current(drawer) instanceof MainActivity);

        // The session from start is not logged in, so the account entry is expected to be hidden
        // while the login entry below stays usable.
        assertEquals(View.GONE, drawer.findViewById(R.id.ll_my_account).getVisibility());
        click(drawer, R.id.ll_contact_us);
        // getNextStartedActivity removes the intent it returns, so each of these checks reads only
        // the activity started by the click just before it.
        assertEquals(AboutActivity.class.getName(), shadowOf(drawer).getNextStartedActivity().getComponent().getClassName());
        click(drawer, R.id.ll_preference);
        assertEquals(Preference.class.getName(), shadowOf(drawer).getNextStartedActivity().getComponent().getClassName());
        click(drawer, R.id.ll_login);
        assertEquals(Login.class.getName(), shadowOf(drawer).getNextStartedActivity().getComponent().getClassName());
        // A fresh start has nothing in the cart, so the drawer's cart badge reads 0.
        assertEquals("0", ((TextView) drawer.findViewById(R.id.tv_cart_product)).getText().toString());
    }

    @Test
    public void bannerOpensItsCategoryTitledByTheBanner() throws Exception {
        NavigationDrawer drawer = AppRunner.start();
        MainActivity home = AppRunner.home(drawer);
        java.util.concurrent.CountDownLatch slowStore = AppRunner.holdLoads();
        AppRunner.click(home.getView().findViewById(R.id.imgBanner2));
        Fragment listing = AppRunner.current(drawer);
        assertTrue(listing instanceof DirectCategoryProductListing);
        AppRunner.click(listing.getView().findViewById(R.id.ll_view_type)); // before the products load
        AppRunner.click(listing.getView().findViewById(R.id.ll_sort)); // before the sort list loads
        // No dialog may open while the listing still has no products or sort options.
        assertEquals(null, org.robolectric.shadows.ShadowDialog.getLatestDialog());
        slowStore.countDown();
        AppRunner.waitForProducts(listing, asList("Trail Runner", "Leather Boot"));
        // The title bar takes the name of the category the banner leads to, not a fixed app name.
        assertEquals("Shoes", ((TextView) drawer.findViewById(R.id.tv_app_name)).getText().toString());
    }
}
