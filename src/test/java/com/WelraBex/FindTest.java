/*
 * Robolectric tests of reaching product listings other than by category: tapping a brand on the
 * home screen, and searching from the drawer's search box. The private search helper opens the
 * drawer, focuses the box, types a term and fires the search editor action, then returns whatever
 * fragment is current. That return value lets a test compare it with the home fragment or check
 * its products.
 */
package com.WelraBex;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.WelraBex.ui.ManufactrerProductListing;
import com.WelraBex.ui.SearchProductListing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FindTest {

    @Test
    public void brandOpensItsProducts() throws Exception {
        NavigationDrawer drawer = AppRunner.start();
        View brands = AppRunner.home(drawer).getView().findViewById(R.id.hlv_manufacturer);
        // The brand strip's first child is a row layout, and the row's second child is the brand
        // tapped below.
        LinearLayout row = (LinearLayout) ((android.view.ViewGroup) brands).getChildAt(0);
        // The latch from holdLoads is counted down only after the view-type tap, so that tap is
        // made while the list is still empty.
        java.util.concurrent.CountDownLatch slowStore = AppRunner.holdLoads();
        AppRunner.click(row.getChildAt(1).findViewById(R.id.ivSingleThumbNail_image));
        Fragment listing = AppRunner.current(drawer);
        assertTrue(listing instanceof ManufactrerProductListing);
        AppRunner.click(listing.getView().findViewById(R.id.ll_view_type)); // before the products load
        slowStore.countDown();
        AppRunner.waitForProducts(listing, asList("Custom Tee", "Trail Runner"));
        assertEquals("Fieldstone", ((TextView) drawer.findViewById(R.id.tv_app_name)).getText().toString());
    }

    private static Fragment search(NavigationDrawer drawer, String term) {
        EditText box = (EditText) drawer.findViewById(R.id.edt_search);
        ((android.support.v4.widget.DrawerLayout) drawer.findViewById(R.id.drawer_layout)).openDrawer(android.view.Gravity.LEFT);
        AppRunner.settle();
        assertTrue(box.requestFocus());
        shadowOf(drawer).setCurrentFocus(box); // Robolectric's activity reports focus only when told
        box.setText(term);
        // The search runs from the IME search action, the same action the keyboard's search key
        // sends.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRunner.settle();
        return AppRunner.current(drawer);
    }

    @Test
    public void searchFromTheDrawerListsMatchesOrNothingAndSkipsAnEmptyBox() throws Exception {
        NavigationDrawer drawer = AppRunner.start();
        Fragment home = AppRunner.home(drawer);
        // An empty box leaves the current fragment unchanged, so the same home instance comes
        // back.
        assertEquals(home, search(drawer, "")); // an empty box starts no search
        Fragment found = search(drawer, "shirt");
        assertTrue(found instanceof SearchProductListing);
        AppRunner.waitForProducts(found, asList("Oxford Shirt", "Linen Shirt"));

        Fragment none = search(drawer, "umbrella");
        View empty = none.getView().findViewById(R.id.empty);
        // A term with no matches must make the empty view visible, have it set as the list's empty
        // view, and leave no product rows.
        AppRunner.waitFor("the empty view", () -> empty.getVisibility() == View.VISIBLE
                && ((android.widget.ListView) none.getView().findViewById(R.id.lvShopItems)).getEmptyView() == empty);
        assertEquals(Collections.emptyList(), AppRunner.products(none));
    }
}
