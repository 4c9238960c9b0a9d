/*
 * Hosts the app's main screens as fragments in one frame, under a custom action bar and a left
 * slide-out drawer. onCreate builds the drawer and action bar, then picks a start fragment from
 * the ACTIVITY_CODE intent extra. Later screens come from drawer and action bar clicks in onClick,
 * and they all go through setFragment, which pushes them onto the back stack, closes the drawer
 * and resets the action bar to its blue theme. Fragments call back through the public methods to
 * set the title, cart count, icon visibility and theme, or to pop themselves. Login and account
 * editing run as separate activities, and their results refresh the greeting, the drawer items and
 * the cart count.
 */
package com.WelraBex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.WelraBex.JSONParser.ErrorParser;
import com.WelraBex.checkout.CheckoutPager;
import com.WelraBex.config.Config;
import com.WelraBex.model.UserOperation;
import com.WelraBex.ui.CategoryListing;
import com.WelraBex.ui.LiveChat;
import com.WelraBex.ui.MainProductListing;
import com.WelraBex.volley.AppController;
import com.WelraBex.volley.Const;

public class NavigationDrawer extends ActionBarActivity implements View.OnClickListener {
    static String TAG = NavigationDrawer.class.getSimpleName();
    /**
     * Shared by setFragment, the back icon and finishCurrentFragment, so every screen sits on one
     * back stack.
     */
    public FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * Read from the login preferences in onCreate; it is an empty string when no session has been
     * saved.
     */
    public String sessionID;
    /**
     * Cart badge text in the custom action bar; SetCartSize writes it and setActionBarTheme
     * recolors it.
     */
    private TextView cartCountView;
    private ImageView menuIcon, backIcon,cartIcon;
    private View actionBarLayout;
    /**
     * accountView and myAccountLayout are visible only while logged in, as set by
     * updateLoginState.
     */
    private View accountView;
    private View myAccountLayout;
    private View cartLayout;
    private DrawerLayout drawerLayout;
    /**
     * Drawer content panel; onCreate sets its width, and onClick and setFragment open, close and
     * check it.
     */
    private LinearLayout leftSideLayout;
    private TextView userNameText;
    private TextView loginText;
    private ImageView loginIcon;
    private TextView appNameText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The screens are fragments built with live references (this activity, the checkout
        // pager, views), which the fragment manager can't re-create by class name, so a recreated
        // drawer starts again from its intent rather than restoring them.
        super.onCreate(null);
        setContentView(R.layout.main_navigation);
        Log.d(TAG,"Currency Code: "+Const.strCurrencyCode);
        // This is the same preference file and session key that Preference reads.
        SharedPreferences sf = getSharedPreferences(getResources().getString(R.string.login_Preference), Context.MODE_PRIVATE);
        sessionID = sf.getString(getResources().getString(R.string.pre_session), "");
        Log.d(TAG, "Store ID" + AppController.getInstance().StoreID);
        // Finds leftSideLayout and drawerLayout, which the width code below and setFragment need.
        initViews();
        // the drawer takes 80% of the screen width.
        int leftDrawerLayoutWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
        // For a 1080-pixel-wide screen, 1080 * 0.8 gives 864; the cast truncates, so a 1081-pixel
        // screen gives 864.8 and then 864.
        DrawerLayout.LayoutParams leftLayoutParams = (DrawerLayout.LayoutParams) leftSideLayout.getLayoutParams();
        leftLayoutParams.width = leftDrawerLayoutWidth;
        leftSideLayout.setLayoutParams(leftLayoutParams);

        // Must run before the switch below, because setFragment calls setActionBarTheme, which
        // uses the action bar views found here.
        setUpActionBar();
        // Each start, recreation included, shows the screen its intent asks for.
        Intent intent = getIntent();
        // Without the extra the code is 0; any code that matches no case gets the home screen from
        // the default branch.
        int code = intent.getIntExtra("ACTIVITY_CODE", 0);
        switch (code) {
            // The login, shop and category codes set no start fragment, so the frame stays as the
            // layout inflated it.
            case Config.REQUEST_CODE_LOGIN_ACTIVITY:
                break;
            case Config.REQUEST_CODE_CART_ACTIVITY:
                CartView objCartView = new CartView(this);
                setFragment(objCartView);
                break;
            case Config.REQUEST_CODE_SHOP_ACTIVITY:
                intent.getStringExtra("CategoryID");
                break;
            case Config.ACTIVITY_PRODUCT_LIST_PAGER:
                // The pager gets the parallel id and name arrays and opens at SelectedProductPage,
                // or 0 if that is absent; the arrays are null when their extras are missing.
                int selectedPosition = getIntent().getIntExtra("SelectedProductPage", 0);
                int[] productId = getIntent().getIntArrayExtra("ProductIdArray");
                String[] productName = getIntent().getStringArrayExtra("ProductNameArray");
                MainProductListing mainProductListing = new MainProductListing(this, productId, productName, selectedPosition);
                setFragment(mainProductListing);
                break;
            case Config.ACTIVITY_CATEGORY_LIST_PAGER:
                break;
            case Config.ACTIVITY_CHECKOUT_PAGER:
                CheckoutPager checkoutPager = new CheckoutPager(this);
                setFragment(checkoutPager);
                break;
            default:
                // Preference sets IsChanges to true when it restarts this activity, and the flag
                // is handed to the home fragment.
                boolean isChanges = intent.getBooleanExtra("IsChanges", false);
                Log.d(TAG, "" + isChanges);
                MainActivity objMainActivity = new MainActivity(this, isChanges);
                setFragment(objMainActivity);
                break;
        }
        // Registered on every onCreate, including after recreation, as is the start fragment
        // above.
        FragmentManager.OnBackStackChangedListener onBackStackChangedListener = new BackStackListener(this);
        fragmentManager.addOnBackStackChangedListener(onBackStackChangedListener);
    }

