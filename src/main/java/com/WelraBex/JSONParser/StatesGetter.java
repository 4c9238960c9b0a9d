/*
 * Maps a JSON array string to a list of States objects with Jackson. If the text is not an array
 * or any element fails to map, it logs the error and returns null. The constructor stores the
 * Context.
 */
package com.WelraBex.JSONParser;

import android.content.Context;
import android.util.Log;

import com.WelraBex.model.States;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class StatesGetter {
	Context context;
	private String logTag = "CategoryGetter";

	public StatesGetter(Context context) {
		this.context = context;
	}

	public ArrayList<States> getStates(String object) {
		ArrayList<States> item = null;
		JSONArray jarray = null;
		try {
			// Input that is not a JSON array fails here, before Jackson runs.
			jarray = new JSONArray(object);
			ObjectMapper mapper = new ObjectMapper();
			Log.d(logTag, "load");
			item = mapper.readValue(jarray.toString(), mapper.getTypeFactory().constructCollectionType(List.class, States.class));

		} catch (Exception e) {
			Log.d(logTag, "Error" + e.toString());
			item = null;
		}
		return item;

	}
}
