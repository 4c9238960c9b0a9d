/*
 * Shows a live chat page in a WebView inside the drawer. onCreateView enables JavaScript, DOM
 * storage, app cache, content and file access and multiple windows on the WebView, installs a
 * process-wide java.net cookie handler that accepts all cookies, then hands the WebView to
 * LiveChatScriptLoader. ChatWebViewClient keeps every navigation inside the same WebView and shows
 * the loading dialog from each page start until that page finishes.
 */
package com.WelraBex.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.WelraBex.NavigationDrawer;
import com.WelraBex.R;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

public class LiveChat extends Fragment {

    NavigationDrawer drawer;
    /**
     * Copied from the drawer once, in the constructor.
     */
    String sessionId = "";
    ProgressDialog loadingDialog;
    String tag = LiveChat.class.getSimpleName();
    String chatHtml;

    public LiveChat(NavigationDrawer drawer) {
        this.drawer = drawer;
        sessionId = drawer.sessionID;
        // Shared by every page load; ChatWebViewClient shows and hides it.
        loadingDialog = new ProgressDialog(drawer);
        loadingDialog.setMessage(drawer.getResources().getString(
                R.string.loading));
        loadingDialog.setCancelable(false);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.payment_step, container,
                false);

        // The title is a fixed English string, and the back icon is hidden for this screen.
        drawer.setActionBarTitle("Live Chat");
        drawer.setBackIcon(View.GONE);
        WebView webView = (WebView) rootView.findViewById(R.id.webView1);
        webView.setWebViewClient(new ChatWebViewClient());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setSupportMultipleWindows(true);


        // CookieHandler.setDefault replaces the JVM-wide default, so the accept-all policy applies
        // to every java.net connection in the process, not just this screen.
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        CookieHandler.setDefault(cookieManager);


        // Above KitKat, explicitly enable cookies on the WebView cookie manager.
        if (Build.VERSION.SDK_INT > 19) {
            Log.d(tag, "SDk version above KK so forcibaly enabling ThirdPartyCookies");
            android.webkit.CookieManager.getInstance().setAcceptCookie(true);
        }
        loadChat(webView);

        return rootView;
    }

    /**
     * load Live Chat
     *
     * @param webView Web view to render HTML.
     */
    private void loadChat(WebView webView) {
        // The loader is given the fragment and the WebView it renders into.
        LiveChatScriptLoader scriptLoader = new LiveChatScriptLoader(this, webView);
        scriptLoader.execute();
    }

    class ChatWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(tag, "URL :: " + url);
            // Loading here and returning true keeps links inside this WebView instead of handing
            // them to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d(tag, "onPageStarted " + url);
            // Runs for each page start, including redirects.
            loadingDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(tag, "onPageFinished " + url);
            // hide keeps the dialog for reuse on the next page start.
            loadingDialog.hide();
            // Flushes the WebView's cookies to storage after each page.
            CookieSyncManager.createInstance(drawer).sync();
            CookieManager cookieManager = new CookieManager();
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
            CookieHandler.setDefault(cookieManager);
        }
    }
}
