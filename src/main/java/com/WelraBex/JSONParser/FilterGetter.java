/*
 * Maps a JSON array string to a list of filter objects with Jackson. On failure it prints the
 * stack trace and returns null.
 */
package com.WelraBex.JSONParser;

import android.util.Log;

import com.WelraBex.model.filter;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class FilterGetter {
	String logTag = FilterGetter.class.getSimpleName();

	public ArrayList<filter> getFilter(String object) {
		ArrayList<filter> item = null;
		JSONArray jarray = null;
		try {
			jarray = new JSONArray(object);
			ObjectMapper mapper = new ObjectMapper();
			item = mapper.readValue(jarray.toString(), mapper.getTypeFactory().constructCollectionType(List.class, filter.class));
			// Input "[]" yields an empty list, so 0 is logged and the caller gets an empty list,
			// not null.
			Log.d(logTag, "load " + item.size());
		} catch (Exception e) {
			e.printStackTrace();
			item = null;
		}
		return item;
	}

}
