/*
 * Shows one manufacturer's products in the shared shop layout with only the grid/list toggle
 * working; the sort and filter buttons are hidden. The constructor stores the id and name, titles
 * the action bar and fetches the tracker; onCreateView binds views, sets the toggle icon from the
 * static Config.VIEW_TYPE and either starts BrandProductsLoader when no items are held or rebuilds
 * the adapter from the held items. onResume sends a screen view named after the manufacturer.
 */
package com.WelraBex.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.WelraBex.NavigationDrawer;
import com.WelraBex.R;
import com.WelraBex.adapter.ShopItemsAdapter;
import com.WelraBex.config.Config;
import com.WelraBex.model.Item;
import com.WelraBex.volley.AppController;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

/**
 * This will show a manufacturer's products in a list.
 */
public class ManufactrerProductListing extends Fragment implements View.OnClickListener {
    ListView itemList;
    ProgressBar progressBar;

    /**
     * Null until first set; onCreateView uses null to choose between starting BrandProductsLoader
     * and reusing the held list.
     */
    ArrayList<Item> items;
    ShopItemsAdapter adapter;
    static String tag = ManufactrerProductListing.class.getSimpleName();
    private ImageView viewTypeIcon;
    private TextView viewTypeLabel;

    LinearLayout footerLayout;
    TextView emptyView;
    /**
     * Copied from the drawer once, in the constructor.
     */
    String sessionId = "";
    NavigationDrawer drawer;

    /**
     * manufacturerId : manufacturer Id
     * manufacturerName : manufacturer Name
     * */
    String manufacturerId;
    private String manufacturerName;

    /**
     * @param drawer
     * @param manufacturerId
     * @param manufacturerName
     */
    public ManufactrerProductListing(NavigationDrawer drawer, String manufacturerId,
                                     String manufacturerName) {
        // Reads drawer.sessionID and sets the title at construction, so drawer must be non-null.
        Log.d(tag, "ShopActivity Constucter Category: " + manufacturerName);
        this.drawer = drawer;
        this.manufacturerId = manufacturerId;
        this.sessionId = drawer.sessionID;
        this.manufacturerName = manufacturerName;
        // A null manufacturerName shows the app name; onCreateView keeps that title because it
        // only sets non-null names.
        if (manufacturerName != null) {
            drawer.setActionBarTitle(manufacturerName);
        } else {
            drawer.setActionBarTitle(drawer.getResources().getString(
                    R.string.app_name));
        }

        // Obtain the shared Tracker instance.
        AppController application = (AppController) drawer
                .getApplication();
        // The drawer's application must be an AppController or the cast above throws
        // ClassCastException.
        tracker = application.getDefaultTracker();

    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.Fragment#onResume()
     */
    @Override
    public void onResume() {
        // Sent on every resume; a null manufacturerName gives "Manufacturer~null".
        tracker.setScreenName("Manufacturer~" + manufacturerName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        super.onResume();
    }

    /**
     * Declared after the methods, but assigned in the constructor before onResume reads it.
     */
    private Tracker tracker;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                             Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.shop, viewGroup, false);
        if (manufacturerName != null) {
            drawer.setActionBarTitle(manufacturerName);
        }
        drawer.setBackIcon(View.VISIBLE);

        progressBar = (ProgressBar) view.findViewById(R.id.ProgressBar);
        itemList = (ListView) view.findViewById(R.id.lvShopItems);
        footerLayout = (LinearLayout) view.findViewById(R.id.footer_layout);

        viewTypeIcon = (ImageView) view.findViewById(R.id.img_view_type);
        viewTypeLabel = (TextView) view.findViewById(R.id.tv_view_type);

        emptyView = (TextView) view.findViewById(R.id.empty);
        // Config.VIEW_TYPE is shared static state: the grid shows the list icon, the list the grid
        // icon; other values leave the icon as laid out.
        if (Config.VIEW_TYPE == Config.GRIDVIEW) {
            viewTypeIcon.setImageResource(R.drawable.ic_list);
        } else if (Config.VIEW_TYPE == Config.LISTVIEW) {
            viewTypeIcon.setImageResource(R.drawable.ic_gridview);
        }
        view.findViewById(R.id.ll_view_type).setOnClickListener(this);
        // Sort and filter are hidden, so onClick only needs the view-type case.
        view.findViewById(R.id.ll_sort).setVisibility(View.GONE);
        view.findViewById(R.id.ll_filter).setVisibility(View.GONE);
        // Any exception while starting the load or binding items is only logged, and the view is
        // still returned.
        try {

            if (items == null) {
                loadItems();
            } else {
                showItems();
            }
        } catch (Exception ex) {
            Log.d(tag, "Exception :: " + ex.toString());
        }
        return view;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_view_type:
                /*
                 * Toggle Config.VIEW_TYPE between grid and list,
                 * update the icon and label, then refresh the adapter.
                 */
                if (adapter != null && adapter.getCount() != 0) {
                    if (Config.VIEW_TYPE == Config.GRIDVIEW) {
                        Config.VIEW_TYPE = Config.LISTVIEW;
                        viewTypeIcon.setImageResource(R.drawable.ic_gridview);
                        viewTypeLabel.setText(getResources().getString(R.string.grid));
                    } else {
                        // Any value other than GRIDVIEW switches to GRIDVIEW, since this is the
                        // else branch.
                        Config.VIEW_TYPE = Config.GRIDVIEW;
                        viewTypeIcon.setImageResource(R.drawable.ic_list);
                        viewTypeLabel.setText(getResources().getString(R.string.list));
                    }
                    // The same adapter and items are kept; only the rows are redrawn.
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Loads the manufacturer's products asynchronously.
     */
    private void loadItems() {
        // The loader gets this fragment as its only argument.
        BrandProductsLoader loader = new BrandProductsLoader(this);
        loader.execute();
    }

    /**
     * set adapter for ProductList
     */
    private void showItems() {
        // Requires items to be non-null. An empty list removes any adapter but leaves the adapter
        // field unchanged.
        if (items.size() == 0) {
            itemList.setAdapter(null);
        } else {
            adapter = new ShopItemsAdapter(drawer, items);
            itemList.setAdapter(adapter);
        }
    }
}
