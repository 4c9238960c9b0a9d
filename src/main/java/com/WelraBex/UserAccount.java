/*
 * Hosts the account screens beside a side drawer menu of six entries: account info, password,
 * address book, wishlist, order history and newsletter. Each entry builds its fragment with the
 * session id read from the login preferences and places it in the container. onClick routes every
 * tap, from the menu rows and from the action bar's menu and cart buttons, either through
 * showFragment or into the drawer activity's cart. The action bar is a custom view whose title and
 * cart count are set through setActionBarTitle and SetCartSize, and the count is refreshed from
 * the app controller on each start.
 */
package com.WelraBex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.WelraBex.Fragment.ChangeAccountInformation;
import com.WelraBex.Fragment.ChangePassword;
import com.WelraBex.Fragment.ChangeWishlist;
import com.WelraBex.Fragment.ListAddressEntries;
import com.WelraBex.Fragment.NewsLetter;
import com.WelraBex.Fragment.OrderHistory;
import com.WelraBex.config.Config;
import com.WelraBex.volley.AppController;

/**
 * Registers itself as the click listener for the menu rows and the action bar buttons, so all
 * navigation passes through onClick.
 */
public class UserAccount extends ActionBarActivity implements View.OnClickListener {

	
	private TextView appNameView, cartProductView;
	/**
	 * Session id from the login preferences, or an empty string when none is saved; it is handed
	 * to every account fragment.
	 */
	public String sessionID;
	private View editAccountInfoView, changePasswordView,addressBookView,orderHistoryView,newsletterView,wishlistView;
	private LinearLayout menuLayout;
	private FrameLayout fragmentContainer;
	private DrawerLayout drawerLayout;
	/**
	 * Performs the replace transactions in showFragment and has a back-stack listener registered
	 * in onCreate.
	 */
	FragmentManager fragmentManager;
	private String TAG = UserAccount.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The account fragments take the session id in their constructors and can't be
		// re-created by class name, so a recreated screen starts again from its first page.
		super.onCreate(null);
		setContentView(R.layout.user_menu_sliding);
		
		// The action bar must be set up before showFragment runs, because showFragment writes the
		// title through appNameView, which setupActionBar assigns.
		setupActionBar();
		setupFonts();

		fragmentManager = getSupportFragmentManager();
		fragmentManager.addOnBackStackChangedListener(new AccountBackStackListener(this));

		SharedPreferences sp = getSharedPreferences(
				getResources().getString(R.string.login_Preference),
				Context.MODE_PRIVATE);

		// Read before any fragment is built, since every showFragment case passes sessionID to its
		// constructor.
		sessionID = sp.getString(
				getResources().getString(R.string.pre_session), "");

		editAccountInfoView = findViewById(R.id.relview_edit_Accout_info);
		changePasswordView = findViewById(R.id.relview_change_pass);
		addressBookView = findViewById(R.id.relview_modify_addressbook);
		wishlistView = findViewById(R.id.relview_modify_wishlist);
		orderHistoryView = findViewById(R.id.relview_order_history);
		newsletterView = findViewById(R.id.relview_newsletter);
		
		editAccountInfoView.setOnClickListener(this);
		changePasswordView.setOnClickListener(this);
		addressBookView.setOnClickListener(this);
		wishlistView.setOnClickListener(this);
		orderHistoryView.setOnClickListener(this);
		newsletterView.setOnClickListener(this);



		menuLayout = (LinearLayout) findViewById(R.id.lv_menu);
		fragmentContainer = (FrameLayout) findViewById(R.id.frame_container);