    /*
     * Seting up the action bar of the application.
     * action bar having title image view and return image view.
     */
    @SuppressWarnings("deprecation")
    private void setUpActionBar() {
        ActionBar actionBar = getSupportActionBar();

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        View actionBarView = inflater.inflate(R.layout.actionbar_layout, null);
        actionBarView.setLayoutParams(layoutParams);

        appNameText = (TextView) actionBarView.findViewById(R.id.tv_app_name);

        cartCountView = (TextView) actionBarView.findViewById(R.id.tv_cart_product);
        menuIcon = (ImageView) actionBarView.findViewById(R.id.img_navigation_menu);
        menuIcon.setOnClickListener(this);

        // With checkout off, the cart button is hidden and gets no listener, so rl_cart clicks
        // never reach onClick; initViews does the same for the drawer's cart entry.
        if(!AppController.getInstance().checkOutEnable) {
            actionBarView.findViewById(R.id.rl_cart).setVisibility(View.GONE);
        } else {
            actionBarView.findViewById(R.id.rl_cart).setOnClickListener(this);
        }

        backIcon = (ImageView) actionBarView.findViewById(R.id.img_back);
        backIcon.setOnClickListener(this);
        cartIcon = (ImageView) actionBarView.findViewById(R.id.img_cart);
        actionBarLayout = actionBarView.findViewById(R.id.rl_actionbar);

        // Only the custom view is shown; the default title and home icon are turned off.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(actionBarView);
        // setCustomView places the view inside the Toolbar that backs the support action bar;
        // zeroing the content insets lets the custom bar span the full width.
        Toolbar parent = (Toolbar) actionBarView.getParent();
        parent.setContentInsetsAbsolute(0, 0);
    }

    private void initViews() {
        new ErrorParser(this);
        leftSideLayout = (LinearLayout) findViewById(R.id.ll_leftside);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The font is loaded once and shared by all the drawer labels below.
        Typeface lightFont=Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Light.otf");
        EditText searchEditText = (EditText) findViewById(R.id.edt_search);
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        userNameText = (TextView) findViewById(R.id.tv_uname);
        TextView textView=(TextView)findViewById(R.id.txtview_store);
        textView.setTypeface(lightFont);
        textView=(TextView)findViewById(R.id.txtview_categories);
        textView.setTypeface(lightFont);
        textView=(TextView)findViewById(R.id.txtview_shopping);
        textView.setTypeface(lightFont);
        textView=(TextView)findViewById(R.id.txtview_contact_us);
        textView.setTypeface(lightFont);
        textView=(TextView)findViewById(R.id.txtview_live_chat);
        textView.setTypeface(lightFont);
        textView=(TextView)findViewById(R.id.txtview_preference);
        textView.setTypeface(lightFont);
        textView=(TextView)findViewById(R.id.txtview_myaccount);
        textView.setTypeface(lightFont);
        loginText = (TextView) findViewById(R.id.txtview_login);
        loginText.setTypeface(lightFont);
        loginIcon = (ImageView) findViewById(R.id.img_login);
        accountView = findViewById(R.id.view_account);
        myAccountLayout = findViewById(R.id.ll_my_account);
        myAccountLayout.setOnClickListener(this);
        cartLayout = findViewById(R.id.ll_cart);
        if(!AppController.getInstance().checkOutEnable) {
            cartLayout.setVisibility(View.GONE);
            findViewById(R.id.view_cart).setVisibility(View.GONE);
        } else {
            cartLayout.setOnClickListener(this);
        }
        findViewById(R.id.ll_store).setOnClickListener(this);
        findViewById(R.id.ll_categories).setOnClickListener(this);
        findViewById(R.id.ll_contact_us).setOnClickListener(this);
        findViewById(R.id.ll_live_chat).setOnClickListener(this);
        findViewById(R.id.ll_preference).setOnClickListener(this);
        findViewById(R.id.ll_login).setOnClickListener(this);
        // Runs after every view it touches has been found above.
        updateLoginState();
        setTitle(getResources().getString(R.string.app_name));
    }

