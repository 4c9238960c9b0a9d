/*
 * Robolectric tests walk the checkout pager from a two-line cart through billing, shipping,
 * delivery, payment and confirmation, for a logged-in customer and for a guest. Each step is a
 * fragment found by its tag in the checkout activity's fragmentManager. The step helper waits for
 * that fragment's view and, when a list id is given, for the list's adapter. Refusals are forced
 * by swapping in an expired session and checking that the step says why it can't load, then
 * restoring the session and going on. An order counts as placed when checkout finishes, a fresh
 * drawer starts and the app has a new, empty cart id.
 */
package com.WelraBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.WelraBex.checkout.AddAddress;
import com.WelraBex.checkout.CheckoutPager;
import com.WelraBex.config.Config;
import com.WelraBex.volley.AppController;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    /** Puts a shirt and two totes in the cart, then taps Place order and opens the checkout it starts. */
    static NavigationDrawer checkout(NavigationDrawer drawer) throws Exception {
        Fragment cart = CartTest.cartWithTwoLines(drawer);
        AppRunner.click(cart.getView().findViewById(R.id.ll_place_order));
        // Place order starts a new NavigationDrawer activity rather than switching fragments, so
        // its intent is captured and opened separately.
        Intent intent = shadowOf(drawer).getNextStartedActivity();
        assertEquals(Config.ACTIVITY_CHECKOUT_PAGER, intent.getIntExtra("ACTIVITY_CODE", 0));
        return AppRunner.open(NavigationDrawer.class, intent);
    }

    /** The checkout step shown under this tag, once its list (if it has one) is filled. */
    static View step(NavigationDrawer checkout, String tag, int listId) throws Exception {
        // A fragment can be found by its tag before its view exists, so both must be present
        // before the view is used.
        AppRunner.waitFor("step " + tag, () -> checkout.fragmentManager.findFragmentByTag(tag) != null
                && checkout.fragmentManager.findFragmentByTag(tag).getView() != null);
        View view = checkout.fragmentManager.findFragmentByTag(tag).getView();
        // A listId of 0 means the step is a form with no list to wait for.
        if (listId != 0) {
            AppRunner.waitFor("the list of " + tag, () -> ((ListView) view.findViewById(listId)).getAdapter() != null);
        }
        return view;
    }

    /** The index of the header step that is marked as the current one. */
    static int headerStep(NavigationDrawer checkout) {
        // The first child of the header list is the row that holds one view per step. The current
        // step is the one whose white line is visible, and -1 means none is.
        ViewGroup row = (ViewGroup) ((ViewGroup) checkout.findViewById(R.id.lv_checkout_header)).getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i).findViewById(R.id.white_line).getVisibility() == View.VISIBLE) {
                return i;
            }
        }
        return -1;
    }

    static void fill(View form, String first, String last, String email) {
        ((EditText) form.findViewById(R.id.etCheckOut_Fname)).setText(first);
        ((EditText) form.findViewById(R.id.etCheckOut_Lname)).setText(last);
        ((EditText) form.findViewById(R.id.etCheckOut_email)).setText(email);
        ((EditText) form.findViewById(R.id.etCheckOut_telphone)).setText("555 0101");
        ((EditText) form.findViewById(R.id.etCheckOut_address1)).setText("9 Elm Road");
        ((EditText) form.findViewById(R.id.etCheckOut_city)).setText("Fresno");
        ((EditText) form.findViewById(R.id.etCheckOut_pin)).setText("93650");
    }

    /** From the delivery step: keeps Flat Rate, agrees to the terms, picks the payment and confirms. */
    static View deliveryToConfirm(NavigationDrawer checkout, String payment) throws Exception {
        View delivery = step(checkout, "DeliveryMethodLists", R.id.listview_deliveryMethod);
        // Flat Rate at 5.00 is expected as the first delivery choice, and it is left selected.
        assertEquals("Flat Rate - 5.00", ((RadioButton) AppRunner.row(delivery, R.id.listview_deliveryMethod, 0).findViewById(R.id.rdo_method)).getText().toString());
        AppRunner.click(delivery.findViewById(R.id.next));
        View payments = step(checkout, "PaymentMethodList", R.id.listview_deliveryMethod);
        AppRunner.click(payments.findViewById(R.id.next));
        // Going on before the terms box is ticked must be refused with exactly this message.
        assertEquals("Warning: You must agree to the Terms & Conditions!", AppRunner.lastError());
        ((CheckBox) payments.findViewById(R.id.check_term)).setChecked(true);
        ListView methods = (ListView) payments.findViewById(R.id.listview_deliveryMethod);
        // Every payment row is built, and its radio is checked only when its label equals the
        // requested method, so a name with no match checks nothing.
        for (int i = 0; i < methods.getAdapter().getCount(); i++) {
            RadioButton radio = (RadioButton) AppRunner.row(payments, R.id.listview_deliveryMethod, i).findViewById(R.id.rdo_method);
            if (radio.getText().toString().equals(payment)) {
                radio.setChecked(true);
            }
        }
        AppRunner.click(payments.findViewById(R.id.next));
        View confirm = step(checkout, "ConfirmOrder", R.id.lv_confirm_order);
        assertTrue(AppRunner.adapterTexts((ListView) confirm.findViewById(R.id.lv_confirm_order), R.id.tvLabel).contains("Shipping & Handling"));
        return confirm;
    }

    /** Waits for the placed order to take the app back to a fresh drawer with a new, empty cart. */
    static void waitForOrderPlaced(NavigationDrawer checkout, int oldCart) throws Exception {
        // The checkout activity finishes itself once the order goes through, and that is the
        // signal waited for.
        AppRunner.waitFor("the order to be placed", checkout::isFinishing);
        assertEquals(NavigationDrawer.class.getName(), shadowOf(checkout).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppController.getInstance().CART_ID != oldCart);
        // The store must report the new cart as empty, so no lines were carried into it.
        assertEquals("[]", AppRunner.store(checkout, "cart_product.list", AppController.getInstance().CART_ID, "1", "USD"));
    }

    @Test
    public void loggedInCheckoutPlacesACheckOrderForTheCustomer() throws Exception {
        NavigationDrawer drawer = AppRunner.startLoggedIn();
        // Products 18 and 13 are removed first so the cart holds only what cartWithTwoLines adds,
        // which keeps the total known.
        AppRunner.store(drawer, "cart_product.remove", AppController.getInstance().CART_ID, new JSONArray("[{\"product_id\":\"18\"},{\"product_id\":\"13\"}]"));
        NavigationDrawer checkout = checkout(drawer);
        int cart = AppController.getInstance().CART_ID;
        // Counting the customer's orders beforehand lets the test check for exactly one new order
        // afterwards.
        int ordersBefore = new JSONArray(AppRunner.store(drawer, "sales_order.list", new org.json.JSONObject("{\"customer_id\":\"7\"}"), "USD")).length();

        View billing = step(checkout, "BillingAddressList", R.id.lv_address_list);
        assertTrue(AppRunner.adapterTexts((ListView) billing.findViewById(R.id.lv_address_list), R.id.tv_Name).contains("Ann Lee"));
        // The header marks billing as step 0 and moves to step 1 once shipping shows.
        assertEquals(0, headerStep(checkout));
        AppRunner.click(billing.findViewById(R.id.btn_continue));
        View shipping = step(checkout, "ShippingAddressList", R.id.lv_address_list);
        assertEquals(1, headerStep(checkout));
        AppRunner.click(shipping.findViewById(R.id.btn_continue));
        AppRunner.click(deliveryToConfirm(checkout, "Check / Money order").findViewById(R.id.btn_confirm_order));
        waitForOrderPlaced(checkout, cart);

        JSONArray orders = new JSONArray(AppRunner.store(drawer, "sales_order.list", new org.json.JSONObject("{\"customer_id\":\"7\"}"), "USD"));
        assertEquals(ordersBefore + 1, orders.length());
        // The grand total is the $70.00 of goods plus the $5.00 Flat Rate shipping, so $75.00.
        assertEquals("$75.00", orders.getJSONObject(orders.length() - 1).getString("grand_total"));
    }

    /** Continues from the step with an expired session: the next step says why it can't load; then back and on. */
    private static void refusedThenOn(NavigationDrawer checkout, View from, int button, String next) throws Exception {
        CheckoutPager pager = (CheckoutPager) AppRunner.current(checkout);
        // The live session id is kept so it can be restored after the refused attempt.
        String live = pager.sessionID;
        pager.sessionID = "expired";
        AppRunner.click(from.findViewById(button));
        AppRunner.waitForRefusal(next);
        // Going back returns to the step the click came from, so the second click repeats the same
        // move with the live session.
        checkout.onBackPressed();
        AppRunner.settle();
        pager.sessionID = live;
        AppRunner.click(from.findViewById(button));
    }

    @Test
    public void eachStepSaysWhenTheStoreRefusesItsLoad() throws Exception {
        NavigationDrawer drawer = AppRunner.startLoggedIn();
        Fragment cart = CartTest.cartWithTwoLines(drawer);
        // useSession returns the session it replaced. That session is put back once the first
        // opening of checkout has been refused.
        String live = AppRunner.useSession(drawer, "expired");
        AppRunner.click(cart.getView().findViewById(R.id.ll_place_order));
        AppRunner.open(NavigationDrawer.class, shadowOf(drawer).getNextStartedActivity());
        AppRunner.waitForRefusal("the billing addresses");
        AppRunner.useSession(drawer, live);
        AppRunner.click(cart.getView().findViewById(R.id.ll_place_order));
        NavigationDrawer checkout = AppRunner.open(NavigationDrawer.class, shadowOf(drawer).getNextStartedActivity());
        int order = AppController.getInstance().CART_ID;

        refusedThenOn(checkout, step(checkout, "BillingAddressList", R.id.lv_address_list), R.id.btn_continue, "the shipping addresses");
        refusedThenOn(checkout, step(checkout, "ShippingAddressList", R.id.lv_address_list), R.id.btn_continue, "the delivery methods");
        refusedThenOn(checkout, step(checkout, "DeliveryMethodLists", R.id.listview_deliveryMethod), R.id.next, "the payment methods");
        // The terms and a payment method are set first, so the refusal on this step can only come
        // from the session and not from the step's own checks.
        View payments = step(checkout, "PaymentMethodList", R.id.listview_deliveryMethod);
        ((CheckBox) payments.findViewById(R.id.check_term)).setChecked(true);
        ((RadioButton) AppRunner.row(payments, R.id.listview_deliveryMethod, 0).findViewById(R.id.rdo_method)).setChecked(true);
        refusedThenOn(checkout, payments, R.id.next, "the cart to confirm");
        AppRunner.click(step(checkout, "ConfirmOrder", R.id.lv_confirm_order).findViewById(R.id.btn_confirm_order));
        waitForOrderPlaced(checkout, order);
    }

    @Test
    public void aNewAddressAddedDuringCheckoutAppearsInTheList() throws Exception {
        NavigationDrawer drawer = AppRunner.startLoggedIn();
        NavigationDrawer checkout = checkout(drawer);
        View billing = step(checkout, "BillingAddressList", R.id.lv_address_list);
        AppRunner.click(billing.findViewById(R.id.btn_use_my_new_address));
        Intent request = shadowOf(checkout).getNextStartedActivity();
        AddAddress form = AppRunner.open(AddAddress.class, request);
        AppRunner.waitFor("the regions of the first country", () -> ((android.widget.Spinner) form.findViewById(R.id.spCheckOut_State)).getAdapter() != null);
        // Waiting for the load after the adapter appears lets the region list finish filling
        // before the form is typed into.
        AppRunner.waitForLoad("the regions' load");
        fill(form.getWindow().getDecorView(), "Ann", "Work", "");
        String live = AppRunner.setSession(form, "expired");
        AppRunner.click(form.findViewById(R.id.bCheckOut_save));
        AppRunner.waitForRefusal("the new address");
        // A refused save must keep the form open for a retry.
        assertFalse(form.isFinishing());
        AppRunner.setSession(form, live);
        AppRunner.click(form.findViewById(R.id.bCheckOut_save));
        AppRunner.waitFor("the address to be saved", form::isFinishing);
        // The form's result is delivered to checkout by hand. On RESULT_OK the billing list is
        // expected to reload and include the new address.
        shadowOf(checkout).receiveResult(request, Activity.RESULT_OK, new Intent());
        AppRunner.waitFor("the new address in the list", () -> AppRunner.adapterTexts((ListView) billing.findViewById(R.id.lv_address_list), R.id.tv_Name).contains("Ann Work"));
    }

    @Test
    public void guestCheckoutRefusesAnEmptyFormShowsChosenOptionsThenPaysByCard() throws Exception {
        NavigationDrawer drawer = AppRunner.start();
        NavigationDrawer checkout = checkout(drawer);
        int cart = AppController.getInstance().CART_ID;
        // A tee with an option is added after checkout has opened. The confirm step reads the cart
        // again, so this line and its option text appear there.
        AppRunner.store(drawer, "cart_product.add", cart, new JSONArray("[{\"product_id\":\"14\",\"sku\":\"TE-1\",\"qty\":\"1\",\"options\":{\"5\":\"12\"}}]"));
        View billing = step(checkout, "GuestBillingAddress", 0);
        AppRunner.waitFor("the regions", () -> ((android.widget.Spinner) billing.findViewById(R.id.spCheckOut_State)).getAdapter() != null);
        AppRunner.waitForLoad("the regions' load");
        AppRunner.click(billing.findViewById(R.id.bCheckOut_save));
        AppRunner.waitForLoad("the store's answer to the empty form");
        // Saving an empty guest form must not add the guest shipping step.
        assertNull("an empty form goes no further", checkout.fragmentManager.findFragmentByTag("GuestShippingAddress"));

        fill(billing, "Gus", "Guest", "gus@example.com");
        Fragment billingStep = checkout.fragmentManager.findFragmentByTag("GuestBillingAddress");
        String live = AppRunner.setSession(billingStep, "expired");
        AppRunner.click(billing.findViewById(R.id.bCheckOut_save));
        AppRunner.waitForRefusal("the guest's billing address");
        // A save refused by the store must not add the shipping step either.
        assertNull("an unsaved address goes no further", checkout.fragmentManager.findFragmentByTag("GuestShippingAddress"));
        AppRunner.setSession(billingStep, live);
        AppRunner.click(billing.findViewById(R.id.bCheckOut_save));
        View shipping = step(checkout, "GuestShippingAddress", 0);
        AppRunner.waitFor("the regions", () -> ((android.widget.Spinner) shipping.findViewById(R.id.spCheckOut_State)).getAdapter() != null);
        AppRunner.waitForLoad("the regions' load");
        fill(shipping, "Gus", "Guest", "gus@example.com");
        AppRunner.click(shipping.findViewById(R.id.bCheckOut_save));
        View confirm = deliveryToConfirm(checkout, "Credit Card");
        assertTrue(AppRunner.adapterTexts((ListView) confirm.findViewById(R.id.lv_confirm_order), R.id.tvCartItem_Options).contains("Print size : Large print"));
        ListView lines = (ListView) confirm.findViewById(R.id.lv_confirm_order);
        // Finding the tee by name first keeps the price check independent of the order of the
        // lines.
        int tee = AppRunner.adapterTexts(lines, R.id.tvCartItem_name).indexOf("Custom Tee");
        assertEquals("$22.99", AppRunner.adapterTexts(lines, R.id.tvCartItem_Price).get(tee));
        AppRunner.click(confirm.findViewById(R.id.btn_confirm_order));

        View card = step(checkout, "PaymentDetails", 0);
        ((EditText) card.findViewById(R.id.edt_cc_name)).setText("Gus Guest");
        ((EditText) card.findViewById(R.id.edt_cc_number)).setText("4111111111111111");
        Fragment cardStep = checkout.fragmentManager.findFragmentByTag("PaymentDetails");
        live = AppRunner.setSession(cardStep, "expired");
        AppRunner.click(card.findViewById(R.id.btn_pay));
        AppRunner.waitForRefusal("the card payment");
        assertFalse(checkout.isFinishing());
        AppRunner.setSession(cardStep, live);
        AppRunner.click(card.findViewById(R.id.btn_pay));
        waitForOrderPlaced(checkout, cart);
        // The card number typed above must not appear in any log output.
        AppRunner.assertNotLogged("4111111111111111"); // the card number
        JSONArray orders = new JSONArray(AppRunner.store(drawer, "sales_order.list", new org.json.JSONObject("{\"customer_id\":\"0\"}"), "USD"));
        String order = orders.getJSONObject(orders.length() - 1).getString("increment_id");
        String info = AppRunner.store(drawer, "sales_order.info", order, "USD");
        // The newest order for customer id 0, the guest, must record card payment and the guest's
        // email.
        assertTrue(info, info.contains("\"method\":\"Credit Card\"") && info.contains("\"customer_email\":\"gus@example.com\""));
    }

    @Test
    public void stepHeaderGoesBackAndBackFromTheFirstStepLeavesCheckout() throws Exception {
        NavigationDrawer drawer = AppRunner.startLoggedIn();
        NavigationDrawer checkout = checkout(drawer);
        AppRunner.click(step(checkout, "BillingAddressList", R.id.lv_address_list).findViewById(R.id.btn_continue));
        step(checkout, "ShippingAddressList", R.id.lv_address_list);
        assertEquals(1, headerStep(checkout));
        ViewGroup header = (ViewGroup) ((ViewGroup) checkout.findViewById(R.id.lv_checkout_header)).getChildAt(0);
        // Tapping the first header step goes back to billing and drops the shipping fragment.
        AppRunner.click(header.getChildAt(0));
        assertEquals(0, headerStep(checkout));
        AppRunner.waitFor("the billing step again", () -> checkout.fragmentManager.findFragmentByTag("ShippingAddressList") == null);
        assertNotNull(checkout.fragmentManager.findFragmentByTag("BillingAddressList"));

        AppRunner.click(checkout.findViewById(R.id.img_back));
        // Back from the first step has nothing left to pop, so it leaves checkout and the pager is
        // no longer current.
        assertEquals(0, checkout.fragmentManager.getBackStackEntryCount());
        assertFalse(AppRunner.current(checkout) instanceof com.WelraBex.checkout.CheckoutPager);
    }

    /** Fetches a page of the PayPal stand-in as the WebView would, without following redirects. */
    private static java.net.HttpURLConnection fetch(String url) throws Exception {
        java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        // Redirects are not followed, so the Location header of a redirect response can be read.
        page.setInstanceFollowRedirects(false);
        // getResponseCode sends the request now, so the caller gets a completed response.
        page.getResponseCode();
        return page;
    }

    @Test
    public void payPalPageReturnsOkOncePaidAndANewCartIsMade() throws Exception {
        NavigationDrawer drawer = AppRunner.startLoggedIn();
        NavigationDrawer checkout = checkout(drawer);
        int cart = AppController.getInstance().CART_ID;
        AppRunner.click(step(checkout, "BillingAddressList", R.id.lv_address_list).findViewById(R.id.btn_continue));
        AppRunner.click(step(checkout, "ShippingAddressList", R.id.lv_address_list).findViewById(R.id.btn_continue));
        AppRunner.click(deliveryToConfirm(checkout, "PayPal").findViewById(R.id.btn_confirm_order));

        Intent request = shadowOf(checkout).getNextStartedActivity();
        com.WelraBex.checkout.paymentStep payPal = AppRunner.open(com.WelraBex.checkout.paymentStep.class, request);
        android.webkit.WebView web = (android.webkit.WebView) payPal.findViewById(R.id.webView1);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("https://shop.example/magento/magentoapp/paypalpayment/?user_mode=1&email_id=ann@example.com&password=secret1", url);
        // Before payment the page answers 200 and keeps waiting.
        assertEquals("unpaid: the page waits", 200, fetch(url).getResponseCode());

        // Requesting the pay path is how the test pays. The response is not examined.
        fetch(url.replace("/paypalpayment/?", "/paypalpayment/pay?"));
        // Once paid, the same page answers with a redirect, and its Location target is handed to
        // the WebViewClient just as the page's own navigation would be.
        String next = fetch(url).getHeaderField("Location");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next);
        assertTrue(payPal.isFinishing());
        // The payment activity must finish with RESULT_OK so that checkout can go on.
        assertEquals(Activity.RESULT_OK, shadowOf(payPal).getResultCode());
        Fragment confirm = checkout.fragmentManager.findFragmentByTag("ConfirmOrder");
        String live = AppRunner.setSession(confirm, "expired");
        // With an expired session on the confirm step, the paid result arrives and the request for
        // a new cart is refused, so checkout must stay open.
        shadowOf(checkout).receiveResult(request, Activity.RESULT_OK, shadowOf(payPal).getResultIntent());
        AppRunner.waitForRefusal("the new cart");
        assertFalse("no new cart: the paid one stays", checkout.isFinishing());
        AppRunner.setSession(confirm, live);
        // The same result is handed straight to the confirm fragment, now with the live session,
        // which retries making the new cart.
        confirm.onActivityResult(8, Activity.RESULT_OK, shadowOf(payPal).getResultIntent()); // PayPal's answer again
        waitForOrderPlaced(checkout, cart);
    }
}
