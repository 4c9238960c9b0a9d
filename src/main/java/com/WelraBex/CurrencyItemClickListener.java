/*
 * Applies the currency picked from the dialog list. It updates the global currency code, persists
 * the code, symbol and name to preferences, refreshes the on-screen label and closes the dialog.
 */
package com.WelraBex;

import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;

import com.WelraBex.model.Currency;
import com.WelraBex.volley.Const;

import java.util.ArrayList;

class CurrencyItemClickListener implements android.widget.AdapterView.OnItemClickListener {
   final Preference preference;
   final ArrayList<Currency> currencies;
   final Dialog dialog;

   CurrencyItemClickListener(Preference preference, ArrayList<Currency> currencies, Dialog dialog) {
      this.preference = preference;
      this.currencies = currencies;
      this.dialog = dialog;
   }
   
   public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		preference.changesMade = true;
		// Const.strCurrencyCode is static and is read by later requests, such as the home banner
		// and wishlist calls, so those fetches use the new currency.
		Const.strCurrencyCode =currencies.get(i).code;
		preference.prefsEditor.putString(preference.getResources().getString(R.string.pre_currency), currencies.get(i).code);
		preference.prefsEditor.putString(preference.getResources().getString(R.string.pre_currency_symbol), currencies.get(i).symbol);
		preference.prefsEditor.putString(preference.getResources().getString(R.string.pre_currency_name), currencies.get(i).name);
		preference.currencySymbol = currencies.get(i).symbol;
		// commit writes all three keys synchronously before the label changes and the dialog
		// closes.
		preference.prefsEditor.commit();
		String str = currencies.get(i).symbol
				+ " " + currencies.get(i).name;
		// Html.fromHtml lets a symbol stored as HTML, such as an entity, display as its character.
		preference.currencyText.setText(Html.fromHtml(str));
		dialog.dismiss();
	}
}
