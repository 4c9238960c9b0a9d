/*
 * Shared app-wide constants: integer request and activity codes that screens pass to each other
 * and compare, plus the grid/list display switch.
 */
package com.WelraBex.config;

public class Config {

    public static final String Activity_name = "Activity Name";

    public static final int REQUEST_CODE_PAYMENT = 1;
    public static final int REQUEST_CODE_FUTURE_PAYMENT = 2;
    public static final int REQUEST_CODE_PROFILE_SHARING = 3;
    public static final int REQUEST_CODE_SET_BILLING_PLACE = 4;
    public static final int REQUEST_CODE_SET_DELIVERY_PLACE = 5;
    public static final int REQUEST_CODE_SET_DELIVERY_METHOD = 6;
    public static final int REQUEST_CODE_SET_PAYMENT_METHOD = 7;
    public static final int REQUEST_CODE_SET_PAYMENT_STEP = 8;
    public static final int REQUEST_CODE_CHANGE_ADDRESS = 11;
    public static final int REQUEST_CODE_VIEW_ORDER_DETAILS = 12;
    public static final int REQUEST_CODE_CART_ACTIVITY = 15;
    public static final int REQUEST_CODE_LOGIN_ACTIVITY = 14;
    public static final int REQUEST_CODE_SHOP_ACTIVITY = 16;

    public static final int ACTIVITY_PRODUCT_LIST_PAGER = 17;
    public static final int ACTIVITY_CATEGORY_LIST_PAGER = 18;
    public static final int ACTIVITY_CHECKOUT_PAGER = 19;

    public static final int ACTIVITY_CODE_EDIT_INFO_ACTIVITY = 19;

    public static final int GRIDVIEW = 0;
    public static final int LISTVIEW = 1;
    /**
     * Non-final static, so it is a single process-wide value that any code can change; it starts
     * as GRIDVIEW, and the two constants above name its values.
     */
    public static int VIEW_TYPE = GRIDVIEW;

}
