/*
 * Maps a JSON array string to a list of Place objects with Jackson. If the input is not an array
 * or any element fails to map, it logs the error and returns null.
 */
package com.WelraBex.JSONParser;

import android.util.Log;

import com.WelraBex.model.Place;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PlaceGetter {
	private String logTag = "PlaceGetter";

	public ArrayList<Place> getPlace(String object) {
		ArrayList<Place> item = null;
		JSONArray jarray = null;
		try {
			// Input that is not a JSON array fails here, before Jackson runs.
			jarray = new JSONArray(object);
			ObjectMapper mapper = new ObjectMapper();
			Log.d(logTag, "load");
			item = mapper.readValue(jarray.toString(), mapper.getTypeFactory().constructCollectionType(List.class, Place.class));

		} catch (Exception e) {
			Log.d(logTag, "Error" + e.toString());
			item = null;
		}
		return item;

	}

}
