/*
 * Maps related-product JSON with Jackson. getItems reads the whole object into RelatesProducts,
 * and getSearchItems reads the array under "products" into Item objects. Each logs its failures
 * and returns null.
 */
package com.WelraBex.JSONParser;

import android.content.Context;
import android.util.Log;

import com.WelraBex.model.Item;
import com.WelraBex.model.RelatesProducts;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Related_ItemsInitiator {
	private String logTag = "ItemsInitiator";
	public String StringFilterObject = "";
	Context context;

	public Related_ItemsInitiator(Context context) {
		this.context = context;
	}

	public RelatesProducts getItems(String object) {
		RelatesProducts item = null;
		JSONObject jarray = null;
		try {
			// Input must be a JSON object, so a top-level array fails here and null is returned.
			jarray = new JSONObject(object);
			ObjectMapper mapper = new ObjectMapper();
			Log.d(logTag, "load");
			item = mapper.readValue(jarray.toString(), RelatesProducts.class);
		} catch (Exception e) {
			Log.d(logTag, "Error" + e.toString());
			item = null;
		}
		return item;

	}

	public ArrayList<Item> getSearchItems(String object) {
		ArrayList<Item> item = null;
		JSONArray jarray = null;
		try {
			// A missing "products" key, or a value under it that is not an array, throws and gives
			// null.
			jarray = new JSONObject(object).getJSONArray("products");
			ObjectMapper mapper = new ObjectMapper();
			Log.d(logTag, "load");
			item = mapper.readValue(jarray.toString(), mapper.getTypeFactory().constructCollectionType(List.class, Item.class));

		} catch (Exception e) {
			Log.d(logTag, "Error" + e.toString());
			item = null;
		}
		return item;

	}

}