    /*
     * setting the Fragment to the activity.
     * replace the fragment and making the close navigation drawer.
     *  @param Fragment object.
     */
    public void setFragment(Fragment fragment) {
        if (fragment != null) {
            // Each screen, the start one included, is pushed without a name, so each pop from
            // img_back or finishCurrentFragment undoes one screen. commit() is applied later on
            // the main thread, so a fragment that sets the gray theme from its own callbacks does
            // so after the blue reset below.
            fragmentManager.beginTransaction().replace(R.id.frame_container,fragment).addToBackStack(null).commit();
            drawerLayout.closeDrawer(leftSideLayout);
            setActionBarTheme(true);
        } else {
            Log.e("MainActivity", "Error in creating fragment");
        }
    }

    /**
     * Update the drawer items to the user's login state.
     */
    private void updateLoginState() {
        // Switches the login or logout label and icon, the My Account entry with accountView, and
        // the greeting. It is called from initViews and after a successful login.
        if (AppController.getInstance().isLogin) {
            loginText.setText("Logout");
            myAccountLayout.setVisibility(View.VISIBLE);
            loginIcon.setImageResource(R.drawable.ic_logout);
            accountView.setVisibility(View.VISIBLE);
            userNameText.setText("Hi " + AppController.getInstance().UNAME);
        } else {
            loginText.setText("Login");
            myAccountLayout.setVisibility(View.GONE);
            loginIcon.setImageResource(R.drawable.ic_login);
            accountView.setVisibility(View.GONE);
            userNameText.setText("Hi...");
        }
    }

    /**
     * setting the action bar title.
     *
     * @param title
     */

