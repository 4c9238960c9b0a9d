/*
 * Maps a JSON array string to a list of sort objects with Jackson. On failure it prints the stack
 * trace and returns null. The constructor stores the Context.
 */
package com.WelraBex.JSONParser;

import android.content.Context;
import android.util.Log;

import com.WelraBex.model.sort;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SortGetter {
	String logTag = SortGetter.class.getSimpleName();
	Context context;

	public SortGetter(Context context) {
		this.context = context;
	}

	public ArrayList<sort> getSort(String object) {
		ArrayList<sort> item = null;
		JSONArray jarray = null;
		try {
			jarray = new JSONArray(object);
			ObjectMapper mapper = new ObjectMapper();
			item = mapper.readValue(jarray.toString(), mapper.getTypeFactory().constructCollectionType(List.class, sort.class));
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
