/*
 * Parses cart JSON arrays into model lists with Jackson. getcartProducts maps each element to
 * CartItems, attaches its raw "option" and "configuration_option" objects and keeps only items
 * whose orignal_price is nonzero. getCartTotals maps the whole array in one call. Both return null
 * when anything outside the inner try blocks fails.
 */
package com.WelraBex.JSONParser;

import android.util.Log;

import com.WelraBex.model.CartItems;
import com.WelraBex.model.CartTotal;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CartProductsGetter {
	private String logTag = "CartProductsGetter";

	public ArrayList<CartItems> getcartProducts(String object) {
		ArrayList<CartItems> items = null;
		JSONArray jarray = null;
		try {
			jarray = new JSONArray(object);
			ObjectMapper mapper = new ObjectMapper();
			Log.d(logTag, "load");
			items = new ArrayList<>();
			for (int i = 0; i < jarray.length(); i++) {
				JSONObject jobj = jarray.getJSONObject(i);
				CartItems item = mapper.readValue(jobj.toString(), CartItems.class);
				try {
					// An element without an "option" object keeps whatever custom_options Jackson
					// gave it, and the exception is dropped.
					item.custom_options = jobj.getJSONObject("option");
				} catch (Exception e) {
				}
				try {
					item.config_options = jobj.getJSONObject("configuration_option");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// items with a zero original price are left out
				if (Double.parseDouble(item.orignal_price) != 0)
					items.add(item);
			}
		} catch (Exception e) {
			Log.d(logTag, "Error" + e.toString());
			// One bad element, or an orignal_price that is null or not a number, discards the
			// whole list rather than just that item.
			items = null;
		}

		return items;

	}

	public ArrayList<CartTotal> getCartTotals(String object) {
		ArrayList<CartTotal> item = null;
		JSONArray jarray = null;
		try {
			jarray = new JSONArray(object);
			ObjectMapper mapper = new ObjectMapper();
			Log.d(logTag, "load");
			// Reading into a List type yields an ArrayList, Jackson's default List implementation.
			item = mapper.readValue(jarray.toString(), mapper.getTypeFactory().constructCollectionType(List.class, CartTotal.class));

		} catch (Exception e) {
			Log.d(logTag, "Error" + e.toString());
			item = null;
		}
		return item;

	}

}
