/*
 * Robolectric tests of product listings. A category pager's shop page and a direct category
 * listing both run the same sort, filter, reset and view-switch sequence through
 * sortFilterAndSwitch, and a refused listing request must show its reason. pick scans adapter rows
 * for a text, clicks the first match, and fails the test when no row shows it. Sorting works
 * through a dialog and filtering through two stacked popup windows, so each step reads the latest
 * dialog or popup right after the tap that opens it.
 */
package com.WelraBex;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.WelraBex.config.Config;
import com.WelraBex.ui.DirectCategoryProductListing;
import com.WelraBex.ui.ShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListingTest {

    private static PopupWindow latestPopup() {
        // The application shadow keeps only the most recent popup, so the result always reflects
        // the last tap that opened one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the row of a list that shows the text, as a user picks it. */
    private static void pick(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built fresh from the adapter rather than found on screen, so rows scrolled
            // out of view are still checked.
            View row = list.getAdapter().getView(i, null, list);
            if (AppRunner.textsOf(row).contains(text)) {
                list.performItemClick(row, i, i);
                AppRunner.settle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Sorts by the label, filters by one option, applies, then resets, checking the products each time. */
    private static void sortFilterAndSwitch(Fragment listing, String filterLabel, String option,
                                            List<String> byPriceDesc, List<String> filtered) throws Exception {
        View root = listing.getView();
        // The sort dialog can open before its entries load. An empty dialog is dismissed and the
        // tap retried until the list has rows.
        AppRunner.waitFor("the sort dialog's entries", () -> {
            AppRunner.click(root.findViewById(R.id.ll_sort));
            Dialog shown = ShadowDialog.getLatestDialog();
            if (((ListView) shown.findViewById(R.id.lvColorPopup_color)).getAdapter().getCount() > 0) {
                return true;
            }
            shown.dismiss();
            return false;
        });
        Dialog sortDialog = ShadowDialog.getLatestDialog();
        pick((ListView) sortDialog.findViewById(R.id.lvColorPopup_color), "Price - desc");
        AppRunner.waitForProducts(listing, byPriceDesc);

        AppRunner.click(root.findViewById(R.id.ll_filter));
        AppRunner.waitFor("filter popup", () -> latestPopup() != null && latestPopup().isShowing());
        PopupWindow filters = latestPopup();
        pick((ListView) filters.getContentView().findViewById(R.id.lv_filter), filterLabel);
        // Picking a filter label opens a second popup holding that filter's values, and it becomes
        // the latest popup.
        PopupWindow options = latestPopup();
        pick((ListView) options.getContentView().findViewById(R.id.lvShopItems), option);
        // The apply button sits in the first popup, so it is reached through the saved filters
        // reference rather than the latest popup.
        AppRunner.click(filters.getContentView().findViewById(R.id.tv_apply_filter));
        AppRunner.waitForProducts(listing, filtered);

        AppRunner.click(root.findViewById(R.id.ll_filter));
        AppRunner.click(latestPopup().getContentView().findViewById(R.id.tv_reset));
        // Reset must bring back the full list in the same price-descending order it had before
        // filtering.
        AppRunner.waitForProducts(listing, byPriceDesc);

        int rows = ((ListView) root.findViewById(R.id.lvShopItems)).getAdapter().getCount();
        AppRunner.click(root.findViewById(R.id.ll_view_type));
        int switched = ((ListView) root.findViewById(R.id.lvShopItems)).getAdapter().getCount();
        // The expected row count follows Config.VIEW_TYPE as read after the tap: one row per
        // product in list view, two products per row otherwise. For example, 3 products give
        // either 3 rows or (3 + 1) / 2 = 2 rows. The row count must change, while the product
        // names and their order must not.
        assertEquals(Config.VIEW_TYPE == Config.LISTVIEW ? byPriceDesc.size() : (byPriceDesc.size() + 1) / 2, switched);
        assertTrue(rows != switched);
        assertEquals(byPriceDesc, AppRunner.products(listing));
    }

    @Test
    public void shopListingSortsFiltersAndSwitchesView() throws Exception {
        NavigationDrawer drawer = AppRunner.start();
        AppRunner.clickText(AppRunner.home(drawer).getView().findViewById(R.id.hlv_category), "Men");
        Fragment pager = AppRunner.current(drawer);
        ViewPager viewPager = (ViewPager) pager.getView().findViewById(R.id.pager);
        // The pager's first page is found by the tag that the support FragmentPagerAdapter gives
        // its fragments, built from the pager id and position 0.
        String tag = "android:switcher:" + viewPager.getId() + ":0";
        AppRunner.waitFor("the shirts page", () -> pager.getChildFragmentManager().findFragmentByTag(tag) != null);
        Fragment shirts = pager.getChildFragmentManager().findFragmentByTag(tag);
        assertTrue(shirts instanceof ShopActivity);
        AppRunner.waitForProducts(shirts, asList("Oxford Shirt", "Linen Shirt", "Custom Tee"));
        sortFilterAndSwitch(shirts, "Color", "Red", asList("Linen Shirt", "Oxford Shirt", "Custom Tee"),
                asList("Linen Shirt"));
    }

    @Test
    public void aShopListingTheStoreRefusesSaysWhy() throws Exception {
        NavigationDrawer drawer = AppRunner.start();
        MainActivity home = AppRunner.home(drawer);
        // With the session id replaced, the listing request is expected to be refused, and
        // waitForRefusal checks the reason shown.
        drawer.sessionID = "expired";
        AppRunner.clickText(home.getView().findViewById(R.id.hlv_category), "Men");
        AppRunner.waitForRefusal("the shirts");
    }

    @Test
    public void directListingSortsFiltersAndSwitchesView() throws Exception {
        NavigationDrawer drawer = AppRunner.start();
        // The Shirts banner leads to a direct category listing, unlike the category-strip route in
        // the first test.
        Fragment shirts = ProductTest.shirts(drawer);
        assertTrue(shirts instanceof DirectCategoryProductListing);
        sortFilterAndSwitch(shirts, "Color", "Blue", asList("Linen Shirt", "Oxford Shirt", "Custom Tee"),
                asList("Oxford Shirt"));
    }
}
