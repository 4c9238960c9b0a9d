/*
 * Maps product JSON with Jackson, either to one ItemDetails or to lists of Item. getItemDetails
 * maps the whole object, then reads review_detail, multiple_image and the option keys separately.
 * Each of these runs in its own try, so a missing section leaves the others intact. The list
 * methods differ only in where the array sits: at the root, under "data" with a fallback to the
 * root, or under "search_product_list". Failures give null.
 */
package com.WelraBex.JSONParser;

import android.util.Log;

import com.WelraBex.model.Item;
import com.WelraBex.model.ItemDetails;
import com.WelraBex.model.ItemImage;
import com.WelraBex.model.review_detail;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemsDetailsGetter {
	private String logTag = "ItemsDetailsGetter";

	public ItemDetails getItemDetails(String object) {
		ItemDetails item = null;
		JSONObject jobj = null;
		try {
			jobj = new JSONObject(object);
			ObjectMapper mapper = new ObjectMapper();
			Log.d(logTag, "load");
			// Base mapping. A failure here discards the whole result.
			item = mapper.readValue(jobj.toString(), ItemDetails.class);
			try {
				// jobj.get throws when the key is absent, and the field then keeps the value the
				// base mapping set.
				item.review_detail = mapper.readValue(jobj.get("review_detail").toString(), mapper.getTypeFactory().constructCollectionType(List.class, review_detail.class));
			} catch (Exception e) {
			}
			try {
				item.multiple_image = mapper.readValue(jobj.get("multiple_image").toString(), mapper.getTypeFactory().constructCollectionType(List.class, ItemImage.class));
			} catch (Exception e) {
			}
			try {
				// only the first option key is taken
				Iterator<String> it = jobj.getJSONObject("configurable_product_option").keys();
				// The list holds at most one key and is empty when the option object has none.
				// Without the option object, stringOption is left untouched.
				ArrayList<String> list = new ArrayList<>();
				if (it.hasNext())
					list.add(it.next());
				item.stringOption = list;
			} catch (Exception e) {
			}
			Log.d("data", item.toString());

		} catch (Exception e) {
			Log.d(logTag, "Error" + e.toString());
			item = null;
		}
		return item;

	}

	public ArrayList<Item> getItems(String object) {
		ArrayList<Item> item = null;
		JSONArray jarray = null;
		try {
			jarray = new JSONArray(object);
			ObjectMapper mapper = new ObjectMapper();
			Log.d(logTag, "load");
			item = mapper.readValue(jarray.toString(), mapper.getTypeFactory().constructCollectionType(List.class, Item.class));

		} catch (Exception e) {
			Log.d(logTag, "Error" + e.toString());
			item = null;
		}
		return item;

	}

	public ArrayList<Item> getItemsforFilter(String object) {
		ArrayList<Item> item = null;
		JSONArray jarray = null;
		try {
			// Expects {"data": [...]}. A bare array or a missing key ends up in the catch.
			jarray = new JSONObject(object).getJSONArray("data");
			ObjectMapper mapper = new ObjectMapper();
			Log.d(logTag, "load");
			item = mapper.readValue(jarray.toString(), mapper.getTypeFactory().constructCollectionType(List.class, Item.class));

		} catch (Exception e) {
			e.printStackTrace();
			// Falls back to reading the input as a bare array, so "[{...}]" still parses. If that
			// also fails, getItems returns null.
			item = getItems(object);
		}
		return item;

	}

	public ArrayList<Item> getSearchItems(String object) {
		ArrayList<Item> item = null;
		JSONArray jarray = null;
		try {
			// Search results must sit under search_product_list, or null is returned.
			jarray = new JSONObject(object).getJSONArray("search_product_list");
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
