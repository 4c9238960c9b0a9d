/*
 * Robolectric tests that drive the My account screens against the store: account details and
 * password, the address book, order history with reorder, the wishlist and the newsletter switch.
 * Most tests start from freshCustomerAccount, which registers a new customer and address through
 * direct store calls, logs in through the app and opens one account entry. It also sets the email
 * and id fields that the tests read afterwards. A recurring pattern swaps the shown screen's
 * session to "expired", checks that the request is refused and nothing changed locally, then
 * restores the kept session and checks that the retry reaches the store.
 */
package com.WelraBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Switch;
import android.widget.TextView;

import com.WelraBex.Fragment.changeUserAddress;
import com.WelraBex.Fragment.singleOrderHistory;
import com.WelraBex.config.Config;
import com.WelraBex.volley.AppController;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountDataTest {

    /**
     * Set by freshCustomerAccount; tests that use it must call that method first.
     */
    private String email;
    private int id;

    /** A new customer of the store, with one address, logged in through the app; My account open on the entry. */
    private UserAccount freshCustomerAccount(int entry) throws Exception {
        NavigationDrawer drawer = AppRunner.start();
        AppRunner.home(drawer);
        // nanoTime gives every call its own address, so each run registers a different customer.
        email = "cy" + System.nanoTime() + "@example.com";
        // store returns the reply text, which here is the new customer's id; the address, wishlist
        // and login checks use it later.
        id = Integer.parseInt(AppRunner.store(drawer, "customer.create", new JSONArray().put(new JSONObject()
                .put("email", email).put("firstname", "Cy").put("lastname", "Reed").put("password", "start1")
                .put("website_id", "1").put("store_id", "1").put("group_id", "1"))));
        // Created directly in the store, so the address book opens with exactly one row, Austin -
        // 73301.
        AppRunner.store(drawer, "customer_address.create", id, new JSONObject("{\"firstname\":\"Cy\",\"lastname\":\"Reed\","
                + "\"street\":[\"2 Pine St\",\"\"],\"city\":\"Austin\",\"postcode\":\"73301\",\"region_id\":\"0\",\"region\":\"Texas\","
                + "\"country_id\":\"US\",\"telephone\":\"555\"}"));
        // Logs in through the app with the password set at creation.
        AppRunner.login(drawer, email, "start1");
        // follow returns the activity the click started, here a UserAccount.
        AppRunner.click(drawer.findViewById(R.id.ll_my_account));
        UserAccount account = (UserAccount) AppRunner.follow(drawer);
        // entry is the view id of the account entry to open; screen then reads its fragment.
        AppRunner.click(account.findViewById(entry));
        return account;
    }

    /**
     * Looked up again on every call, so it always returns the fragment shown now; tests call it
     * after each click instead of keeping a view.
     */
    private static View screen(UserAccount account) {
        return AccountTest.shown(account).getView();
    }

    @Test
    public void accountInfoAndPasswordChangesReachTheStore() throws Exception {
        UserAccount account = freshCustomerAccount(R.id.relview_edit_Accout_info);
        EditText first = (EditText) screen(account).findViewById(R.id.et_fname);
        // The form is prefilled with the first name given at creation.
        assertEquals("Cy", first.getText().toString());
        first.setText("Cyril");
        String newEmail = "new" + email;
        ((EditText) screen(account).findViewById(R.id.et_Email)).setText(newEmail);
        // live keeps the value returned by setSession so the session can be restored below.
        String live = AppRunner.setSession(AccountTest.shown(account), "expired");
        AppRunner.click(screen(account).findViewById(R.id.btn_edit_account_info));
        AppRunner.waitForRefusal("the account change");
        // After the refusal, the in-memory name and the saved email are still the old ones.
        assertEquals("Cy", AppController.getInstance().UNAME);
        assertEquals(email, account.getSharedPreferences("login_Preference", 0).getString("pre_email", ""));
        AppRunner.setSession(AccountTest.shown(account), live);
        AppRunner.click(screen(account).findViewById(R.id.btn_edit_account_info));
        // waitFor polls the condition; the saved email changing shows that the save went through.
        AppRunner.waitFor("the new email to be stored", () -> newEmail.equals(account.getSharedPreferences("login_Preference", 0).getString("pre_email", "")));
        // Logging in directly with the new email and the old password and finding Cyril shows that
        // the store holds both changes.
        assertTrue(AppRunner.store(account, "customerlogin.byuser", new String[]{newEmail, "start1"}).contains("\"firstname\":\"Cyril\""));

        AppRunner.click(account.findViewById(R.id.relview_change_pass));
        EditText password = (EditText) screen(account).findViewById(R.id.edittext_password1);
        EditText confirm = (EditText) screen(account).findViewById(R.id.edittext_password2);
        password.setText("abc");
        confirm.setText("abd");
        AppRunner.click(screen(account).findViewById(R.id.button_ChangePassword));
        // "abc" is also too short, so getting the mismatch message shows that the match is checked
        // before the length.
        assertEquals("Conform Password not Match!!!", AppRunner.lastError());
        confirm.setText("abc");
        AppRunner.click(screen(account).findViewById(R.id.button_ChangePassword));
        // Once the fields match, three characters are below the minimum of four.
        assertEquals("Password must be between 4 and 20 characters!", AppRunner.lastError());
        password.setText("newpass9");
        confirm.setText("newpass9");
        AppRunner.setSession(AccountTest.shown(account), "expired");
        AppRunner.click(screen(account).findViewById(R.id.button_ChangePassword));
        AppRunner.waitForRefusal("the password change");
        // The refused change leaves the saved password at start1.
        assertEquals("start1", account.getSharedPreferences("login_Preference", 0).getString("pre_pass", ""));
        AppRunner.setSession(AccountTest.shown(account), live);
        AppRunner.click(screen(account).findViewById(R.id.button_ChangePassword));
        AppRunner.waitFor("the new password to be stored", () -> "newpass9".equals(account.getSharedPreferences("login_Preference", 0).getString("pre_pass", "")));

        // Clears the in-memory login and starts the app again, checking that the credentials now
        // in preferences (the new email and newpass9) log in as the same customer under the new
        // name.
        AppController.getInstance().isLogin = false;
        AppController.getInstance().CustomerId = 0;
        AppController.getInstance().UNAME = "";
        NavigationDrawer drawer = AppRunner.start();
        AppRunner.home(drawer);
        assertTrue(AppController.getInstance().isLogin);
        assertEquals(id, AppController.getInstance().CustomerId);
        assertEquals("Hi Cyril", ((TextView) drawer.findViewById(R.id.tv_uname)).getText().toString());
    }

    /**
     * The address book and wishlist screens also put their lists under lv_order_list.
     */
    private static ListView list(UserAccount account) {
        return (ListView) screen(account).findViewById(R.id.lv_order_list);
    }

    private void saveAddressForm(UserAccount account, String city) throws Exception {
        // Robolectric only records started intents, so the form is opened by hand from the intent
        // the last click produced.
        Intent request = shadowOf(account).getNextStartedActivity();
        changeUserAddress form = AppRunner.open(changeUserAddress.class, request);
        // Waits for the countries and then the regions to load before the fields are filled.
        AppRunner.waitFor("the countries", () -> ((android.widget.Spinner) form.findViewById(R.id.spCheckOut_country)).getAdapter() != null);
        AppRunner.settle();
        AppRunner.waitForLoad("the regions");
        CheckoutTest.fill(form.getWindow().getDecorView(), "Cy", "Reed", "");
        ((EditText) form.findViewById(R.id.etCheckOut_city)).setText(city);
        AppRunner.click(form.findViewById(R.id.bCheckOut_save));
        AppRunner.waitFor("the address to be saved", form::isFinishing);
        // Gives the account screen RESULT_OK as on return from the form; the wait then looks for
        // the new city in the list.
        shadowOf(account).receiveResult(request, Activity.RESULT_OK, new Intent());
        AppRunner.waitFor("the list to show " + city, () -> AppRunner.adapterTexts(list(account), R.id.tv_City).toString().contains(city));
    }

    @Test
    public void addressBookListsAddsEditsAndDeletes() throws Exception {
        UserAccount account = freshCustomerAccount(R.id.relview_modify_addressbook);
        AppRunner.waitFor("the address list", () -> list(account).getAdapter() != null);
        // The one address created in freshCustomerAccount, shown as city - postcode.
        assertEquals("[Austin - 73301]", AppRunner.adapterTexts(list(account), R.id.tv_City).toString());

        AppRunner.click(screen(account).findViewById(R.id.img_addAddress));
        saveAddressForm(account, "Dallas");
        assertEquals(2, list(account).getAdapter().getCount());

        // Editing row 1, the Dallas address, to Houston replaces it rather than adding a third
        // row.
        AppRunner.click(AppRunner.row(screen(account), R.id.lv_order_list, 1).findViewById(R.id.tv_edit_address));
        saveAddressForm(account, "Houston");
        assertFalse(AppRunner.adapterTexts(list(account), R.id.tv_City).toString().contains("Dallas"));

        // Removing row 0, the Austin address, leaves one row, and the store list confirms which
        // address went.
        AppRunner.click(AppRunner.row(screen(account), R.id.lv_order_list, 0).findViewById(R.id.tv_remove_address));
        AppRunner.waitFor("one address left", () -> list(account).getAdapter().getCount() == 1);
        String stored = AppRunner.store(account, "customer_address.list", id);
        assertTrue(stored, !stored.contains("Austin") && stored.contains("Houston"));

        AppRunner.click(screen(account).findViewById(R.id.img_addAddress));
        changeUserAddress form = AppRunner.open(changeUserAddress.class, shadowOf(account).getNextStartedActivity());
        android.widget.Spinner countries = (android.widget.Spinner) form.findViewById(R.id.spCheckOut_country);
        AppRunner.waitFor("the countries", () -> countries.getAdapter() != null);
        AppRunner.waitForLoad("the regions");
        // The country at index 0 has regions, so the state spinner appears.
        countries.setSelection(0);
        AppRunner.waitFor("the United States' regions", () -> form.findViewById(R.id.spCheckOut_State).getVisibility() == View.VISIBLE);
        AppRunner.setSession(form, "expired");
        // With the session expired, switching to index 2 has its region request refused.
        countries.setSelection(2);
        AppRunner.waitForRefusal("India's regions");
        // After the refused region load, the spinner is hidden and the free-text state field is
        // shown.
        assertEquals("no regions of another country", View.GONE, form.findViewById(R.id.spCheckOut_State).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.et_state).getVisibility());
        CheckoutTest.fill(form.getWindow().getDecorView(), "Cy", "Reed", "");
        AppRunner.click(form.findViewById(R.id.bCheckOut_save));
        // The save is refused too, and the form stays open.
        AppRunner.waitForRefusal("the address");
        assertFalse(form.isFinishing());

        // The account activity's own session is expired, so opening the address book again has its
        // list request refused.
        account.sessionID = "expired";
        AppRunner.click(account.findViewById(R.id.relview_modify_addressbook));
        AppRunner.waitForRefusal("the address list");
    }

    @Test
    public void orderHistoryShowsTheOrderAndReordersAnItem() throws Exception {
        // Uses an already logged-in customer, whose saved addresses are read with id 7; the order
        // is then built entirely through store calls.
        NavigationDrawer drawer = AppRunner.startLoggedIn();
        int cart = AppController.getInstance().CART_ID;
        // Adds quantity 2 of product 17 with two configurable options; the reorder check at the
        // end looks for the same super_attribute.
        AppRunner.store(drawer, "cart_product.add", cart, new JSONArray("[{\"product_id\":\"17\",\"sku\":\"DR-1\",\"qty\":\"2\",\"super_attribute\":{\"92\":\"14\",\"93\":\"21\"}}]"));
        String address = new JSONArray(AppRunner.store(drawer, "customer_address.list", 7)).getJSONObject(0).getString("customer_address_id");
        // Billing uses the customer's saved address, and shipping is an address typed in below.
        AppRunner.store(drawer, "cart_customer.addresses", cart, new JSONArray().put(new JSONObject().put("mode", "billing").put("address_id", address)));
        AppRunner.store(drawer, "cart_customer.addresses", cart, new JSONArray("[{\"mode\":\"shipping\",\"firstname\":\"Ann\",\"lastname\":\"Lee\","
                + "\"street\":\"9 Dock Rd\",\"city\":\"Boston\",\"postcode\":\"02110\",\"country_id\":\"US\",\"region_id\":\"0\",\"telephone\":\"555\"}]"));
        AppRunner.store(drawer, "cart_shipping.method", cart, "flatrate_flatrate");
        AppRunner.store(drawer, "cart_payment.method", cart, new JSONObject().put("method", "checkmo"));
        // The reply is the order's increment id, which the order list must show.
        String increment = AppRunner.store(drawer, "cart.order", cart);
        // The ordered cart is replaced by a new one, and the final check lists that new cart.
        AppController.getInstance().CART_ID = Integer.parseInt(AppRunner.store(drawer, "cart.create", "1"));

        AppRunner.click(drawer.findViewById(R.id.ll_my_account));
        UserAccount account = (UserAccount) AppRunner.follow(drawer);
        AppRunner.click(account.findViewById(R.id.relview_order_history));
        AppRunner.waitFor("the order list", () -> list(account).getAdapter() != null);
        assertTrue(AppRunner.adapterTexts(list(account), R.id.tv_Orderno).toString().contains(increment));
        // Clicks only the row whose texts contain the new order's increment id.
        for (int i = 0; i < list(account).getAdapter().getCount(); i++) {
            View row = AppRunner.row(screen(account), R.id.lv_order_list, i);
            if (AppRunner.textsOf(row).toString().contains(increment)) {
                AppRunner.click(row);
            }
        }
        singleOrderHistory order = (singleOrderHistory) AppRunner.follow(account);
        AppRunner.waitFor("the order details", () -> ((ListView) order.findViewById(R.id.lv_order_history_product)).getAdapter() != null);
        assertEquals("Order No." + increment, ((TextView) order.findViewById(R.id.tv_oreder_id)).getText().toString());
        assertEquals("$120.00", ((TextView) order.findViewById(R.id.tvsb_value)).getText().toString());
        assertEquals("9 Dock Rd", ((TextView) order.findViewById(R.id.tv_sa_address1)).getText().toString());
        // The saved billing address has two street lines, shown joined by a newline.
        assertEquals("1 Main St\nApt 2", ((TextView) order.findViewById(R.id.tv_da_address1)).getText().toString());

        View item = AppRunner.row(order.getWindow().getDecorView(), R.id.lv_order_history_product, 0);
        // The option menu is GONE, but performClick still runs its click listener.
        assertEquals(View.GONE, item.findViewById(R.id.option_menu).getVisibility());
        item.findViewById(R.id.option_menu).performClick();
        // Robolectric keeps the last popup, and its item listener is called directly with the
        // Reorder item.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.product_Reorder));
        // The reorder must carry the same configurable options, not only the product id.
        AppRunner.waitFor("the reordered dress in the cart", () -> AppRunner.store(order, "cart_product.list",
                AppController.getInstance().CART_ID, "1", "USD").contains("\"super_attribute\":{\"92\":\"14\",\"93\":\"21\"}"));
    }

    @Test
    public void wishlistScreenListsRemovesAndOpensProducts() throws Exception {
        // Any entry would do; the products are added after login but before the wishlist is
        // opened, so its first load already shows both.
        UserAccount account = freshCustomerAccount(R.id.relview_edit_Accout_info);
        AppRunner.store(account, "wishlist.wadd", id, 12, "1");
        AppRunner.store(account, "wishlist.wadd", id, 13, "1");
        AppRunner.click(account.findViewById(R.id.relview_modify_wishlist));
        AppRunner.waitFor("the wishlist", () -> list(account).getAdapter() != null);
        assertEquals("[Oxford Shirt, Linen Shirt]", AppRunner.adapterTexts(list(account), R.id.tv_wishlist_name).toString());
        for (int i = 0; i < 2; i++) { // Oxford Shirt has a special price, Linen Shirt one plain price
            View row = AppRunner.row(screen(account), R.id.lv_order_list, i);
            // Only the row with a special price has its regular price struck through.
            int struck = ((TextView) row.findViewById(R.id.tv_wishlist_price)).getPaintFlags() & android.graphics.Paint.STRIKE_THRU_TEXT_FLAG;
            assertEquals(i == 0, struck != 0);
            // The special price text is set and visible only on row 0.
            assertEquals(i == 0 ? "$25.00" : "", ((TextView) row.findViewById(R.id.tv_wishlist_special)).getText().toString());
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, row.findViewById(R.id.tv_wishlist_special).getVisibility());
        }

        String live = AppRunner.setSession(AccountTest.shown(account), "expired");
        AppRunner.click(AppRunner.row(screen(account), R.id.lv_order_list, 0).findViewById(R.id.tv_remove_address));
        // The refused removal leaves both products listed.
        AppRunner.waitForRefusal("the removal");
        assertEquals(2, list(account).getAdapter().getCount());
        AppRunner.setSession(AccountTest.shown(account), live);
        AppRunner.click(AppRunner.row(screen(account), R.id.lv_order_list, 0).findViewById(R.id.tv_remove_address));
        AppRunner.waitFor("one product left", () -> list(account).getAdapter().getCount() == 1);
        // wishlist.wlist takes the customer id as a string inside an array.
        assertFalse(AppRunner.store(account, "wishlist.wlist", new String[]{"" + id}).contains("Oxford"));

        // The remaining row is product 13, which opens the product pager on that id.
        list(account).performItemClick(AppRunner.row(screen(account), R.id.lv_order_list, 0), 0, 0);
        Intent product = shadowOf(account).getNextStartedActivity();
        assertEquals(Config.ACTIVITY_PRODUCT_LIST_PAGER, product.getIntExtra("ACTIVITY_CODE", 0));
        assertEquals(13, product.getIntArrayExtra("ProductIdArray")[0]);
    }

    @Test
    public void newsletterSwitchShowsAndSavesTheFlag() throws Exception {
        UserAccount account = freshCustomerAccount(R.id.relview_newsletter);
        Switch subscribe = (Switch) screen(account).findViewById(R.id.switch_newsLetter);
        // A newly created customer starts unsubscribed.
        assertFalse(subscribe.isChecked());
        subscribe.setChecked(true);
        AppRunner.setSession(AccountTest.shown(account), "expired");
        AppRunner.click(screen(account).findViewById(R.id.button_send));
        AppRunner.waitForRefusal("the subscription");
        // Reopening the entry rebuilds the fragment, so the switch is read from the local record
        // again and must be fetched anew.
        AppRunner.click(account.findViewById(R.id.relview_newsletter));
        assertFalse("the local record keeps the old flag", ((Switch) screen(account).findViewById(R.id.switch_newsLetter)).isChecked());
        subscribe = (Switch) screen(account).findViewById(R.id.switch_newsLetter);
        subscribe.setChecked(true);
        AppRunner.click(screen(account).findViewById(R.id.button_send));
        // The store's answer arrives as a toast.
        AppRunner.waitFor("the store's answer", () -> "You have been subscribed to the newsletter.".equals(ShadowToast.getTextOfLatestToast()));
        // A direct login reply now reports the customer as subscribed.
        assertTrue(AppRunner.store(account, "customerlogin.byuser", new String[]{email, "start1"}).contains("\"subscribe_status\":true"));
    }
}
