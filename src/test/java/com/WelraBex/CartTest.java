/*
 * Robolectric tests of the cart screen, which is filled through the store helper with one shirt
 * and two totes and then opened from the drawer. The list, row and text helpers read what the
 * list's adapter would show, so checks also work on rows the ListView has not laid out. Tests
 * cover the empty view, line prices and totals, quantity edits through the value dialog, line
 * removal, coupon codes and opening a line's product page. Changes are confirmed by asking the
 * store for the cart's lines as well as by reading the screen.
 */
package com.WelraBex;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.WelraBex.config.Config;
import com.WelraBex.volley.AppController;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CartTest {

    /** A started app whose cart holds a linen shirt and two totes, with the cart screen open. */
    static Fragment cartWithTwoLines(NavigationDrawer drawer) throws Exception {
        AppRunner.home(drawer);
        int cart = AppController.getInstance().CART_ID;
        // Each add call names the cart by CART_ID. Product 13 goes in with quantity 1 and product
        // 18 with quantity 2, and the tests later read these as the shirt and the totes.
        AppRunner.store(drawer, "cart_product.add", cart, new JSONArray("[{\"product_id\":\"13\",\"sku\":\"SH-2\",\"qty\":\"1\"}]"));
        AppRunner.store(drawer, "cart_product.add", cart, new JSONArray("[{\"product_id\":\"18\",\"sku\":\"BG-1\",\"qty\":\"2\"}]"));
        AppRunner.click(drawer.findViewById(R.id.ll_cart));
        Fragment cartView = AppRunner.current(drawer);
        // The lines arrive from the store after the screen opens, so the helper waits for both
        // rows before handing the cart screen back.
        AppRunner.waitFor("the cart lines", () -> rows(cartView).size() == 2);
        return cartView;
    }

    static ListView list(Fragment cartView) {
        return (ListView) cartView.getView().findViewById(R.id.lvMainNav_lvCart);
    }

    static List<String> rows(Fragment cartView) {
        // Before the cart loads, the adapter is null, so an empty list is returned and waitFor can
        // keep polling instead of throwing.
        return list(cartView).getAdapter() == null ? asList() : AppRunner.adapterTexts(list(cartView), R.id.tvCartItem_name);
    }

    static List<String> totals(Fragment cartView) {
        return AppRunner.adapterTexts(list(cartView), R.id.tv_label);
    }

    static View row(Fragment cartView, int position) {
        // With no view to reuse, the adapter builds the row afresh, so the listeners on the row
        // can be clicked even when the row is off screen.
        return list(cartView).getAdapter().getView(position, null, list(cartView));
    }

    private static void enterInDialog(String value) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtValue)).setText(value);
        AppRunner.click(dialog.findViewById(R.id.btnOk));
    }

    @Test
    public void cartShowsLinesAndTotalsOrTheEmptyView() throws Exception {
        NavigationDrawer empty = AppRunner.start();
        AppRunner.home(empty);
        AppRunner.click(empty.findViewById(R.id.ll_cart));
        Fragment emptyCart = AppRunner.current(empty);
        View emptyView = emptyCart.getView().findViewById(R.id.empty);
        // The list is given its empty view only once the store answers with no lines, so the
        // visibility check waits for that.
        AppRunner.waitFor("the empty view", () -> list(emptyCart).getEmptyView() == emptyView);
        assertEquals(View.VISIBLE, emptyView.getVisibility());

        NavigationDrawer drawer = AppRunner.start();
        Fragment cartView = cartWithTwoLines(drawer);
        assertEquals(asList("Linen Shirt", "Canvas Tote"), rows(cartView));
        assertEquals(asList("$40.00", "$15.00"), AppRunner.adapterTexts(list(cartView), R.id.tvCartItem_price));
        assertEquals(asList("1", "2"), AppRunner.adapterTexts(list(cartView), R.id.tvCartItem_qty));
        assertEquals(asList("Subtotal", "Grand Total"), totals(cartView));
        // Subtotal is 1 × $40.00 + 2 × $15.00 = $70.00. With no coupon and no shipping yet, the
        // grand total is the same.
        assertEquals(asList("$70.00", "$70.00"), AppRunner.adapterTexts(list(cartView), R.id.tv_label_value));
        // The badge counts lines, not pieces: two lines holding three items show 2.
        assertEquals("2", ((android.widget.TextView) drawer.findViewById(R.id.tv_cart_product)).getText().toString());
    }

    @Test
    public void quantityChangeAndRemovalReachTheStore() throws Exception {
        NavigationDrawer drawer = AppRunner.start();
        Fragment cartView = cartWithTwoLines(drawer);
        AppRunner.click(row(cartView, 0).findViewById(R.id.tvCartItem_qty));
        // Eleven digits are more than an int can hold. The dialog must answer with the 'Enter
        // value' toast and leave the quantity as it was.
        enterInDialog("99999999999");
        assertEquals("Enter value", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        AppRunner.click(row(cartView, 0).findViewById(R.id.tvCartItem_qty));
        enterInDialog("3");
        AppRunner.waitFor("the new quantity", () -> AppRunner.adapterTexts(list(cartView), R.id.tvCartItem_qty).equals(asList("3", "2")));
        // With the shirt at 3, the grand total becomes 3 × $40.00 + 2 × $15.00 = $150.00.
        assertEquals("$150.00", AppRunner.adapterTexts(list(cartView), R.id.tv_label_value).get(1));

        AppRunner.click(row(cartView, 1).findViewById(R.id.img_delete));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Removal goes ahead only after the confirmation dialog's positive button.
        AppRunner.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        AppRunner.waitFor("one line left", () -> rows(cartView).equals(asList("Linen Shirt")));
        String lines = AppRunner.store(drawer, "cart_product.list", AppController.getInstance().CART_ID, "1", "USD");
        // The store's own list must show the new quantity and no tote line, which proves both
        // edits reached the store and did not only change the screen.
        assertTrue(lines, lines.contains("\"qty\":3") && !lines.contains("Canvas Tote"));
    }

    @Test
    public void onlyAKnownCouponAddsADiscount() throws Exception {
        NavigationDrawer drawer = AppRunner.start();
        Fragment cartView = cartWithTwoLines(drawer);
        AppRunner.click(cartView.getView().findViewById(R.id.tv_apply_coupon_code));
        enterInDialog("BOGUS");
        AppRunner.waitForLoad("the store's answer to BOGUS");
        // An unknown code must leave only the Subtotal and Grand Total rows.
        assertEquals(asList("Subtotal", "Grand Total"), totals(cartView));

        AppRunner.click(cartView.getView().findViewById(R.id.tv_apply_coupon_code));
        enterInDialog("SAVE10");
        AppRunner.waitFor("the discount row", () -> totals(cartView).equals(asList("Subtotal", "Discount (SAVE10)", "Grand Total")));
        // The discount is $7.00, a tenth of the $70.00 subtotal, so the grand total is $70.00 −
        // $7.00 = $63.00.
        assertEquals(asList("$70.00", "-$7.00", "$63.00"), AppRunner.adapterTexts(list(cartView), R.id.tv_label_value));
    }

    @Test
    public void aCartLineOpensItsProductPage() throws Exception {
        NavigationDrawer drawer = AppRunner.start();
        Fragment cartView = cartWithTwoLines(drawer);
        list(cartView).performItemClick(row(cartView, 1), 1, 0);
        Intent intent = shadowOf(drawer).getNextStartedActivity();
        // A missing ACTIVITY_CODE extra reads as 0, which would fail this comparison.
        assertEquals(Config.ACTIVITY_PRODUCT_LIST_PAGER, intent.getIntExtra("ACTIVITY_CODE", 0));
        // The captured intent is then opened as a real activity, so its product pager shows the
        // tote at page 1.
        NavigationDrawer page = AppRunner.open(NavigationDrawer.class, intent);
        View first = ProductTest.firstFragment(AppRunner.productPage(page, 1)).getView();
        assertEquals("Canvas Tote", ((android.widget.TextView) first.findViewById(R.id.tv_title)).getText().toString());
    }
}
