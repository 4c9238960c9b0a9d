/*
 * Shows one category's products in a list whose row style follows the shared static
 * Config.VIEW_TYPE, with footer buttons for switching that style, sorting and filtering.
 * onCreateView binds the views, then either starts ProductListTask when no items are held yet or
 * rebuilds the adapter from the held items, and in both cases starts SortListTask for the
 * category. Nothing in this class assigns sorts or filters, so while they are null the sort button
 * does nothing and the filter button starts FilterListTask. Filter choices are edited in
 * tempFilters, a fresh copy of selectedFilters made each time the filter popup opens.
 */
package com.WelraBex.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.WelraBex.NavigationDrawer;
import com.WelraBex.R;
import com.WelraBex.adapter.FilterAdapter;
import com.WelraBex.adapter.FilterOptionAdapter;
import com.WelraBex.adapter.ShopItemsAdapter;
import com.WelraBex.config.Config;
import com.WelraBex.model.Item;
import com.WelraBex.model.filter;
import com.WelraBex.model.sort;
import com.WelraBex.volley.AppController;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

/**
 * Fragment that displays a category's products in grid or list view.
 *
 */
public class DirectCategoryProductListing extends Fragment implements
        View.OnClickListener {
    ListView itemList;
    ProgressBar progressBar;

    /**
     * Null until first set; onCreateView uses null to choose between starting ProductListTask and
     * reusing the held list, so a recreated view does not start a new load.
     */
    ArrayList<Item> items;
    ShopItemsAdapter adapter;
    static String tag = DirectCategoryProductListing.class.getSimpleName();
    private ImageView viewTypeIcon;
    private TextView viewTypeLabel;

    LinearLayout footerLayout;
    ListView optionList;

    PopupWindow optionPopup;
    PopupWindow filterPopup;
    TextView emptyView;
    private TextView optionTitle;
    int sortIndex = 0;
    /**
     * Copied from the drawer once, in the constructor.
     */
    String sessionId = "";
    boolean loaded = false;

    /**
     * Each entry's attribute_code becomes one row label in the sort dialog, in list order.
     */
    ArrayList<sort> sorts;
    ArrayList<filter> filters;
    /**
     * The applied filter choices; each opening of the filter popup starts from a copy of this
     * list.
     */
    ArrayList<filter> selectedFilters = new ArrayList<filter>();
    /**
     * Working copy handed to FilterAdapter; addAll copies references, so the filter objects
     * themselves are shared with selectedFilters.
     */
    ArrayList<filter> tempFilters = new ArrayList<filter>();
    /**
     * Assigned only by showFilterPopup; reopenFilterPopup uses it and filterPopup, so the popup
     * must have been built once before.
     */
    ListView filterList;
    NavigationDrawer drawer;

    /**
     * category : category Id
     * categoryName : category Name
     * */
    String category;
    private String categoryName;
    /**
     * Built here with the drawer as context and made non-cancelable; this class never shows it.
     */
    ProgressDialog loadingDialog;

    private Tracker tracker;

    /**
     *
     * @param drawer
     *            NavigationDrawer reference.
     * @param category
     *            Category Id.
     * @param categoryName
     *            Category Name.
     */
    public DirectCategoryProductListing(NavigationDrawer drawer,
                                        String category, String categoryName) {
        // All context comes from the drawer at construction, so drawer must be non-null with
        // sessionID already set; a later change to drawer.sessionID is not seen here.
        Log.d(tag, "DirectCategoryProductListing" + categoryName);
        this.drawer = drawer;
        this.category = category;
        this.sessionId = drawer.sessionID;
        this.categoryName = categoryName;
        loadingDialog = new ProgressDialog(drawer);
        loadingDialog.setMessage(drawer.getResources().getString(
                R.string.loading));
        loadingDialog.setCancelable(false);

        // Obtain the shared Tracker instance.
        tracker = AppController.getInstance().getDefaultTracker();

    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.Fragment#onResume()
     */
    @Override
    public void onResume() {
        // Sends a screen view on every resume, named "Category~" plus the name, e.g.
        // "Category~Shoes".
        tracker.setScreenName("Category~" + categoryName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        super.onResume();
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
     * android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                             Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.shop, viewGroup, false);
        drawer.setActionBarTitle(categoryName);
        drawer.setBackIcon(View.VISIBLE);
        progressBar = (ProgressBar) view.findViewById(R.id.ProgressBar);
        itemList = (ListView) view.findViewById(R.id.lvShopItems);
        footerLayout = (LinearLayout) view.findViewById(R.id.footer_layout);

        viewTypeIcon = (ImageView) view.findViewById(R.id.img_view_type);
        viewTypeLabel = (TextView) view.findViewById(R.id.tv_view_type);

        emptyView = (TextView) view.findViewById(R.id.empty);
        // Config.VIEW_TYPE is shared static state: the grid shows the list icon, the list the grid
        // icon, and any other value leaves the icon as laid out.
        if (Config.VIEW_TYPE == Config.GRIDVIEW) {
            viewTypeIcon.setImageResource(R.drawable.ic_list);
        } else if (Config.VIEW_TYPE == Config.LISTVIEW) {
            viewTypeIcon.setImageResource(R.drawable.ic_gridview);
        }
        view.findViewById(R.id.ll_view_type).setOnClickListener(this);
        view.findViewById(R.id.ll_sort).setOnClickListener(this);
        view.findViewById(R.id.ll_filter).setOnClickListener(this);

        // Any exception from starting the tasks or binding items is only logged, so the view is
        // still returned.
        try {
            if (items == null) {
                loadItems();
            } else {
                showItems();
            }

            // Sorts are requested on every view creation, even when the held items are reused.
            loadSorts(category);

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
                        viewTypeLabel.setText(getResources().getString(
                                R.string.grid));
                    } else {
                        // Any value other than GRIDVIEW, including an unexpected one, switches to
                        // GRIDVIEW.
                        Config.VIEW_TYPE = Config.GRIDVIEW;
                        viewTypeIcon.setImageResource(R.drawable.ic_list);
                        viewTypeLabel.setText(getResources().getString(
                                R.string.list));
                    }
                    // The same adapter and item list are kept; only the rows are redrawn.
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.ll_sort:
                if (sorts == null) {
                    break;
                }
                // A new dialog is built on every press, reusing the color-popup layout and its
                // list view.
                final Dialog sortDialog = new Dialog(drawer,
                        R.style.FullHeightDialog);
                sortDialog.setContentView(R.layout.view_product_color_popup);
                ListView sortList = (ListView) sortDialog
                        .findViewById(R.id.lvColorPopup_color);
                // Row position in the dialog equals the index into sorts, e.g. row 2 is
                // sorts.get(2).
                String[] sortNames = new String[sorts.size()];
                for (int j = 0; j < sorts.size(); j++) {
                    sortNames[j] = sorts.get(j).attribute_code;
                }
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                        drawer, android.R.layout.simple_list_item_1, sortNames);
                sortList.setAdapter(arrayAdapter);
                // The listener gets this fragment and the dialog so a choice can act on the
                // fragment and close the dialog.
                sortList.setOnItemClickListener(new SortItemClickListener(this,
                        sortDialog));
                sortDialog.show();
                break;
            case R.id.ll_filter:
                if (filters != null) {
                    reopenFilterPopup();
                } else {
                    fetchFilterData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Loads the product list asynchronously.
     */
    private void loadItems() {
        ProductListTask listTask = new ProductListTask(this);
        listTask.execute();
    }

    /**
     * set adapter for ProductList
     */
    private void showItems() {
        // Requires items to be non-null. An empty list removes any adapter from the view but
        // leaves the adapter field as it was.
        if (items.size() == 0) {
            itemList.setAdapter(null);
        } else {
            adapter = new ShopItemsAdapter(drawer, items);
            itemList.setAdapter(adapter);
        }
    }

    /**
     * Runs the filtered products task.
     */
    final void fetchFilteredProducts() {
        // Package-private and final, so the filter listener classes in this package can start it.
        FilteredProductsTask productsTask = new FilteredProductsTask(this);
        productsTask.execute();
    }

    /**
     * This will init the Sort List
     *
     * @param category
     *            Category Id.
     */
    private void loadSorts(String category) {
        SortListTask listTask = new SortListTask(this, category);
        listTask.execute();
    }

    /**
     * Loading the filter data asynchronously.
     */
    private void fetchFilterData() {

        FilterListTask filterListTask = new FilterListTask(this);
        filterListTask.execute();
    }

    /**
     * Filter Dialog.
     */
    final void showFilterPopup() {

        // Copy the selected filters into the temp filter list.
        tempFilters.clear();
        tempFilters.addAll(selectedFilters);

        LayoutInflater layoutInflater = (LayoutInflater) drawer
                .getSystemService(drawer.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(
                R.layout.product_filtergroup_view, null);
        // Full-screen and focusable; a new popup and view are built on every call, replacing the
        // previous one.
        filterPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        filterPopup.setFocusable(true);

        filterList = (ListView) popupView.findViewById(R.id.lv_filter);
        // FilterAdapter receives every filter plus the working selection, so marks shown in rows
        // come from tempFilters.
        filterList.setAdapter(new FilterAdapter(drawer, filters, tempFilters));
        filterList.setOnItemClickListener(new ListingFilterItemClickListener(this));
        filterPopup.setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        // Outside touches do not dismiss it; closing goes through the back, apply and reset
        // handlers below.
        filterPopup.setOutsideTouchable(false);

        popupView.findViewById(R.id.img_back).setOnClickListener(
                new FilterDismissClick(this));
        popupView.findViewById(R.id.tv_apply_filter).setOnClickListener(
                new FilterApplyClick(this));
        popupView.findViewById(R.id.tv_reset).setOnClickListener(
                new FilterResetClick(this));
        // Anchored to footerLayout, so onCreateView must have run first.
        filterPopup.showAtLocation(footerLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * This will open the Option List for dialog
     *
     * @param filter
     *            filter Object.
     */
    void showFilterOptions(filter filter) {
        // Reuses optionList, optionTitle and optionPopup, so showOptionPopup must have run once
        // before or these are null.
        optionList.setAdapter(new FilterOptionAdapter(drawer, filter));
        optionTitle.setText(filter.label);
        optionPopup.showAtLocation(footerLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Reopen Filter PopUp if it is already selected.
     */
    private void reopenFilterPopup() {
        // Discards unapplied edits from the last opening by recopying selectedFilters.
        tempFilters.clear();
        tempFilters.addAll(selectedFilters);

        // A new adapter is set so the list reflects the reset tempFilters rather than the old
        // rows.
        filterList.setAdapter(new FilterAdapter(drawer, filters, tempFilters));
        filterPopup.showAtLocation(footerLayout, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Filter option Dialog
     *
     * @param filter
     *            filter Object.
     */
    void showOptionPopup(filter filter) {

        LayoutInflater layoutInflater = (LayoutInflater) drawer
                .getSystemService(drawer.LAYOUT_INFLATER_SERVICE);
        // Borrows the shop_categories layout; its lvShopItems list holds the options.
        View popupView = layoutInflater.inflate(R.layout.shop_categories, null);
        // A new full-screen popup replaces any earlier one on every call.
        optionPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        optionPopup.setFocusable(true);

        optionList = (ListView) popupView.findViewById(R.id.lvShopItems);
        optionList.setAdapter(new FilterOptionAdapter(drawer, filter));
        optionList.setOnItemClickListener(new FilterOptionClickListener(this));
        optionTitle = (TextView) popupView.findViewById(R.id.tv_filter_name);
        optionPopup.setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        optionPopup.setOutsideTouchable(false);
        optionTitle.setText(filter.label);

        popupView.findViewById(R.id.img_back).setOnClickListener(
                new DialogDismissClick(this));
        optionPopup.showAtLocation(footerLayout, Gravity.BOTTOM, 0, 0);
    }
}
