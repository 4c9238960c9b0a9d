/*
 * Maps a JSON array of payment methods with Jackson, then turns each method's cc_types map into a
 * list of CC_Types pairs stored in cc_types_ar. A parse failure returns null, and conversion
 * failures are ignored.
 */
package com.WelraBex.JSONParser;

import android.util.Log;

import com.WelraBex.model.CC_Types;
import com.WelraBex.model.PaymentMethodModel;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PaymentMethodGetter {
	private String logTag = "PaymentMethodGetter";

	public ArrayList<PaymentMethodModel> getPaymentmethod(String object) {
		ArrayList<PaymentMethodModel> item = null;
		JSONArray jarray = null;
		try {
			jarray = new JSONArray(object);
			ObjectMapper mapper = new ObjectMapper();
			Log.d(logTag, "load");
			item = mapper.readValue(jarray.toString(), mapper.getTypeFactory().constructCollectionType(List.class, PaymentMethodModel.class));
		} catch (Exception e) {
			Log.d(logTag, "Error" + e.toString());
			// Returning here keeps the conversion loop from running on a null list.
			return null;
		}
		try {
		for (int i = 0; i < item.size(); i++) {
			try {
				// Keys and values are paired by index, which relies on keySet and values of the
				// same map iterating in the same order.
				List<String> keyList = new ArrayList<String>(item.get(i).cc_types.keySet());
				List<String> valueList = new ArrayList(item.get(i).cc_types.values());
				ArrayList<CC_Types> list = new ArrayList<CC_Types>();
				for (int j = 0; j < keyList.size(); j++) {
					list.add(new CC_Types(keyList.get(j), valueList.get(j)));
				}
				item.get(i).cc_types_ar = list;

			} catch (Exception e) {
			}
		}
		}catch(Exception e){}
		return item;
	}
}