    public void setActionBarTitle(String title) {
        // Upper-cases only the first character, so "shoes" becomes "Shoes". The title must be
        // non-empty, since substring(0, 1) throws on an empty string.
        title = title.substring(0, 1).toUpperCase() + title.substring(1);
        appNameText.setText(title);
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "restart");
        // Runs each time the activity becomes visible, including on return from Login,
        // UserAccount, AboutActivity or Preference, so the badge and greeting pick up the values
        // held in AppController.
        SetCartSize("" + AppController.getInstance().cartItem);
        // Only the logged-in greeting is refreshed here; updateLoginState sets the logged-out
        // text.
        if (AppController.getInstance().isLogin)
            userNameText.setText("Hi " + AppController.getInstance().UNAME);
        super.onStart();
    }

    /**
     * setting the number of the item in the cart to the text view.
     *
     * @param size
     */
    public void SetCartSize(String size) {
        // Takes text rather than a number; callers pass the count concatenated with an empty
        // string.
        cartCountView.setText(size);
    }

    /**
     * setting the Back Icon visibility
     *
     * @param visibility
     */

    public void setBackIcon(int visibility) {
        // Takes a View visibility constant such as View.VISIBLE or View.GONE, as does
        // setNavigationIcon.
        backIcon.setVisibility(visibility);
    }

    /**
     * setting the Navigation Icon visibility
     *
     * @param visibility
     */
    public void setNavigationIcon(int visibility) {
        menuIcon.setVisibility(visibility);
    }

    /*
     * finish the current fragment and pop the backstack entry.
     */
    public void finishCurrentFragment() {
        // Pops the top entry pushed by setFragment; the pop runs asynchronously, so the previous
        // screen is not back yet when this returns.
        fragmentManager.popBackStack();
    }

    /*
     * Switch on the action id to perform the respective action
     * click event of the return action Bar Icon.
     * show the drawer if not visible else hide it.
     */
    @Override
    public void onClick(View v) {
        // The drawer state is read before it is closed, so the menu icon below opens the drawer
        // only if it was closed; a tap while it is open just closes it.
        boolean isDrawerShown = drawerLayout.isDrawerOpen(leftSideLayout);
        if (isDrawerShown) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        }
        Fragment fragment = null;
        Intent intent = null;
        int actionID = v.getId();
        switch (actionID) {
            case R.id.img_back:
                fragmentManager.popBackStack();
                break;
            case R.id.img_navigation_menu:
                if (!isDrawerShown)
                    drawerLayout.openDrawer(Gravity.LEFT);
                break;
            // The action bar cart button and the drawer cart entry open the same CartView screen.
            case R.id.rl_cart:
                fragment = new CartView(this);
                setFragment(fragment);
                break;
            case R.id.ll_store:
                fragment = new MainActivity(this, false);
                setFragment(fragment);
                break;
            case R.id.ll_categories:
                fragment = new CategoryListing(this);
                setFragment(fragment);
                break;
            case R.id.ll_cart:
                fragment = new CartView(this);
                setFragment(fragment);
                break;
            // Contact us and preferences open separate activities instead of fragments, so they do
            // not enter the back stack.
            case R.id.ll_contact_us:
                intent = new Intent(getBaseContext(), AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_live_chat:
                fragment = new LiveChat(this);
                setFragment(fragment);
                break;
            case R.id.ll_preference:
                intent = new Intent(getBaseContext(), Preference.class);
                startActivity(intent);
                break;
            case R.id.ll_my_account:
                intent = new Intent(this, UserAccount.class);
                // Started for a result so that onActivityResult can refresh the greeting after an
                // edit.
                startActivityForResult(intent, Config.ACTIVITY_CODE_EDIT_INFO_ACTIVITY);
                break;
            case R.id.ll_login:
                // When logged in, this entry logs out through UserOperation; when logged out, it
                // opens Login for a result that onActivityResult handles.
                if (AppController.getInstance().isLogin) {
                    UserOperation objUserOperation = new UserOperation(this);
                    objUserOperation.doLogout();
                } else {
                    intent = new Intent(getBaseContext(), Login.class);
                    startActivityForResult(intent, Config.REQUEST_CODE_LOGIN_ACTIVITY);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
        Log.d(TAG, "requestCode: " + requestCode + " resultCode: " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "requestCode: " + requestCode + " resultCode: " + resultCode);
        // Only RESULT_OK is handled; a cancelled login or account edit leaves the drawer as it
        // was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // login
                case Config.REQUEST_CODE_LOGIN_ACTIVITY:
                    Log.d(TAG, "onActivityResult");
                    // Rebuilds the drawer items for the logged-in user and shows the cart count
                    // held by AppController.
                    updateLoginState();
                    SetCartSize("" + AppController.getInstance().cartItem);
                    break;
                // account edit
                case Config.ACTIVITY_CODE_EDIT_INFO_ACTIVITY:
                    Log.d(TAG, "onActivityResult : ACTIVITY_CODE_EDIT_INFO_ACTIVITY");
                    userNameText.setText("Hi " + AppController.getInstance().UNAME);
                    break;
            }
        }
    }

    /**
     * set the theme of the action bar: blue with white icons or gray with blue icons.
     *
     * @param isWhite is set if the action bar should be blue with white icons, if not it
     *                will be gray with blue icons.
     */

    public void setActionBarTheme(boolean isWhite) {
        // setFragment always passes true, so the gray variant applies only when a caller asks for
        // it after that.
        if (isWhite) {
            actionBarLayout.setBackgroundColor(getResources().getColor(R.color.primary_blue));
            backIcon.setImageResource(R.drawable.ic_back_arrow_white);
            menuIcon.setImageResource(R.drawable.ic_navigation_menu_white);
            cartIcon.setImageResource(R.drawable.ic_cart_white);
            cartCountView.setTextColor(getResources().getColor(R.color.white));
            appNameText.setTextColor(getResources().getColor(R.color.white));
        } else {
            actionBarLayout.setBackgroundColor(getResources().getColor(R.color.app_gray));
            backIcon.setImageResource(R.drawable.ic_back_arrow);
            menuIcon.setImageResource(R.drawable.ic_navigation_menu);
            cartIcon.setImageResource(R.drawable.ic_cart);
            cartCountView.setTextColor(getResources().getColor(R.color.primary_blue));
            appNameText.setTextColor(getResources().getColor(R.color.primary_blue));
        }
    }
}
