/*
 * Drives the account flows end to end under Robolectric: logout, sign-up, forgotten password and
 * the My account entries. Each test starts the app through AppRunner and talks to the StoreServer
 * that AppRunner starts. The helpers myAccount and shown give tests the UserAccount activity and
 * the fragment in its frame_container. A store refusal is provoked by saving "expired" as the
 * session with useSession, and the value it returns is put back afterwards. This lets one screen
 * be checked against a refusal first and then a success.
 */
package com.WelraBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.Spinner;

import com.WelraBex.Fragment.ChangeAccountInformation;
import com.WelraBex.Fragment.ChangePassword;
import com.WelraBex.Fragment.ChangeWishlist;
import com.WelraBex.Fragment.ListAddressEntries;
import com.WelraBex.Fragment.NewsLetter;
import com.WelraBex.Fragment.OrderHistory;
import com.WelraBex.volley.AppController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** Logs Ann in from a fresh start and opens My account from the drawer. */
    static UserAccount myAccount() throws Exception {
        // follow opens whatever activity the drawer started last, so the click must come first,
        // and the cast fails if that activity is not UserAccount.
        NavigationDrawer drawer = AppRunner.startLoggedIn();
        AppRunner.click(drawer.findViewById(R.id.ll_my_account));
        return (UserAccount) AppRunner.follow(drawer);
    }

    static Fragment shown(UserAccount account) {
        // Null until a fragment has been committed into frame_container, so callers use it only
        // after click or waitForLoad has run the transaction.
        return account.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    @Test
    public void logoutMakesANewCartAndForgetsTheUser() throws Exception {
        NavigationDrawer drawer = AppRunner.startLoggedIn();
        // Kept so the test can show after logout that CART_ID changed, that is, that a new cart
        // was made.
        int cart = AppController.getInstance().CART_ID;
        // With the expired session saved, the first logout is refused by the store; the live
        // session returned here is restored before the second try.
        String live = AppRunner.useSession(drawer, "expired");
        AppRunner.click(drawer.findViewById(R.id.ll_login));
        AppRunner.waitForRefusal("the logout");
        // A refused logout must leave the login state untouched.
        assertTrue("still logged in", AppController.getInstance().isLogin);
        AppRunner.useSession(drawer, live);
        AppRunner.click(drawer.findViewById(R.id.ll_login));
        // Success is recognised only by the app's logout toast, whose text is matched exactly.
        AppRunner.waitFor("the logout", () -> "Sussesfully logout".equals(ShadowToast.getTextOfLatestToast()));
        // assertNotLogged scans every ShadowLog line, including lines logged by the earlier
        // refused logout.
        AppRunner.assertNotLogged("customerlogin.bylogoutuser");
        assertFalse(AppController.getInstance().isLogin);
        assertEquals(0, AppController.getInstance().CustomerId);
        assertTrue(AppController.getInstance().CART_ID != cart);
        // pre_email is what a later start logs in with (see AppStartTest), so logout must remove
        // it.
        assertFalse(drawer.getSharedPreferences("login_Preference", Context.MODE_PRIVATE).contains("pre_email"));
        // Logout starts the drawer again rather than staying on the current screen.
        assertEquals(NavigationDrawer.class.getName(), shadowOf(drawer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signUpCreatesTheCustomerAndAddressOrAsksForMissingFields() throws Exception {
        NavigationDrawer drawer = AppRunner.start();
        AppRunner.home(drawer);
        AppRunner.click(drawer.findViewById(R.id.ll_login));
        Login login = (Login) AppRunner.follow(drawer);
        AppRunner.click(login.findViewById(R.id.button_sign_up));
        Intent request = shadowOf(login).getNextStartedActivity();
        // open builds SignUp from the very intent Login started, so any extras Login put there
        // reach the form.
        SignUp form = AppRunner.open(SignUp.class, request);
        Spinner regions = (Spinner) form.findViewById(R.id.sp_State);
        // The region spinner gets an adapter once the first country's regions arrive; submitting
        // before that would test a half-built form.
        AppRunner.waitFor("the regions of the first country", () -> regions.getAdapter() != null);
        AppRunner.click(form.findViewById(R.id.btn_signup));
        // The empty form is refused locally with the required-field error.
        assertEquals("* A required field was not filled ! ", AppRunner.lastError());
        // The pending region loads must end before the session is swapped, or they would be
        // answered with the expired session.
        AppRunner.waitForLoad("the regions' loads");
        String live = AppRunner.useSession(form, "expired");
        Spinner countries = (Spinner) form.findViewById(R.id.sp_country);
        // Choosing position 2 starts a region load for that country, which the store refuses
        // because of the expired session.
        countries.setSelection(2);
        AppRunner.waitForRefusal("India's regions");
        // After the refused region load, the form hides the spinner and shows the free-text
        // et_state field instead.
        assertEquals("no regions of another country", android.view.View.GONE, regions.getVisibility());
        assertEquals(android.view.View.VISIBLE, form.findViewById(R.id.et_state).getVisibility());
        AppRunner.useSession(form, live);
        // Back at position 0 with the live session, the regions are loaded again and the spinner
        // shows once more.
        countries.setSelection(0);
        AppRunner.waitFor("the United States' regions again", () -> regions.getVisibility() == android.view.View.VISIBLE);

        // nanoTime makes the email unique per run, so the store never sees a duplicate customer.
        String email = "sam" + System.nanoTime() + "@example.com";
        String[][] fields = {{"et_fname", "Sam"}, {"et_lname", "Stone"}, {"et_Email", email}, {"et_tel", "555 0199"},
                {"et_address1", "4 Oak Lane"}, {"et_city", "Albany"}, {"et_pin", "12207"}, {"et_pass1", "pw1234"}, {"et_pass2", "pw1234"}};
        // Each id name is resolved at run time with getIdentifier; a misspelt name gives 0,
        // findViewById returns null, and setText throws a NullPointerException.
        for (String[] field : fields) {
            ((EditText) form.findViewById(form.getResources().getIdentifier(field[0], "id", form.getPackageName()))).setText(field[1]);
        }
        AppRunner.waitForLoad("the regions' loads");
        // Position 1 of the United States' regions must be New York, which the next lines check
        // after settle has run the selection.
        regions.setSelection(1);
        AppRunner.settle();
        assertEquals("New York", regions.getSelectedItem());
        AppRunner.click(form.findViewById(R.id.btn_signup));
        // The form finishes itself once the customer is created and logged in.
        AppRunner.waitFor("the account to be created", form::isFinishing);
        assertTrue(AppController.getInstance().isLogin);
        int id = AppController.getInstance().CustomerId;
        // The address is read back from the store under the new customer's id, using the session
        // the app saved.
        String addresses = AppRunner.store(form, "customer_address.list", id);
        assertTrue(addresses, addresses.contains("\"street\":\"4 Oak Lane\"") && addresses.contains("\"region\":\"New York\""));
        // Logging in with the new credentials shows that the password was stored together with the
        // customer.
        assertTrue(AppRunner.store(form, "customerlogin.byuser", new String[]{email, "pw1234"}).contains("\"firstname\":\"Sam\""));
    }

    @Test
    public void forgotPasswordAsksForTheEmail() throws Exception {
        NavigationDrawer drawer = AppRunner.start();
        AppRunner.click(drawer.findViewById(R.id.ll_login));
        Login login = (Login) AppRunner.follow(drawer);
        AppRunner.click(login.findViewById(R.id.textview_forgot_password));
        ForgetPassword forgot = (ForgetPassword) AppRunner.follow(login);
        AppRunner.click(forgot.findViewById(R.id.button_send));
        // Sending with no email fails locally with this exact error text.
        assertEquals("A email was required ", AppRunner.lastError());
    }

    @Test
    public void eachAccountEntryOpensItsScreen() throws Exception {
        UserAccount account = myAccount();
        // My account opens on the account information page.
        assertTrue(shown(account) instanceof ChangeAccountInformation);
        // Each row pairs an entry's view id with the fragment class it must put in
        // frame_container; the last entry returns to the first page.
        Object[][] entries = {{R.id.relview_change_pass, ChangePassword.class}, {R.id.relview_modify_addressbook, ListAddressEntries.class},
                {R.id.relview_modify_wishlist, ChangeWishlist.class}, {R.id.relview_order_history, OrderHistory.class},
                {R.id.relview_newsletter, NewsLetter.class}, {R.id.relview_edit_Accout_info, ChangeAccountInformation.class}};
        for (Object[] entry : entries) {
            AppRunner.click(account.findViewById((Integer) entry[0]));
            AppRunner.waitForLoad("the entry's load");
            // The exact class is compared, so a subclass of the expected fragment would fail.
            assertEquals(entry[1], shown(account).getClass());
        }
        // Order history is left showing so the recreate below has a page other than the first that
        // it must drop.
        AppRunner.click(account.findViewById(R.id.relview_order_history));
        AppRunner.waitForLoad("the order history");
        account = AppRunner.recreate(account); // a rotation starts the screen again at its first page
        AppRunner.waitForLoad("the account information");
        assertTrue(shown(account) instanceof ChangeAccountInformation);
    }
}