		// Set the fragment container size according to the device width
		DisplayMetrics display = getResources().getDisplayMetrics();
		// Worked example: on a 1080-pixel-wide screen the container becomes 864 pixels wide, and
		// the int cast drops any fraction.
		int width = (int) (display.widthPixels * 0.80);
		// The container's params are cast to DrawerLayout.LayoutParams; the new width takes effect
		// when setLayoutParams is called below.
		DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) fragmentContainer
				.getLayoutParams();
		layoutParams.width = width;

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// A transparent scrim leaves the content behind the open drawer undimmed.
		drawerLayout.setScrimColor(Color.TRANSPARENT);

		fragmentContainer.setLayoutParams(layoutParams);

		// Each start, recreation included, shows the account information page.
		showFragment(0, "Account Information");
		// showFragment closes the menu drawer after committing, so this call opens it again to
		// show the menu on start.
		drawerLayout.openDrawer(menuLayout);

		

	}

	private void setupFonts() {
		// The font is loaded from assets once per call, and all six menu labels share that
		// Typeface instance.
		Typeface typeface = Typeface.createFromAsset(getAssets(),
				"fonts/OpenSans-Light.otf");

		
		TextView accountInfoLabel = (TextView) findViewById(R.id.txtview_accountinfo);
		accountInfoLabel.setTypeface(typeface);

		TextView changePasswordLabel = (TextView) findViewById(R.id.txtview_changepass);
		changePasswordLabel.setTypeface(typeface);

		TextView wishlistLabel = (TextView) findViewById(R.id.txtview_wishlist);
		wishlistLabel.setTypeface(typeface);

		TextView addressBookLabel = (TextView) findViewById(R.id.txtview_address_book);
		addressBookLabel.setTypeface(typeface);

		TextView orderHistoryLabel = (TextView) findViewById(R.id.txtview_orderhistory);
		orderHistoryLabel.setTypeface(typeface);

		TextView newsletterLabel = (TextView) findViewById(R.id.txtview_newsletter);
		newsletterLabel.setTypeface(typeface);
	
	}

	/**
	 * Replaces the action bar contents with an inflated custom layout that holds the title, the
	 * cart count, and the menu, cart and back buttons.
	 */
	private void setupActionBar() {
		
		ActionBar actionBar = getSupportActionBar();

		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		View customView = layoutInflater.inflate(R.layout.actionbar_layout,
				null);
		customView.setLayoutParams(layoutParams);

		appNameView = (TextView) customView.findViewById(R.id.tv_app_name);
		cartProductView = (TextView) customView.findViewById(R.id.tv_cart_product);

		// The cart button is wired only when checkout is enabled app-wide; otherwise GONE removes
		// it from the layout.
		if (AppController.getInstance().checkOutEnable)
			customView.findViewById(R.id.rl_cart).setOnClickListener(this);
		else
			customView.findViewById(R.id.rl_cart).setVisibility(View.GONE);

		customView.findViewById(R.id.img_navigation_menu).setOnClickListener(
				this);

		customView.findViewById(R.id.img_back).setVisibility(View.GONE);

		// With DISPLAY_SHOW_CUSTOM as the only option, just the custom view shows, without the
		// default title or home icon.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		// After setCustomView the view's parent is the Toolbar, and setting its content insets to
		// zero lets the custom layout span the full width.
		actionBar.setCustomView(customView);
		

		((Toolbar) customView.getParent()).setContentInsetsAbsolute(0, 0);
	}

	/**
	 * Maps menu index 0 to 5 to its fragment and replaces whatever frame_container holds. The
	 * change is not added to the back stack. Any other index builds no fragment and only logs an
	 * error.
	 */
	private void showFragment(int index, String titulo) {
		Fragment fragment = null;
		switch (index) {
		case 0:
			fragment = new ChangeAccountInformation(sessionID);
			break;
		case 1:
			fragment = new ChangePassword(sessionID);
			break;
		case 2:
			fragment = new ListAddressEntries(sessionID);
			break;
		case 3:
			fragment = new ChangeWishlist(sessionID);
			break;
		case 4:
			fragment = new OrderHistory(sessionID);
			break;
		case 5:
			fragment = new NewsLetter(sessionID);
			break;
	
		default:
			break;
		}
		// The title is set before the null check, so an out-of-range index still changes the
		// action bar title.
		setActionBarTitle(titulo);
		if (fragment != null) {
			fragmentManager.beginTransaction()
					.replace(R.id.frame_container, fragment).commit();
			setTitle(titulo);
			// Closing the drawer reveals the page just picked.
			drawerLayout.closeDrawer(menuLayout);

		} else {
			// error in creating fragment
			Log.e("MainActivity", "Error in creating fragment");
		}
	}

	@Override
	public void onClick(View view) {

		// The open state is read before the drawer is closed, which makes the menu button a
		// toggle. A tap while the drawer is open only closes it, and a tap while it is closed
		// opens it.
		boolean isDrawerOpen = drawerLayout.isDrawerOpen(menuLayout);

		// Any tap first closes an open drawer, including taps on menu rows, before the chosen page
		// is shown.
		if (isDrawerOpen)
			drawerLayout.closeDrawer(Gravity.LEFT);
		switch (view.getId()) {

		case R.id.img_navigation_menu:
			if (!isDrawerOpen)
				drawerLayout.openDrawer(Gravity.LEFT);
			break;

		case R.id.rl_cart:
			// Starts the drawer activity with the cart request code stored under ACTIVITY_CODE in
			// its extras.
			Intent intent = new Intent(UserAccount.this,
					NavigationDrawer.class);
			Bundle bundle = new Bundle();
			bundle.putInt("ACTIVITY_CODE", Config.REQUEST_CODE_CART_ACTIVITY);
			intent.putExtras(bundle);

			this.startActivity(intent);
			break;
		
		case R.id.relview_edit_Accout_info:
			// Menu rows pass titles from string resources, while the first call in onCreate passes
			// a fixed title.
			showFragment(0, getResources().getString(R.string.account_information));
			break;
		case R.id.relview_change_pass:
			showFragment(1, getResources().getString(R.string.change_password));
			break;
		case R.id.relview_modify_addressbook:
			showFragment(2, getResources().getString(R.string.address_book));
			break;
		case R.id.relview_modify_wishlist:
			showFragment(3, getResources().getString(R.string.wishlist));
			break;
		case R.id.relview_order_history:
			showFragment(4, getResources().getString(R.string.order_history));
			break;
		case R.id.relview_newsletter:
			showFragment(5, getResources().getString(R.string.newsletter));
			break;

	
	}
	}
	/**
	 * Refreshes the cart count each time the screen becomes visible, for example after returning
	 * from the cart. Concatenating the count with "" turns it into text, so 3 becomes "3".
	 */
	@Override
	protected void onStart() {

		Log.d(TAG, "restart");
		SetCartSize(AppController.getInstance().cartItem + "");
		super.onStart();
	}
	
	public void setActionBarTitle(String titulo) {
		appNameView.setText(titulo);

	}
	public void SetCartSize(String product_size) {

		cartProductView.setText(product_size);
	}
}
