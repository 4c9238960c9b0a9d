/*
 * Shows a single product as a two-page vertical pager. The first page holds the image pager, the
 * prices, wishlist and share buttons, an options popup and the add-to-cart or inquiry button; the
 * second page holds tabs for description, reviews and related products. The outer fragment keeps
 * the shared state (itemDetails, customOptions, configOptions and one progress dialog), and the
 * inner fragments and adapters read and change it directly. itemDetails must be set before
 * setupPager runs, because both pages read it while building their views. Choices made in the
 * popup gather in selectedOptions and configOptions, and addToCart either validates them and
 * starts AddToCartTask or turns them into an inquiry email.
 */
package com.WelraBex.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.WelraBex.JSONParser.ErrorParser;
import com.WelraBex.Login;
import com.WelraBex.NavigationDrawer;
import com.WelraBex.R;
import com.WelraBex.config.Config;
import com.WelraBex.model.CustomOption;
import com.WelraBex.model.CustomOptionValue;
import com.WelraBex.model.ItemDetails;
import com.WelraBex.model.ItemImage;
import com.WelraBex.utils.CirclePageIndicator_ProductDetail;
import com.WelraBex.utils.VerticalViewPager;
import com.WelraBex.volley.AppController;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds the product state that the nested fragments, adapters and helper tasks read; every nested
 * class reaches it through the enclosing instance rather than through arguments.
 */
public class ProductDetails extends Fragment {
    VerticalViewPager verticalPager;
    CirclePageIndicator_ProductDetail imageIndicator;
    VerticalViewPager imagesPager;

    String logTag = ProductDetails.class.getSimpleName();

    static int configLevel = 1;
    /**
     * Read only by validateOptions: while it stays at 1, any product whose
     * is_required_config_options is not 0 fails validation there.
     */
    static int skipConfigValidation = 1; // set to 0 to bypass config option validation
    NavigationDrawer activity;
    ItemDetails itemDetails;
    /**
     * Options passed in for the first page; only the first entry is turned into a config-option
     * list when that page is built.
     */
    ArrayList<CustomOption> customOptions = new ArrayList<>();
    /**
     * Chosen config options. When built only through addConfigOption, their levels stay strictly
     * increasing, because each add first drops every entry at or above the new level.
     */
    ArrayList<CustomOption> configOptions = new ArrayList<>();

    /**
     * Copied once from activity.sessionID at construction, so a later change to that field is not
     * seen here.
     */
    String sessionId = "";
    /**
     * One non-cancelable dialog shared by the inner fragments; updateOption and addToCart show it
     * before starting their tasks.
     */
    ProgressDialog progressDialog;
    int productId;

    /**
     * Takes constructor arguments, which is why the lint check is suppressed. The dialog is built
     * here because it needs the activity as its context.
     */
    @SuppressLint("ValidFragment")
	public ProductDetails(NavigationDrawer activity, int productid) {
        this.activity = activity;
        this.productId = productid;
        Log.d(logTag, "Load Product Id: " + productId);
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        sessionId = activity.sessionID;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_product_details, container, false);

