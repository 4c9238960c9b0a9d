/*
 * Pages through a set of products, one ProductDetails fragment per product id, starting at a given
 * index. onCreateView builds the pager only when at least one id exists, opens it at startIndex,
 * titles the action bar and sends a screen view with that product's name;
 * ProductPageChangeListener is attached for later page changes. productIds and productNames are
 * read by the same index, so both must be the same length and startIndex must lie within them.
 */
package com.WelraBex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.WelraBex.NavigationDrawer;
import com.WelraBex.R;
import com.WelraBex.utils.CustomViewPager;
import com.WelraBex.volley.AppController;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * This will show the Main Product Details in ViewPager.
 *
 */
public class MainProductListing extends Fragment {
    NavigationDrawer drawer;
    /**
     * Order sets page order: position i shows productIds[i] titled productNames[i].
     */
    private int[] productIds;
    String tag = MainProductListing.class.getSimpleName();
    private int startIndex;

    /**
     * Static, so the most recently built pager can be reached without this fragment; each
     * onCreateView with at least one id reassigns it.
     */
    public static CustomViewPager ProductPager;
    String[] productNames;
    Tracker tracker;

    /**
     * @param drawer       Reference of the drawer.
     * @param productIds   int array of Product Ids.
     * @param productNames String array of Product Name
     * @param startIndex   int starting index of the Product Id
     */
    public MainProductListing(NavigationDrawer drawer, int[] productIds, String[] productNames, int startIndex) {
        this.drawer = drawer;
        this.productIds = productIds;
        this.productNames = productNames;
        this.startIndex = startIndex;
        Log.d(tag, "Load");
        // The drawer's application must be an AppController or this cast throws
        // ClassCastException.
        tracker = ((AppController) drawer.getApplication())
                .getDefaultTracker();
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                             Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.layout_main_product_listing,
                viewGroup, false);
        drawer.setBackIcon(View.VISIBLE);
        drawer.setActionBarTheme(false);
        // With no ids nothing is wired and no screen view is sent, leaving the empty layout.
        if (productIds.length > 0) {
            ProductPager = (CustomViewPager) view.findViewById(R.id.mainProductPager);
            ProductPager.setOffscreenPageLimit(0);
            // The child fragment manager makes the page fragments belong to this fragment, not to
            // the activity.
            ProductPagerAdapter productPagerAdapter = new ProductPagerAdapter(super.getChildFragmentManager());
            ProductPager.setAdapter(productPagerAdapter);
            // Set after the adapter is attached; with ids {11, 12, 13} and startIndex 1, the pager
            // opens on product 12.
            ProductPager.setCurrentItem(startIndex);

            // An out-of-range startIndex throws ArrayIndexOutOfBoundsException here.
            drawer.setActionBarTitle(productNames[startIndex]);
            tracker.setScreenName("Product~" + productNames[startIndex]);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());

            ProductPager.setOnPageChangeListener(new ProductPageChangeListener(this));
        }
        return view;
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(tag, "onActivityResult3" );
        Log.d(tag, "requestCode: " + requestCode +
                " resultCode: " +resultCode);
        // Only logs the codes before passing the result on to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Custom ViewPager Adapter
     *
     */
    class ProductPagerAdapter extends FragmentPagerAdapter {

        public ProductPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            Log.d(tag, "Product Size:: " + productIds.length);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return productNames[position];
        }

        @Override
        public int getCount() {
            return productIds.length;
        }

        @Override
        public Fragment getItem(int pos) {
            // FragmentPagerAdapter calls this only when no fragment for that position exists in
            // the manager yet, so each call builds a new ProductDetails.
            return new ProductDetails(drawer, productIds[pos]);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }
}
