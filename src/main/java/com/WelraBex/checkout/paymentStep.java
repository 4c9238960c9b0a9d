/*
 * Hosts the web payment page in a WebView during checkout and reports back through the activity
 * result. onCreate picks the page for either a logged-in customer or a guest. The view client
 * keeps every navigation inside the WebView until the shop's success page is requested, and then
 * the activity finishes with RESULT_OK. Page loads drive a progress dialog that cannot be
 * cancelled, and JavaScript alerts are shown as app error messages.
 */
package com.WelraBex.checkout;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.WelraBex.JSONParser.ErrorParser;
import com.WelraBex.R;
import com.WelraBex.volley.AppController;

public class paymentStep extends Activity {

	private WebView webView;
	String tag = paymentStep.class.getSimpleName();
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_step);
		webView = (WebView) findViewById(R.id.webView1);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.loading));
		// Not cancelable, so the user cannot dismiss it during a load; onPageFinished hides it.
		progressDialog.setCancelable(false);

		webView.setWebViewClient(new PaymentWebViewClient());
		webView.setWebChromeClient(new ErrorAlertChromeClient());

		webView.getSettings().setLoadsImagesAutomatically(true);
		// JavaScript is enabled, so the page's alerts reach ErrorAlertChromeClient.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		SharedPreferences pre = getSharedPreferences(getResources().getString(R.string.login_Preference), Context.MODE_PRIVATE);
		String email =pre.getString(getResources().getString(R.string.pre_email), "");
		String password=pre.getString(getResources().getString(R.string.pre_pass), "");
		String strUrl;
		// URL without the password, safe for logging
		String logUrl;
		// Logged-in customers are identified by their stored login email, and guests by the
		// current cart id sent as quote_id.
		if (AppController.getInstance().isLogin) {
			logUrl="https://shop.example/magento/magentoapp/paypalpayment/?user_mode=1&email_id="+email;
			strUrl=logUrl+"&password="+password;
		} else {
			strUrl = "https://shop.example/magento/magentoapp/paypalpayment/?user_mode=0&quote_id="+ AppController.getInstance().CART_ID;
			logUrl = strUrl;
		}
		Log.d(tag, "URL" + logUrl);
		webView.loadUrl(strUrl);
	}

	/* Override Chrome Client for showing error alert */
	private class ErrorAlertChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			new ErrorParser(view.getContext()).showTextError(message);
			// confirm releases the page script waiting on the alert, and returning true stops
			// WebView from showing its own dialog.
			result.confirm();
			return true;
		}
	}

	/* Finishes with RESULT_OK once the payment success page is reached */
	class PaymentWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.d(tag, "URL :: " + url);

			// Only an exact match counts, so a trailing query string or a missing slash keeps the
			// user in the WebView.
			if (url.equals("https://shop.example/magento/magentoapp/checkout/onepage/success/")) {
				Log.d(tag, "true");
				Intent intent = new Intent();
				// The empty intent carries no data; the caller's request code,
				// Config.REQUEST_CODE_SET_PAYMENT_STEP, identifies this result.
				paymentStep.this.setResult(RESULT_OK, intent);
				paymentStep.this.finish();
			} else {
				Log.d(tag, "overridingURL " + url);
				// Loading the URL here and returning true keeps every link inside this WebView
				// instead of opening a browser.
				view.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Log.d(tag, "onPageStarted " + url);
			// The dialog is shown on every page start and hidden on each finish, so it covers each
			// page load.
			progressDialog.show();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			Log.d(tag, "onPageFinished " + url);
			progressDialog.hide();
		}
	}
}
