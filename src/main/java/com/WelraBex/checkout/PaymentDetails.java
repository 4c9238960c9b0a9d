/*
 * Card-payment step of checkout that shows card fields and a card-type spinner built from the
 * chosen payment method, and reports the purchase to Google Analytics. The constructor moves the
 * header to step 4 and keeps the cart, method, session id and default tracker that later calls
 * read. The pay button gets a PaymentDetailsClickListener, and submitPayment starts
 * PaymentSubmitTask with this fragment. sendAnalytics builds one transaction hit plus one item hit
 * per cart product.
 */
package com.WelraBex.checkout;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.WelraBex.R;
import com.WelraBex.model.Cart;
import com.WelraBex.model.CartItems;
import com.WelraBex.model.PaymentMethodModel;
import com.WelraBex.volley.AppController;
import com.WelraBex.volley.Const;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class PaymentDetails extends Fragment {

    String TAG = PaymentDetails.class.getSimpleName();

    Spinner cardTypeSpinner;
    Spinner expMonthSpinner;
    Spinner expYearSpinner;
    EditText cardName;
    EditText cardNumber;

    PaymentMethodModel paymentMethod;
    private Cart cart;
    CheckoutPager pager;
    String sessionId;
    Tracker tracker;
    ProgressDialog progressDialog;

    public PaymentDetails(CheckoutPager checkoutPager, Cart cart, PaymentMethodModel paymentMethod) {
        checkoutPager.updateHederStep(4);
        this.paymentMethod = paymentMethod;
        this.cart = cart;
        pager = checkoutPager;
        sessionId = pager.sessionID;
        tracker = AppController.getInstance().getDefaultTracker();
        progressDialog = new ProgressDialog(pager.getActivity());
        progressDialog.setMessage(pager.getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cc_checkout, container, false);
        cardName = (EditText) view.findViewById(R.id.edt_cc_name);
        cardNumber = (EditText) view.findViewById(R.id.edt_cc_number);
        if (paymentMethod.code.equals("authorizenet"))
        {
            cardName.setVisibility(View.GONE);
        }
        cardTypeSpinner = (Spinner) view.findViewById(R.id.spn_cc_type);
        expMonthSpinner = (Spinner) view.findViewById(R.id.spn_exp_month);
        expYearSpinner = (Spinner) view.findViewById(R.id.spn_exp_year);
        ArrayList<String> cardLists = new ArrayList<String>();
        // Spinner entries are the value strings of cc_types_ar in order, so a spinner position
        // indexes the same element of that list.
        for (int i =0 ; i<paymentMethod.cc_types_ar.size();i++)
        {
            cardLists.add(paymentMethod.cc_types_ar.get(i).value);
        }
        ArrayAdapter adapter = new ArrayAdapter(pager.getActivity(), R.layout.spinner_item, cardLists);
        cardTypeSpinner.setAdapter(adapter);

        view.findViewById(R.id.btn_pay).setOnClickListener(new PaymentDetailsClickListener(this));
        return view;
    }

    final void submitPayment()
    {
        new PaymentSubmitTask(this).execute();

    }
    final void sendAnalytics()
    {
        try {
            // The transaction id is "T", then the current epoch second, a dash, pager.UEmail, a
            // dash and the method code.
            Long tsLong = System.currentTimeMillis() / 1000;
            String transactionId = "T" + tsLong.toString() + "-" + pager.UEmail + "-" + paymentMethod.code;
            Log.d(TAG, "T" + transactionId);
            // The last totals entry is taken as the grand total. The entry before it counts as
            // shipping only when there are at least three entries; otherwise shipping stays 0.
            double grandTotal = parsePrice(cart.totals.get(cart.totals.size() - 1).amount);
            Log.d(TAG, "Total: " + grandTotal);

            double shipingCharge = 0;
            if (cart.totals.size() > 2)
            {
                shipingCharge = parsePrice(cart.totals.get(cart.totals.size() - 2).amount);
            }
            Log.d(TAG, "shipping: " + shipingCharge);

            tracker.send(new HitBuilders.TransactionBuilder()
                            .setCurrencyCode(Const.strCurrencyCode) // User's currency
                            .setShipping(shipingCharge) // Add transaction shipping cost.
                            .setTax(0)
                            .setRevenue(grandTotal)
                            .setTransactionId(transactionId)
                            .setAffiliation("Magapp-Android")
                            .build()
            );
            // Each cart product gets its own item hit tied to the same transaction id. The price
            // is parsed directly, so a non-numeric orignal_price throws and stops the remaining
            // hits.
            for (int i=0; i<cart.products.size(); i++)
            {
                CartItems product = cart.products.get(i);
                tracker.send(new HitBuilders.ItemBuilder()
                                .setTransactionId(transactionId)
                                .setName(product.name)
                                .setSku(product.product_id)
                                .setCategory(product.sku)
                                .setPrice(Double.parseDouble(product.orignal_price))
                                .setQuantity(product.qty)
                                .setCurrencyCode(Const.strCurrencyCode)
                                .build()
                );
            }

        }
        catch (Exception ex)
        {
            // Any failure is only printed, and hits already sent before it are not undone.
            ex.printStackTrace();
        }


    }
    private Double parsePrice(String pr) {
        // Everything but digits and dots is removed, then leading non-digits are dropped. Example:
        // "Rs. 99.00" becomes ".99.00" after the replace, then "99.00", giving 99.0.
        String Price = pr.replaceAll("[^0-9.]","");
        while (startsWithNonDigit(Price)) {
            Price = Price.substring(1);
        }
        // An empty or digit-free input ends as an empty string, and parseDouble then throws
        // NumberFormatException, which sendAnalytics catches.
        return Double.parseDouble(Price);
    }
    private boolean startsWithNonDigit(String s) {
        // True for any non-empty string whose first character is not a digit; an empty string
        // returns false, which ends the loop in parsePrice.
        if(s.matches("^[^\\d].*"))
            return true;
        return false;
    }
}
