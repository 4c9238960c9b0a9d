/*
 * Central constants for the app's server: one host URL from which the API endpoint and the payment
 * page URLs are built by string concatenation, plus dotted API names for banners, filtering, cart,
 * newsletter, logout, currency, wishlist and orders. Every field is a compile-time final except
 * strCurrencyCode, a mutable static that starts empty.
 */
package com.WelraBex.volley;

public class Const {

    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    /**
     * Tag used on log messages.
     */
    public static final String TAG = "Magento notification";

    /**
     * Ends with the registration id parameter name and an equals sign, so the id value is meant to
     * be appended directly to this string.
     */
    public static final String SERVER_URL = "https://shop.example/demo/storeapp/index.php/api/jsonrpc/webservices/insert_updatedata.php?Waction=insert&Wtable=gcm_users&gcm_regid=";

    public static final String HOST_URL = "https://shop.example/demo/storeapp/";

    /**
     * Changing HOST_URL moves this endpoint and both payment URLs together.
     */
    public final static String URL = HOST_URL + "index.php/api/jsonrpc";

    public final static String PayPalURL = HOST_URL + "paypalpayment/";

    public final static String PayPalRedirectURL = HOST_URL + "checkout/onepage/success/";

    public static final String HomeBannerAPI = "home.banner";

    /*
    * Filter
    * */
    public static final String FilterListAPI = "filterlist.byfilter", ProdcutListBySort = "sortinglist.bysortvalue", ProdcutListByBrand = "productlist.bybrandlist";

    public static final String CartCouponAddAPI = "cart_coupon.add", CartTotalAPI = "cart.totals", ShippingMetodListAPI = "cart_shipping.list", CartProductListAPI = "cart_product.list", CartProductUpdateAPI = "cart_product.update", CartProductRemoveAPI = "cart_product.remove";

    public static final String setNewsletterAPI = "Newsletter.subscribe";

    public static final String ProdcutListByCategory = "productlist.bycategory";

    public static final String LogoutAPI = "customerlogin.bylogoutuser", customercartUpdate = "customercart.update";

    public static final String CurrencyAPI = "storecurrancy.clist";
    /**
     * Not final and shared process-wide, so a write from any class changes the value every other
     * reader sees.
     */
    public static String strCurrencyCode = "";

    public static final String WishListAPI = "wishlist.wlist";
    public static final String OrderListAPI = "sales_order.list", OrderInfoAPI = "sales_order.info";

}
