/*
 * Robolectric tests of the product page: details and prices, image paging, the description,
 * reviews and related tabs, swiping between listed products, image zoom, sharing, adding to the
 * cart, and the inquiry mail sent when checkout is off. The package-level helpers shirts,
 * openShirt and firstFragment are also used by ListingTest and ProductOptionsTest. A product page
 * is a pager of per-product fragments, each holding a vertical pager whose first page holds the
 * details and second the tabs. Tests therefore reach views by page index and wait until each
 * page's view exists.
 */
package com.WelraBex;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.WelraBex.ui.DescriptionFragment;
import com.WelraBex.ui.RatingsFragment;
import com.WelraBex.ui.RelatedProductListing;
import com.WelraBex.utils.CirclePageIndicator_ProductDetail;
import com.WelraBex.utils.CustomViewPager;
import com.WelraBex.utils.VerticalViewPager;
import com.WelraBex.volley.AppController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductTest {

    /** Taps the home screen's Shirts banner and gives back its listing once the shirts show. */
    static Fragment shirts(NavigationDrawer drawer) throws Exception {
        AppRunner.click(AppRunner.home(drawer).getView().findViewById(R.id.imgBanner1));
        Fragment shirts = AppRunner.current(drawer);
        // Waiting for all three names keeps callers from opening a product before the listing is
        // filled.
        AppRunner.waitForProducts(shirts, asList("Oxford Shirt", "Linen Shirt", "Custom Tee"));
        return shirts;
    }

    /** Opens the Shirts banner's listing and, from it, the named product's page. */
    static NavigationDrawer openShirt(String name) throws Exception {
        NavigationDrawer drawer = AppRunner.start();
        return AppRunner.openProduct(drawer, shirts(drawer), name);
    }

    static Fragment firstFragment(Fragment details) throws Exception {
        Fragment first = AppRunner.page(details, R.id.verticalviewpager, 0);
        // A pager page can exist before its view is built, so the helper waits for a non-null
        // view.
        AppRunner.waitFor("the product's first page", () -> first.getView() != null);
        return first;
    }

    @Test
    public void productPageShowsDetailsImagesDescriptionReviewsAndRelated() throws Exception {
        NavigationDrawer page = openShirt("Oxford Shirt");
        Fragment details = AppRunner.productPage(page, 0);
        View first = firstFragment(details).getView();
        assertEquals("Oxford Shirt", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("$25.00", ((TextView) first.findViewById(R.id.tv_Price)).getText().toString());
        TextView regular = (TextView) first.findViewById(R.id.tv_DPrice);
        assertEquals("$30.00", regular.getText().toString());
        // The $30.00 regular price must carry the strike-through flag beside the $25.00 selling
        // price.
        assertTrue((regular.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        VerticalViewPager images = (VerticalViewPager) first.findViewById(R.id.product_images);
        assertEquals(2, images.getAdapter().getCount());
        images.setCurrentItem(1);
        // Moving the image pager to its second image must move the circle indicator to 1 as well.
        assertEquals(1, ((CirclePageIndicator_ProductDetail) first.findViewById(R.id.indicator)).getCurrentItem());

        Fragment tabs = AppRunner.page(details, R.id.verticalviewpager, 1);
        AppRunner.waitFor("the tabs", () -> tabs.getView() != null);
        Fragment description = AppRunner.page(tabs, R.id.ProductDetailsPager, 0);
        assertTrue(description instanceof DescriptionFragment);
        assertTrue(AppRunner.textsOf(description.getView()).toString().contains("A cotton oxford shirt."));
        // Tapping a tab label switches the inner pager, so each tab's fragment is read from its
        // position after the tap.
        AppRunner.click(tabs.getView().findViewById(R.id.tv_review));
        Fragment ratings = AppRunner.page(tabs, R.id.ProductDetailsPager, 1);
        assertTrue(ratings instanceof RatingsFragment);
        ListView reviews = (ListView) ratings.getView().findViewById(R.id.listView1);
        assertEquals(asList("Bob", "Eve"), AppRunner.adapterTexts(reviews, R.id.tvAuthorName));
        AppRunner.click(tabs.getView().findViewById(R.id.tv_related_product));
        Fragment related = AppRunner.page(tabs, R.id.ProductDetailsPager, 2);
        assertTrue(related instanceof RelatedProductListing);
        AppRunner.waitForProducts(related, asList("Linen Shirt", "Custom Tee"));
    }

    @Test
    public void swipingMovesToTheNextListedProduct() throws Exception {
        NavigationDrawer page = openShirt("Oxford Shirt");
        firstFragment(AppRunner.productPage(page, 0));
        View products = page.findViewById(R.id.mainProductPager); // a finger drags from the middle to the left
        int[] at = new int[2];
        products.getLocationInWindow(at);
        // The drag starts at the pager's centre in window coordinates.
        float x = at[0] + products.getWidth() / 2f, y = at[1] + products.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        View window = page.getWindow().getDecorView();
        // Events go through the window's decor view, so the touch takes the same dispatch path as
        // a real finger.
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 25 pixels apart at 10 ms steps, plus the up event, give a 250-pixel
            // leftward drag over 110 ms, and the pager is expected to advance exactly one page.
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 10 * i, android.view.MotionEvent.ACTION_MOVE, x - 25 * i, y, 0));
        }
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 110, android.view.MotionEvent.ACTION_UP, x - 250, y, 0));
        AppRunner.settle();
        assertEquals(1, ((CustomViewPager) products).getCurrentItem());
        Fragment next = AppRunner.productPage(page, 1);
        View first = firstFragment(next).getView();
        assertEquals("Linen Shirt", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        // The drawer title must follow the product now shown.
        assertEquals("Linen Shirt", ((TextView) page.findViewById(R.id.tv_app_name)).getText().toString());
    }

    @Test
    public void tappingAnImageZoomsItAndATapOnThePhotoRestoresPaging() throws Exception {
        NavigationDrawer page = openShirt("Oxford Shirt");
        View first = firstFragment(AppRunner.productPage(page, 0)).getView();
        VerticalViewPager images = (VerticalViewPager) first.findViewById(R.id.product_images);
        View image = images.findViewById(R.id.ivImageSlide);
        // Tapping the image zooms it and hides the footer.
        AppRunner.click(image);
        assertEquals(View.GONE, first.findViewById(R.id.ll_footer).getVisibility());
        CustomViewPager products = (CustomViewPager) page.findViewById(R.id.mainProductPager);
        android.view.MotionEvent down = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0);
        // While the image is zoomed, the outer product pager must not take the touch, so swipes
        // reach the photo instead.
        assertFalse("paging is off while zoomed", products.onInterceptTouchEvent(down));

        float x = image.getWidth() / 2f, y = image.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        // A down and up 50 ms apart at the same point inside the zoomed photo act as a tap, which
        // must bring back both the footer and the indicator.
        image.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        image.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        AppRunner.settle();
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_footer).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.indicator).getVisibility());
    }

    @Test
    public void shareCarriesTheProductLink() throws Exception {
        NavigationDrawer page = openShirt("Linen Shirt");
        // Linen Shirt is the second listed product, so its page is at index 1.
        View first = firstFragment(AppRunner.productPage(page, 1)).getView();
        AppRunner.click(first.findViewById(R.id.img_share));
        Intent chooser = shadowOf(page).getNextStartedActivity();
        // Sharing goes through a chooser, and the actual share intent is its EXTRA_INTENT, which
        // carries the product's link as text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://demo-store.example/magento/magentoapp/linen-shirt.html", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void simpleProductGoesIntoTheCartAndTheBadgeFollows() throws Exception {
        NavigationDrawer page = openShirt("Linen Shirt");
        View first = firstFragment(AppRunner.productPage(page, 1)).getView();
        AppRunner.click(first.findViewById(R.id.button_add_to_cart));
        TextView badge = (TextView) page.findViewById(R.id.tv_cart_product);
        AppRunner.waitFor("the cart badge", () -> badge.getText().toString().equals("1"));
        // Listing the store cart confirms the line itself, not just the badge count.
        String lines = AppRunner.store(page, "cart_product.list", AppController.getInstance().CART_ID, "1", "USD");
        assertTrue(lines, lines.contains("\"name\":\"Linen Shirt\"") && lines.contains("\"qty\":1"));
    }

    @Test
    public void withCheckoutOffTheButtonMailsAnInquiry() throws Exception {
        NavigationDrawer drawer = AppRunner.start();
        Fragment shirts = shirts(drawer);
        // The flag is set after the listing loads but before the product opens, so the page builds
        // its button with checkout off.
        AppController.getInstance().checkOutEnable = false; // as checkout.status "0" sets it
        NavigationDrawer page = AppRunner.openProduct(drawer, shirts, "Oxford Shirt");
        TextView button = (TextView) firstFragment(AppRunner.productPage(page, 0)).getView().findViewById(R.id.button_add_to_cart);
        assertEquals("Contact Us", button.getText().toString());
        AppRunner.click(button);
        // With checkout off, the button starts a chooser whose wrapped mail intent holds the
        // inquiry address and the product name.
        Intent mail = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("inquiry@demo-store.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Product Name: Oxford Shirt"));
    }
}
