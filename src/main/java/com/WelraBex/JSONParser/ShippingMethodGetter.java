/*
 * Maps a JSON array string to a list of ShippingMethod objects with Jackson. If the text is not an
 * array or any element fails to map, it logs the error and returns null.
 */
package com.WelraBex.JSONParser;

import android.util.Log;

import com.WelraBex.model.ShippingMethod;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ShippingMethodGetter {
	private String logTag = "PlaceGetter";

	public ArrayList<ShippingMethod> getShippingmethod(String object) {
		ArrayList<ShippingMethod> item = null;
		JSONArray jarray = null;
		try {
			// Input that is not a JSON array fails here, before Jackson runs.
			jarray = new JSONArray(object);
			ObjectMapper mapper = new ObjectMapper();
			Log.d(logTag, "load");
			item = mapper.readValue(jarray.toString(), mapper.getTypeFactory().constructCollectionType(List.class, ShippingMethod.class));

		} catch (Exception e) {
			Log.d(logTag, "Error" + e.toString());
			item = null;
		}
		return item;

	}

}
