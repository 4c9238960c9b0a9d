/*
 * Robolectric tests of products with options: custom options, where required ones block adding to
 * the cart, and configurable options, whose levels load one after another. Helpers open the
 * options popup from the product page, tick the check box or radio button of a value row found by
 * its title, and add to the cart while waiting for the drawer badge to show 1. Each test ends by
 * listing the store cart and checking the option and value ids that were sent.
 */
package com.WelraBex;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.WelraBex.volley.AppController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProductOptionsTest {

    /** Taps the check box or radio button of the value row that shows this title. */
    private static void choose(ListView values, String title) {
        for (int i = 0; i < values.getAdapter().getCount(); i++) {
            View row = values.getAdapter().getView(i, null, values);
            if (AppRunner.textsOf(row).contains(title)) {
                // A value row carries either a check box or a radio button, and whichever one
                // exists is clicked.
                View box = row.findViewById(R.id.chk) != null ? row.findViewById(R.id.chk) : row.findViewById(R.id.rdo);
                box.performClick();
                AppRunner.settle();
                return;
            }
        }
        throw new AssertionError("no value " + title);
    }

    private static PopupWindow openOptions(View page) {
        AppRunner.click(page.findViewById(R.id.tv_Option));
        // The options open in a popup, which is read back as the latest one the application shadow
        // recorded.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void addToCartAndWait(NavigationDrawer drawer, View page) throws Exception {
        AppRunner.click(page.findViewById(R.id.button_add_to_cart));
        TextView badge = (TextView) drawer.findViewById(R.id.tv_cart_product);
        AppRunner.waitFor("the product in the cart", () -> badge.getText().toString().equals("1"));
    }

    @Test
    public void customOptionsAreRequiredWhereMarkedAndGoIntoTheCart() throws Exception {
        NavigationDrawer drawer = ProductTest.openShirt("Custom Tee");
        View page = ProductTest.firstFragment(AppRunner.productPage(drawer, 2)).getView();
        // Adding to the cart before choosing anything fails on the required print size and shows
        // its error.
        AppRunner.click(page.findViewById(R.id.button_add_to_cart));
        assertEquals("Print size required!", AppRunner.lastError());

        View options = openOptions(page).getContentView();
        // Each option's value list is found by a tag holding the option id. Option 8 is given two
        // values, and the cart keeps both.
        assertEquals(asList("Small print", "Large print"), AppRunner.adapterTexts((ListView) options.findViewWithTag("5"), R.id.tv_option_name));
        choose((ListView) options.findViewWithTag("5"), "Large print");
        choose((ListView) options.findViewWithTag("6"), "Slim");
        choose((ListView) options.findViewWithTag("7"), "Wrap");
        choose((ListView) options.findViewWithTag("8"), "Card");
        choose((ListView) options.findViewWithTag("8"), "Sticker");
        addToCartAndWait(drawer, page);

        String lines = AppRunner.store(drawer, "cart_product.list", AppController.getInstance().CART_ID, "1", "USD");
        // Single choices are stored as one value id each, while option 8 is stored as an array of
        // two value ids.
        assertTrue(lines, lines.contains("\"optionvalue\":{\"5\":\"12\",\"6\":\"14\",\"7\":\"15\",\"8\":[\"16\",\"17\"]}"));
        assertTrue(lines, lines.contains("\"price\":\"$27.49\""));
    }

    @Test
    public void configurableOptionsLoadLevelByLevelAndGoIntoTheCart() throws Exception {
        NavigationDrawer home = AppRunner.start();
        AppRunner.click(AppRunner.home(home).getView().findViewById(R.id.imgBanner3));
        Fragment dresses = AppRunner.current(home);
        AppRunner.waitForProducts(dresses, asList("Summer Dress"));
        NavigationDrawer drawer = AppRunner.openProduct(home, dresses, "Summer Dress");
        View page = ProductTest.firstFragment(AppRunner.productPage(drawer, 0)).getView();

        ViewGroup config = (ViewGroup) openOptions(page).getContentView().findViewById(R.id.ll_config_option);
        // Each level in the config layout is a group whose second child is that level's value
        // list.
        ListView colors = (ListView) ((ViewGroup) config.getChildAt(0)).getChildAt(1);
        assertEquals(asList("Red", "Blue"), AppRunner.adapterTexts(colors, R.id.tv_option_name));
        choose(colors, "Blue");
        // Choosing a colour adds a second level, so the test waits for a second child before
        // reading the sizes.
        AppRunner.waitFor("the size level", () -> config.getChildCount() == 2);
        ListView sizes = (ListView) ((ViewGroup) config.getChildAt(1)).getChildAt(1);
        assertEquals(asList("M", "L"), AppRunner.adapterTexts(sizes, R.id.tv_option_name));
        choose(sizes, "L");
        // A load still runs after the last choice, and waiting for it keeps the add-to-cart tap
        // from happening before the load ends.
        AppRunner.waitForLoad("the last level's load");
        addToCartAndWait(drawer, page);

        String lines = AppRunner.store(drawer, "cart_product.list", AppController.getInstance().CART_ID, "1", "USD");
        // super_attribute maps each attribute id to the chosen value id, one entry per level.
        assertTrue(lines, lines.contains("\"super_attribute\":{\"92\":\"15\",\"93\":\"22\"}"));
    }
}