        // Shown at the start; setupPager hides it again once the pages are built.
        view.findViewById(R.id.ProgressBar).setVisibility(View.VISIBLE);
        // Without details, ConfigOptionLoader is given this fragment and the inflated view. When
        // itemDetails is already held, for example because the view is created again, the pager is
        // built at once.
        if (itemDetails == null) {
            Log.d(logTag, "Item ID : " + productId + " Null");
            new ConfigOptionLoader(this, view).execute();
        } else {
            setupPager(view);
            Log.d(logTag, "Item ID : " + productId + " Null");
        }
        return view;
    }

    /**
     * Builds the vertical pager over the two detail pages and hides the progress bar. itemDetails
     * must be non-null here, since FirstFragment dereferences it in its own onCreateView.
     */
    void setupPager(View view) {
        view.findViewById(R.id.ProgressBar).setVisibility(View.GONE);
        verticalPager = (VerticalViewPager) view.findViewById(R.id.verticalviewpager);
        verticalPager.setAdapter(new DetailsPagerAdapter(
                getChildFragmentManager()));
        // Passing false leaves the parents free to intercept touches, while the pager itself stays
        // enabled and swipeable.
        verticalPager.requestDisallowInterceptTouchEvent(false);
        verticalPager.setEnabled(true);
        verticalPager.setSwipeable(true);

        // Both listeners receive this fragment, so they can reach the pager and the shared product
        // state.
        verticalPager.setOnPageChangeListener(new ProductPagerListener(this));

        verticalPager.setOnTouchListener(new TouchInterceptListener(this));
        verticalPager.setAdapter(new DetailsPagerAdapter(
                getChildFragmentManager()));
    }

    /**
     * Sums the measured height of each row plus the dividers between rows, so a ListView placed in
     * the popup can get a fixed height equal to its content. measure(0, 0) passes an unspecified
     * spec, so each row takes its natural size. Example: three rows of 60 px and a 2 px divider
     * give 180 + 2 × 2 = 184. A null adapter yields 0. Each row is inflated through getView
     * without a convertView, just to be measured.
     */
    private static int getListViewHeight(ListView lv) {
        ListAdapter adapter = lv.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int totalHeight = 0;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View listItem = adapter.getView(i, null, lv);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        totalHeight += (lv.getDividerHeight()) * (adapter.getCount() - 1);

        return totalHeight;
    }

    /**
     * Supplies the two vertical pages. FragmentPagerAdapter calls getItem only when the child
     * fragment manager holds no fragment for that position yet.
     */
    class DetailsPagerAdapter extends FragmentPagerAdapter {
        public DetailsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment toReturn = null;
            if (position == 0)
                // first page in vertical pager
                toReturn = new FirstFragment();
            else if (position == 1)
                // second page in vertical pager
                toReturn = new ProductTabsFragment();
            return toReturn;
        }

        @Override
        public int getCount() {
            return 2;
        }

    }

    /**
     * First vertical page. It is a non-static inner fragment, so it reads itemDetails,
     * customOptions, configOptions and the dialog from the outer instance.
     */
    class FirstFragment extends Fragment implements OnClickListener {
        final ProductDetails details = ProductDetails.this;
        ImageView wishlistButton;
        private TextView optionButton, addToCartButton;
        private PopupWindow optionPopup;
        /**
         * One entry per custom option the user has touched, each with copied option fields and the
         * chosen values. refreshSelection, the validation methods and the inquiry text all read
         * this list.
         */
        ArrayList<CustomOption> selectedOptions = new ArrayList<CustomOption>();
        /**
         * Adapters of the custom-option lists, kept so that showing the popup can resync every one
         * of them with selectedOptions.
         */
        private ArrayList<CustomOptionAdapter> optionAdapters = new ArrayList<CustomOptionAdapter>();
        /**
         * Popup area that addOptionView fills. It is assigned in initOptionPopup, which therefore
         * has to run before any config list is added.
         */
        private LinearLayout configOptionContainer;
        View footerView;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View view = inflater.inflate(
                    R.layout.layout_product_details_fragment1, container, false);

            // imagesPager and imageIndicator are outer fields set here. The indicator is linked
            // both to the image pager and to the outer vertical pager.
            imagesPager = (VerticalViewPager) view
                    .findViewById(R.id.product_images);
            footerView = view.findViewById(R.id.ll_footer);

            imageIndicator = (CirclePageIndicator_ProductDetail) view
                    .findViewById(R.id.indicator);

            ImagePagerAdapter mAdapter = new ImagePagerAdapter(
                    itemDetails.multiple_image);
            imagesPager.setAdapter(mAdapter);
            imageIndicator.setViewPager(imagesPager, verticalPager);
            imageIndicator.setCurrentItem(itemDetails.multiple_image.size());

            TextView textView = (TextView) view.findViewById(R.id.tv_title);
            TextView price = (TextView) view.findViewById(R.id.tv_Price);
            TextView specialPrice = (TextView) view
                    .findViewById(R.id.tv_DPrice);

            textView.setText(itemDetails.name);
            price.setText(Html.fromHtml(itemDetails.price));
            // With a special price, the main view shows it and the regular price moves to the
            // second view, struck through. For example, a special price of 80 is shown next to a
            // crossed-out 100.
            if (itemDetails.special_price != null) {
                price.setText(Html.fromHtml(itemDetails.special_price));
                specialPrice.setText(Html.fromHtml(itemDetails.price));
                specialPrice.setVisibility(View.VISIBLE);

                specialPrice.setPaintFlags(specialPrice.getPaintFlags()
                        | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            wishlistButton = (ImageView) view.findViewById(R.id.img_wishlist);
            // The wishlist holds product ids as strings, hence the "" + productId. A product
            // already on the list starts with the filled icon.
            if (AppController.getInstance().wishlist.contains(""
                    + productId)) {
                wishlistButton.setImageResource(R.drawable.ic_whishlist);
            }

            wishlistButton.setOnClickListener(this);

            optionButton = (TextView) view.findViewById(R.id.tv_Option);
            optionButton.setOnClickListener(this);

            addToCartButton = (TextView) view
                    .findViewById(R.id.button_add_to_cart);
            // With checkout off, the same button sends an inquiry email instead of adding to the
            // cart; see addToCart.
            if (!AppController.getInstance().checkOutEnable) {
                addToCartButton.setText("Contact Us");
            }

            addToCartButton.setOnClickListener(this);

            // The popup must exist before addOptionView below, which inserts into the
            // configOptionContainer created here.
            initOptionPopup();

            // Only the first entry of customOptions is shown up front as a config-option list.
            if (customOptions.size() > 0) {
                addOptionView(customOptions.get(0));
            }
            view.findViewById(R.id.img_share).setOnClickListener(this);
            return view;
        }

        @Override
        public void onClick(View v) {
            // Dispatches the page's buttons by view id; unknown ids do nothing.
            switch (v.getId()) {
                case R.id.tv_Option:
                    // The option button toggles the popup. It shows an error when the product has
                    // neither options nor customOptions. Otherwise the popup opens at the bottom
                    // with a 222 px offset, and the adapters are refreshed so the rows show what
                    // selectedOptions holds.
                    if (optionPopup.isShowing())
                        optionPopup.dismiss();
                    else if (itemDetails.option == null
                            && customOptions.size() == 0) {
                        new ErrorParser(activity)
                                .showTextError("There are no product options..");
                    } else {

                        optionPopup.showAtLocation(optionButton, Gravity.BOTTOM,
                                0, 222);

                        refreshOptionAdapters();
                    }

                    break;
                case R.id.img_wishlist:
                    // A user who is not logged in is sent to Login with the login request code.
                    // The flag is read again afterwards, so the toggle runs only if it is already
                    // true at that point.
                    if (!AppController.getInstance().isLogin) {
                        Intent intent = new Intent(activity, Login.class);
                        activity.startActivityForResult(intent,
                                Config.REQUEST_CODE_LOGIN_ACTIVITY);
                    }
                    if (AppController.getInstance().isLogin)
                        if (AppController.getInstance().wishlist
                                .contains("" + productId)) {
                            Log.d(logTag, "Product Name::" + itemDetails.name);
                            updateWishlist(false);
                        } else {
                            updateWishlist(true);
                        }
                    break;
                case R.id.img_share:
                    // Shares plain text whose subject is the product name and whose body is a
                    // fixed store address followed by the product's url_path, through a chooser
                    // with request code 101.
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, itemDetails.name);
                    String shareBody = "http://demo-store.example/magento/magentoapp/" + itemDetails.url_path;
                    intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivityForResult(Intent.createChooser(intent, "SHARE"), 101);
                    break;

                case R.id.button_add_to_cart:
                    addToCart();
                    break;

                default:
                    break;
            }

        }

        /**
         * Shows the shared dialog before starting ConfigRelationLoader with this fragment and the
         * chosen option.
         */
        void updateOption(CustomOption option, Boolean isChecked) {
            progressDialog.show();
            new ConfigRelationLoader(this, option).execute();
        }

        /**
         * Builds a titled list for one config option and inserts it into configOptionContainer at
         * index level - 2, so level 2 goes first and level 3 second. The container is tagged with
         * the option id as a string, and any view already carrying that tag is removed first.
         * Adding the same option again therefore replaces its list instead of duplicating it. The
         * index must not exceed the container's current child count, or addView throws
         * IndexOutOfBoundsException.
         */
        void addOptionView(CustomOption option) {
            Log.d(logTag, "AddOptiononUI : " + option.option_title);
            Log.d(logTag, "Option SIze: " + option.option_data.size());
            LinearLayout container = new LinearLayout(activity);
            LayoutParams paramContainer = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            container.setTag("" + option.option_id);

            container.setOrientation(LinearLayout.VERTICAL);
            container.setLayoutParams(paramContainer);

            LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);

            TextView textView = new TextView(activity);
            textView.setText(option.option_title);
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(18);
            textView.setLayoutParams(params1);
            textView.setBackgroundColor(getResources().getColor(R.color.gray3));
            textView.setPadding(50, 20, 0, 20);
            container.addView(textView);

            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);

            ListView listView = new ListView(activity);
            listView.setPadding(10, 0, 10, 0);
            listView.setAdapter(new ConfigOptionAdapter(activity, option));
            listView.setTag(option.option_id);
            // Fixes the list's height to the total of its rows, so every value shows in the popup.
            params.height = getListViewHeight(listView);
            listView.setLayoutParams(params);
            container.addView(listView);
            Log.d(logTag, "level" + option.level);
            View viewWithTag = configOptionContainer
                    .findViewWithTag("" + option.option_id);
            configOptionContainer.removeView(viewWithTag);
            configOptionContainer.addView(container, option.level - 2);

        }

        /**
         * Called right after the popup is shown, so each custom-option list redraws from the
         * current selectedOptions.
         */
        private void refreshOptionAdapters() {
            for (CustomOptionAdapter adapter : optionAdapters) {
                adapter.refreshSelection();
                adapter.notifyDataSetChanged();
            }
        }

        /**
         * Builds the popup for this page view. Custom options go into ll_option and config options
         * into ll_config_option. Width is 95% of the screen width (1080 px gives 1026), and height
         * is a fixed 750 px.
         */
        private void initOptionPopup() {
            LayoutInflater layoutInflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popUpView = layoutInflater.inflate(
                    R.layout.layout_option_popup, null);
            optionPopup = new PopupWindow(popUpView);

            // Focusable lets the rows inside the popup take input while it is showing.
            optionPopup.setFocusable(true);
            LinearLayout optionContainer = (LinearLayout) popUpView
                    .findViewById(R.id.ll_option);

            configOptionContainer = (LinearLayout) popUpView
                    .findViewById(R.id.ll_config_option);

            if (itemDetails.option != null)
                addOptionViews(optionContainer);

            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
            optionPopup.setWidth(width);
            optionPopup.setHeight(750);
            optionPopup.setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            optionPopup.setOutsideTouchable(false);

        }

        /**
         * Adds a title and a list for each option that is not a config option and whose type is
         * exactly one of the four selectable types. String.matches needs a whole-string match, so
         * a type such as "field" or "drop_downs" is skipped. Each list's adapter is kept in
         * optionAdapters for later refreshes.
         */
        private void addOptionViews(LinearLayout optionContainer) {

            for (int i = 0; i < itemDetails.option.size(); i++) {

                if (itemDetails.option.get(i).option_type
                        .matches("drop_down|radio|checkbox|multiple")) {
                    if (!itemDetails.option.get(i).isConfigOption) {

                        // Title view of the option

                        LayoutParams params1 = new LayoutParams(
                                LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT);

                        TextView textView = new TextView(activity);
                        textView.setText(itemDetails.option.get(i).option_title);
                        textView.setTextColor(Color.BLACK);
                        textView.setTextSize(18);
                        textView.setLayoutParams(params1);
                        textView.setBackgroundColor(getResources().getColor(
                                R.color.gray3));
                        textView.setPadding(50, 20, 0, 20);
                        optionContainer.addView(textView);

                        // List for option selection
                        LayoutParams params = new LayoutParams(
                                LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT);

                        ListView listView = new ListView(activity);
                        listView.setPadding(10, 0, 10, 0);
                        CustomOptionAdapter adapter = new CustomOptionAdapter(
                                itemDetails.option.get(i));
                        listView.setAdapter(adapter);
                        listView.setTag(itemDetails.option.get(i).option_id);
                        optionAdapters.add(adapter);

                        params.height = getListViewHeight(listView);
                        listView.setLayoutParams(params);
                        optionContainer.addView(listView);

                    }

                }
            }
        }

        /**
         * Records a tap on the value at position in option. An existing entry is matched by
         * option_id. For drop_down and radio, the entry's values are replaced by the tapped one.
         * Other types toggle the value: it is added if absent and removed if present. Without an
         * entry, a new one holding just that value is created. Example, checkbox with values A and
         * B: tap A gives [A], tap B gives [A, B], tap A again gives [B]. An entry emptied this way
         * stays in the list, and hasSelection treats it as unselected.
         */
        void selectOptionValue(CustomOption option, int position) {

            // check if option exists in selectedOption list
            Boolean notExists = true;

            for (CustomOption selOption : selectedOptions) {
                if (selOption.option_id == option.option_id) {
                    // Single-choice types keep exactly one value, so a new tap always replaces the
                    // previous one.
                    if (option.option_type.matches("drop_down|radio")) {
                        ArrayList<CustomOptionValue> optionData = new ArrayList<>();
                        optionData.add(option.option_data.get(position));
                        selOption.option_data = optionData;
                        notExists = false;
                        break;
                    }
                    // if option value not exists in option.optionData
                    if (!selOption.option_data.contains(option.option_data
                            .get(position))) {
                        // The list is copied before adding to it, and the same happens before
                        // removing below. The old list object is never changed in place, so a
                        // CustomOptionAdapter whose selectedValues still points at it keeps its
                        // previous state until refreshSelection reassigns it.
                        selOption.option_data = new ArrayList<CustomOptionValue>(
                                selOption.option_data);
                        selOption.option_data.add(option.option_data
                                .get(position));
                        notExists = false;
                        break;
                    }

                    // if option value exists in optionData
                    else {
                        ArrayList<CustomOptionValue> temp = new ArrayList<>(
                                selOption.option_data);
                        temp.remove(option.option_data.get(position));
                        selOption.option_data = temp;
                        notExists = false;
                        break;
                    }
                }
            }
            if (notExists) {
                // option doesn't exists in selected option list..
                // so.create new one
                CustomOption selOption = new CustomOption();
                selOption.option_id = option.option_id;
                selOption.option_title = option.option_title;
                selOption.option_type = option.option_type;
                selOption.level = option.level;
                selOption.status = option.status;
                ArrayList<CustomOptionValue> optionData = new ArrayList<>();
                optionData.add(option.option_data.get(position));
                selOption.option_data = optionData;
                selectedOptions.add(selOption);
            }
            // selectedOptions is non-empty here, since the option was either found in it or just
            // added.
            Log.d("Selection Size", selectedOptions.size() + " option size "
                    + selectedOptions.get(0).option_data.size());

        }

        /**
         * Keeps the chosen config options as a chain ordered by level. Every entry at or above the
         * new option's level is dropped, then the new one is appended. Example: levels [2, 3, 4]
         * plus a new level-3 choice leave [2] and then [2, 3], so changing an earlier choice
         * clears the later ones. The loops before and after only log.
         */
        void addConfigOption(CustomOption option) {
            Log.d(logTag, "Level : " + option.level);

            for (CustomOption opt : configOptions) {
                Log.d("B ADD OPTION", opt.option_title);
                Log.d("B ADD OPTION LEVEL", "" + opt.level);
                Log.d("B ADD OPTION SIZE", "" + opt.option_data.size());
                for (CustomOptionValue val : opt.option_data) {
                    Log.d(opt.option_title, val.title);
                }
            }
            // Remove items from the option's level upwards
            Iterator<CustomOption> i = configOptions.iterator();
            while (i.hasNext()) {
                CustomOption o = i.next(); // must be called before you can
                // call i.remove()
                if (o.level >= option.level)
                    i.remove();
            }

            // Adding item
            configOptions.add(option);
            Log.d(logTag, "ConfigSelectOption Size :" + configOptions.size());
            for (CustomOption opt : configOptions) {
                Log.d("dADD OPTION", opt.option_title);
                Log.d("dADD OPTION LEVEL", "" + opt.level);
                Log.d("dADD OPTION SIZE", "" + opt.option_data.size());
                for (CustomOptionValue val : opt.option_data) {
                    Log.d(opt.option_title, val.title);
                }
            }

        }

        /**
         * Lists one custom option's values in the popup: checkboxes for checkbox and multiple,
         * radio buttons for drop_down and radio. The checked state is derived from selectedOptions
         * by refreshSelection.
         */
        class CustomOptionAdapter extends BaseAdapter {
            final FirstFragment fragment = FirstFragment.this;
            CustomOption option;
            /**
             * option_type_id of the chosen value for single-choice types; each refresh resets it
             * to "0" until a selection is found.
             */
            String selectedValueId = "";
            /**
             * For multi-choice types, the value list of the matching selectedOptions entry, used
             * to decide which checkboxes are ticked.
             */
            private ArrayList<CustomOptionValue> selectedValues = new ArrayList<>();

            public CustomOptionAdapter(CustomOption option) {
                this.option = option;
                refreshSelection();
            }

            /**
             * Resyncs from selectedOptions, matching the entry by option_id with equals. If no
             * entry matches, selectedValueId ends as "0" and selectedValues keeps whatever list it
             * held before.
             */
            public void refreshSelection() {

                Log.d(logTag, "updateVariable");
                selectedValueId = "0";
                for (CustomOption selectedOption : selectedOptions) {
                    if (selectedOption.option_id.equals(this.option.option_id)) {
                        if (selectedOption.option_data != null) {

                            Log.d("Option Size in adapter", " "
                                    + selectedOption.option_data.size());
                            if (this.option.option_type
                                    .matches("checkbox|multiple"))
                                selectedValues = selectedOption.option_data;
                            else if (this.option.option_type
                                    .matches("drop_down|radio")) {
                                // An entry with an empty value list leaves selectedValueId at "0".
                                if (selectedOption.option_data.size() != 0) {
                                    selectedValueId = selectedOption.option_data.get(0).option_type_id;
                                    Log.d("updateVariable",
                                            selectedOption.option_data.get(0).title);
                                }
                            }

                        }
                    }

                }
            }

            @Override
            public int getCount() {
                return option.option_data.size();
            }

            /**
             * getItem and getItemId are not used to find rows; rows are read by position from
             * option.option_data.
             */
            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            /**
             * Inflates a new row on every call and ignores convertView, so each row's listener is
             * bound to its own position. A type outside the four yields a null view;
             * addOptionViews gives this adapter only options of those types.
             */
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LayoutInflater layoutInflater = (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = null;

                if (option.option_type.matches("checkbox|multiple")) {
                    view = layoutInflater.inflate(R.layout.layout_single_option,
                            null, false);
                    CheckBox chk = (CheckBox) view.findViewById(R.id.chk);
                    // The checked state is set before the listener is attached below, so binding
                    // a row does not fire the selection handler.
                    chk.setChecked(selectedValues
                            .contains(option.option_data.get(position)));

                    TextView textView = (TextView) view
                            .findViewById(R.id.tv_option_name);
                    textView.setText(option.option_data.get(position).title);

                    TextView priceText = (TextView) view
                            .findViewById(R.id.tv_option_price);
                    priceText.setText(Html.fromHtml(option.option_data
                            .get(position).default_price));

                    chk.setOnCheckedChangeListener(new OptionCheckListener(this,
                            position));

                }

                else if (option.option_type.matches("drop_down|radio")) {
                    view = layoutInflater.inflate(
                            R.layout.layout_single_option_radio, null, false);

                    RadioButton chk = (RadioButton) view.findViewById(R.id.rdo);
                    TextView textView = (TextView) view
                            .findViewById(R.id.tv_option_name);
                    textView.setText(option.option_data.get(position).title);

                    TextView priceText = (TextView) view
                            .findViewById(R.id.tv_option_price);
                    priceText.setText(Html.fromHtml(option.option_data
                            .get(position).default_price));

                    // A radio row is checked only when its option_type_id equals selectedValueId.
                    if (option.option_data.get(position).option_type_id
                            .equals(selectedValueId))
                        chk.setChecked(true);
                    else
                        chk.setChecked(false);
                    // As with the checkbox rows, the checked state is set before the listener is
                    // attached.
                    chk.setOnCheckedChangeListener(new OptionValueCheckListener(
                            this, position));
                }
                return view;
            }

        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onStop() {
            super.onStop();

        }

        /**
         * Returns true only when config options are not required (or the skip flag is 0) and, if
         * custom options are required, each required one has a value. Example:
         * is_required_config_options 1 with skipConfigValidation 1 gives false whatever the custom
         * options are; 0 with is_required_custom_options 0 gives true.
         */
        private boolean validateOptions() {
            boolean validation = false;
            if (itemDetails.is_required_config_options == 0
                    || skipConfigValidation == 0) {
                if (itemDetails.is_required_custom_options == 1)
                    validation = validateRequiredOptions();
                else
                    validation = true;
            }

            return validation;
        }

        /**
         * Walks itemDetails.option, which must be non-null here. It stops at the first required
         * selectable option that has no value, shows "<title> required!" and returns false, so at
         * most one message appears.
         */
        private boolean validateRequiredOptions() {
            // check the all required options
            boolean isAllOptionSelected = true;
            Log.d("checkValidation",
                    "selectOption size :: " + selectedOptions.size());
            for (CustomOption option : itemDetails.option) {
                if (option.option_type
                        .matches("drop_down|radio|checkbox|multiple")) {
                    if (option.is_require.equals("1")) {
                        // required option must have a selection in selectedOptions
                        if (!hasSelection(option.option_id)) {
                            String message = option.option_title
                                    + " required!";
                            new ErrorParser(activity).showTextError(message);
                            isAllOptionSelected = false;
                            break;
                        }
                    }
                }
            }
            Log.d(logTag, "validation :: " + isAllOptionSelected);
            return isAllOptionSelected;
        }

        /**
         * True only for an entry with this id that holds at least one value.
         */
        private boolean hasSelection(String id) {
            for (CustomOption selOption : selectedOptions) {
                if (selOption.option_id.equals(id)
                        && selOption.option_data.size() >= 1)
                    return true;
            }
            return false;
        }

        /**
         * With checkout on, a valid selection shows the dialog and starts AddToCartTask. An
         * invalid one reopens the popup, offset from the bottom by the button height plus 5 px,
         * with refreshed lists. With checkout off, the selections are written into an inquiry
         * email.
         */
        private void addToCart() {

            if (AppController.getInstance().checkOutEnable) {
                if (validateOptions()) {
                    progressDialog.show();
                    new AddToCartTask(this).execute();
                } else {
                    optionPopup.showAtLocation(optionButton, Gravity.BOTTOM, 0,
                            optionButton.getHeight() + 5);
                    refreshOptionAdapters();
                }
            } else {
                String dataString = "";

                // for main options;
                for (CustomOption option : selectedOptions) {
                    // Each selected custom option becomes a line "Title : v1,v2", with commas
                    // between values and none after the last.
                    dataString += "\n" + option.option_title + " : ";
                    // option values
                    for (int i = 0; i < option.option_data.size(); i++) {
                        if (option.option_data.size() - 1 != i)
                            dataString += option.option_data.get(i).title + ",";
                        else
                            dataString += option.option_data.get(i).title;
                    }
                }
                // for config options
                for (CustomOption configOption : configOptions) {
                    // Each config option adds only the value whose option_type_id matches
                    // Selectedoption_type_id, which buildSelectedOption sets; the break keeps it
                    // to one line per option.
                    for (CustomOptionValue optionValue : configOption.option_data) {
                        if (configOption.Selectedoption_type_id
                                .equals(optionValue.option_type_id)) {
                            dataString += "\n" + configOption.option_title
                                    + " : " + optionValue.title;
                            break;
                        }
                    }
                }

                // Example: a shirt with Color values Red and Blue and a config Size M gives
                // "Product Name: Shirt", an empty line, "Color : Red,Blue" and "Size : M".
                dataString = "Product Name: " + itemDetails.name + "\n"
                        + dataString;

                Intent i = new Intent(Intent.ACTION_SEND);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setType("vnd.android.cursor.item/email");

                i.putExtra(Intent.EXTRA_SUBJECT,
                        "Magento Mobile App - Product Inquiry");
                i.putExtra(Intent.EXTRA_TEXT, dataString);
                // The recipient and the subject line are fixed; only the body varies with the
                // product and its selections.
                i.putExtra(Intent.EXTRA_EMAIL,
                         new String[] { "inquiry@demo-store.example"
                        });
                startActivity(Intent.createChooser(i, "Send mail using..."));

            }

        }

        /**
         * isAdd is true when the product was not yet on the wishlist, as decided in onClick;
         * WishlistTask receives it together with this fragment.
         */
        private void updateWishlist(boolean isAdd) {
            Log.d(logTag, "Product Name::" + itemDetails.name);
            new WishlistTask(this, isAdd).execute();
        }

        /**
         * Single-choice list for one config option, drawn with radio rows and no price. A
         * selectedPosition of -1 means nothing is chosen, so no row starts checked.
         */
        class ConfigOptionAdapter extends BaseAdapter {

            final FirstFragment fragment = FirstFragment.this;

            private Context context;
            private CustomOption option;
            int selectedPosition = -1;

            public ConfigOptionAdapter(Context context, CustomOption option) {
                super();
                this.context = context;
                this.option = option;
                Log.d("size", option.option_data.size() + "");
            }

            /**
             * Wraps the value at position in a new drop_down config option and stores its
             * option_type_id in Selectedoption_type_id, the field addToCart later uses to pick the
             * value to print.
             */
            CustomOption buildSelectedOption(int position) {
                CustomOption selOption = new CustomOption();
                selOption.option_id = option.option_id;
                selOption.option_type = "drop_down";
                selOption.status = option.status;
                selOption.option_title = option.option_title;
                selOption.isConfigOption = true;
                selOption.level = option.level;
                selOption.Selectedoption_type_id = getValue(position).option_type_id;
                ArrayList<CustomOptionValue> optionDatas = new ArrayList<>();
                optionDatas.add(getValue(position));
                selOption.option_data = optionDatas;
                return selOption;
            }

            @Override
            public int getCount() {
                return option.option_data.size();
            }

            @Override
            public Object getItem(int position) {
                return getValue(position);
            }

            public CustomOptionValue getValue(int position) {
                return option.option_data.get(position);
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                LayoutInflater layoutInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = layoutInflater.inflate(
                        R.layout.layout_single_option_radio, null, false);

                RadioButton chk = (RadioButton) view.findViewById(R.id.rdo);
                TextView textView = (TextView) view
                        .findViewById(R.id.tv_option_name);
                textView.setText(option.option_data.get(position).title);

                TextView textType = (TextView) view
                        .findViewById(R.id.tv_option_price);
                // Config rows hide the price line that the shared row layout contains.
                textType.setVisibility(View.GONE);
                if (selectedPosition == position)
                    chk.setChecked(true);
                else
                    chk.setChecked(false);
                // The listener gets this adapter and the row's position, so it can call
                // buildSelectedOption for that value.
                chk.setOnCheckedChangeListener(new ValueCheckListener(
                        this, position));

                return view;
            }

        }

        /**
         * Pages the product images. Each page is a new view, inflated per position and added to
         * the pager, and that view is itself the page key that isViewFromObject compares.
         */
        public class ImagePagerAdapter extends PagerAdapter {

            final FirstFragment fragment = FirstFragment.this;

            String logTag = ImagePagerAdapter.class.getSimpleName();
            private ArrayList<ItemImage> images;

            public ImagePagerAdapter(ArrayList<ItemImage> itemImages) {
                this.images = itemImages;
                Log.d(logTag, "Image Size::" + images.size());
            }

            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager drop and rebuild every page whenever
                // notifyDataSetChanged is called.
                return POSITION_NONE;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view.equals(object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "";
            }

            @Override
            public Object instantiateItem(View container, int position) {

                LayoutInflater inflater = (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.intro_single_slide, null,
                        false);
                ImageView imageSlide = (ImageView) view
                        .findViewById(R.id.ivImageSlide);
                imageSlide.setScaleType(ScaleType.FIT_CENTER);

                // Picasso loads the image asynchronously and shows the logo1 drawable until it
                // arrives.
                Picasso.with(activity).load(images.get(position).image)
                        .placeholder(R.drawable.logo1).into(imageSlide);

                // The click listener receives this adapter.
                imageSlide.setOnClickListener(new ImageClickListener(this));
                VerticalViewPager viewPager = (VerticalViewPager) container;

                // New pages are inserted at index 0 of the pager's children; the pager lays pages
                // out by position, not by child order.
                viewPager.addView(view, 0);

                return view;

            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                ((VerticalViewPager) container).removeView((View) object);
            }

            @Override
            public void finishUpdate(View container) {
            }

            @Override
            public void restoreState(Parcelable state, ClassLoader loader) {
            }

            /**
             * No adapter state is saved, and restoreState ignores whatever it is given.
             */
            @Override
            public Parcelable saveState() {
                return null;
            }

            @Override
            public void startUpdate(View container) {

            }
        }

    }

    /**
     * Second vertical page: a horizontal pager with three tabs, plus text labels that jump
     * straight to a tab.
     */
    @SuppressLint("ValidFragment")
	class ProductTabsFragment extends Fragment implements OnClickListener {

        ViewPager tabPager;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            View view = inflater.inflate(
                    R.layout.layout_product_details_fragment2, container, false);
            tabPager = (ViewPager) view.findViewById(R.id.ProductDetailsPager);
            TabsPagerAdapter adapter = new TabsPagerAdapter(
                    getChildFragmentManager());
            tabPager.setAdapter(adapter);
            view.findViewById(R.id.tv_description).setOnClickListener(this);
            view.findViewById(R.id.tv_related_product).setOnClickListener(this);
            view.findViewById(R.id.tv_review).setOnClickListener(this);

            return view;
        }

        @Override
        public void onClick(View view) {
            // The label-to-index mapping (description 0, review 1, related 2) must match the order
            // in TabsPagerAdapter.getItem.
            switch (view.getId()) {

                case R.id.tv_description:
                    tabPager.setCurrentItem(0);

                    break;

                case R.id.tv_review:
                    tabPager.setCurrentItem(1);

                    break;
                case R.id.tv_related_product:
                    tabPager.setCurrentItem(2);

                    break;
            }

        }

        class TabsPagerAdapter extends FragmentPagerAdapter {
            public TabsPagerAdapter(FragmentManager fm) {
                super(fm);
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public Fragment getItem(int position) {

                // Each tab is built from itemDetails: the description text, the reviews with the
                // product id, and related products with the id as a string. Positions outside 0–2
                // return null, though getCount never asks for them.
                if (position == 0)
                    return new DescriptionFragment(activity,
                            itemDetails.description);
                else if (position == 1)
                    return new RatingsFragment(activity,
                            itemDetails.review_detail, itemDetails.product_id);
                else if (position == 2)
                    return new RelatedProductListing(activity, itemDetails.product_id + "");

                return null;
            }

        }

    }
}
