/*
 * Maps cart JSON to a Cart object with Jackson, reading either a named child object of an already
 * parsed JSONObject or a whole JSON string. Both overloads log any exception and return null
 * instead of throwing, so callers must check for null.
 */
package com.WelraBex.JSONParser;

import android.util.Log;

import com.WelraBex.model.Cart;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.json.JSONObject;

public class CartGetter {
	private String logTag = "CartItemGetter";

	public Cart getCartItems(JSONObject object, String optionName) {
		Cart item = null;
		JSONObject jobj = null;
		try {
			// getJSONObject throws when optionName is missing or its value is not an object, so
			// the method returns null.
			jobj = object.getJSONObject(optionName);
			ObjectMapper mapper = new ObjectMapper();
			Log.d(logTag, "load");
			item = mapper.readValue(jobj.toString(), Cart.class);
		} catch (Exception e) {
			Log.d(logTag, "Error" + e.toString());
			item = null;
		}

		return item;

	}

	public Cart getCartItems(String object) {
		Cart item = null;
		JSONObject jobj = null;
		try {
			// Text that is not a JSON object fails here, before Jackson runs.
			jobj = new JSONObject(object);
			ObjectMapper mapper = new ObjectMapper();
			Log.d(logTag, "load");
			item = mapper.readValue(jobj.toString(), Cart.class);
		} catch (Exception e) {
			Log.d(logTag, "Error" + e.toString());
			item = null;
		}
		return item;

	}

}
