/*
 * Maps category JSON strings to Category trees with Jackson. getCategories returns the level two
 * below the root, and getCategorie returns the whole root. A parse failure yields null.
 */
package com.WelraBex.JSONParser;

import android.util.Log;

import com.WelraBex.model.Category;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;

import org.json.JSONObject;

public class CategoryGetter {
	private String logTag = "CategoryGetter";

	public ArrayList<Category> getCategories(String object) {
		ArrayList<Category> item = null;
		JSONObject jobj = null;
		try {
			jobj = new JSONObject(object);
			ObjectMapper mapper = new ObjectMapper();
			Log.d(logTag, "load");
			// Stays the result when the root has no children, so such a root gives an empty list
			// rather than null.
			item = new ArrayList<>();
			Category object2 = mapper.readValue(jobj.toString(), Category.class);
			// If root.children is [A, B], the result is A.children, which may itself be null. An
			// empty children list makes get(0) throw, and the result is null.
			if (object2.children != null)
				item = object2.children.get(0).children;
		} catch (Exception e) {
			Log.d(logTag, "Error" + e.toString());
			item = null;
		}
		return item;

	}

	public Category getCategorie(String object) {
		Category item = null;
		JSONObject jobj = null;
		try {
			jobj = new JSONObject(object);
			ObjectMapper mapper = new ObjectMapper();
			Log.d(logTag, "load");
			item = mapper.readValue(jobj.toString(), Category.class);
		} catch (Exception e) {
			Log.d(logTag, "Error" + e.toString());
			item = null;
		}
		return item;

	}

}
