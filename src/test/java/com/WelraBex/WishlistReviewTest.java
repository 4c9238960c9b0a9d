/*
 * Robolectric tests that drive the app's product screens through AppRunner and ProductTest, then
 * check both the widgets and what the store answers. The first test taps the wishlist heart while
 * logged out and expects the Login activity to start. It then taps it twice while logged in,
 * waiting for the heart drawable to switch each time and reading the wishlist back from the store.
 * The second test opens a product's ratings tab and checks the error for an empty form. It then
 * fails one save with an expired session, saves again with the live one, and finds the review both
 * in the store's product info and in the review list of a freshly opened page.
 */
package com.WelraBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WishlistReviewTest {

    /**
     * Reads which drawable resource the heart was created from, through Robolectric's shadow of
     * the drawable, so the waits below can compare it with R.drawable ids.
     */
    private static int heart(ImageView button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void heartNeedsLoginThenAddsAndRemovesOnTheStore() throws Exception {
        NavigationDrawer page = ProductTest.openShirt("Linen Shirt");
        ImageView heart = (ImageView) ProductTest.firstFragment(AppRunner.productPage(page, 1)).getView().findViewById(R.id.img_wishlist);
        AppRunner.click(heart);
        // Logged out, the tap must start the Login activity rather than change any wishlist.
        assertEquals(Login.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // The rest of the test runs on a second, logged-in start of the app, with the shirt
        // reopened from its list.
        NavigationDrawer drawer = AppRunner.startLoggedIn();
        page = AppRunner.openProduct(drawer, ProductTest.shirts(drawer), "Linen Shirt");
        ImageView loggedInHeart = (ImageView) ProductTest.firstFragment(AppRunner.productPage(page, 1)).getView().findViewById(R.id.img_wishlist);
        AppRunner.click(loggedInHeart);
        // The drawable change is waited for instead of asserted right after the click, and only
        // then is the store read.
        AppRunner.waitFor("a filled heart", () -> heart(loggedInHeart) == R.drawable.ic_whishlist);
        // Checked on the raw JSON text: the wishlist the store returns for argument 7 must contain
        // product_id 13.
        assertTrue(AppRunner.store(page, "wishlist.wlist", new String[]{"7"}).contains("\"product_id\":\"13\""));
        AppRunner.click(loggedInHeart);
        AppRunner.waitFor("an empty heart", () -> heart(loggedInHeart) == R.drawable.ic_whishlist_white);
        // The second tap removes the product, so the same text must no longer contain it.
        assertFalse(AppRunner.store(page, "wishlist.wlist", new String[]{"7"}).contains("\"product_id\":\"13\""));
    }

    @Test
    public void reviewFormRefusesEmptyFieldsAndTheStoredReviewShows() throws Exception {
        NavigationDrawer page = ProductTest.openShirt("Custom Tee");
        Fragment details = AppRunner.productPage(page, 2);
        Fragment tabs = AppRunner.page(details, R.id.verticalviewpager, 1);
        // The tabs pager fills in later, so its fragment's view is waited for before the inner
        // pager is read.
        AppRunner.waitFor("the tabs", () -> tabs.getView() != null);
        Fragment ratings = AppRunner.page(tabs, R.id.ProductDetailsPager, 1);
        AppRunner.click(ratings.getView().findViewById(R.id.ll_add_review));
        View form = AppRunner.current(page).getView();
        AppRunner.click(form.findViewById(R.id.btnComment_save));
        // Saving with every field empty must be refused with exactly this message, read through
        // AppRunner.lastError.
        assertEquals("Your Name, Review or Rattings are Required...", AppRunner.lastError());

        ((EditText) form.findViewById(R.id.editText_Name)).setText("Zoe");
        ((EditText) form.findViewById(R.id.editText_comment)).setText("Great print");
        ((EditText) form.findViewById(R.id.editText_let_us_know)).setText("Colours stay after washing.");
        ((RatingBar) form.findViewById(R.id.ratinProduct)).setRating(4.5f);
        Fragment comment = AppRunner.current(page);
        // setSession puts an expired session on the comment fragment and returns the live one,
        // which is handed back after the refused save.
        String live = AppRunner.setSession(comment, "expired");
        AppRunner.click(form.findViewById(R.id.btnComment_save));
        AppRunner.waitForRefusal("the review");
        // A refused save must leave the same comment fragment on screen.
        assertEquals("the form stays", comment, AppRunner.current(page));
        AppRunner.setSession(comment, live);
        AppRunner.click(form.findViewById(R.id.btnComment_save));
        // Success is recognised by the toast that shows the store's reply text.
        AppRunner.waitFor("the store's answer", () -> "Your review has been accepted for moderation".equals(ShadowToast.getTextOfLatestToast()));

        String info = AppRunner.store(page, "catalog_product.info", new String[]{"14", "USD"});
        // The stored review must carry the entered nickname and detail, and the rating as the text
        // 4.5.
        assertTrue(info, info.contains("\"nick_name\":\"Zoe\"") && info.contains("\"detail\":\"Colours stay after washing.\"")
                && info.contains("\"star_rating\":\"4.5\""));
        // Opening the product again checks that the review reaches the list the app shows, not
        // only the store.
        NavigationDrawer again = ProductTest.openShirt("Custom Tee");
        Fragment againTabs = AppRunner.page(AppRunner.productPage(again, 2), R.id.verticalviewpager, 1);
        AppRunner.waitFor("the tabs", () -> againTabs.getView() != null);
        ListView reviews = (ListView) AppRunner.page(againTabs, R.id.ProductDetailsPager, 1).getView().findViewById(R.id.listView1);
        assertTrue(AppRunner.adapterTexts(reviews, R.id.tvAuthorName).contains("Zoe"));
    }
}
