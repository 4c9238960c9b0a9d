/*
 * Converts JSON response strings into model objects for the wishlist, saved places, orders, a
 * single order's details and the allowed currencies. Most methods first parse the text with
 * org.json, so input that is not the expected array or object fails early, and then hand the
 * re-serialized text to Jackson for binding. Every method returns null instead of throwing when
 * parsing fails. getSingleOrderHistory adds a second pass through fillOrderItemAttributes that
 * copies raw JSON fragments onto the bound items by index, and getCurrency builds its Currency
 * objects by hand from the keys of allowed_currency.
 */
package com.WelraBex.JSONParser;

import android.util.Log;

import com.WelraBex.model.Currency;
import com.WelraBex.model.OrderDetails;
import com.WelraBex.model.OrderItem;
import com.WelraBex.model.OrderList;
import com.WelraBex.model.Place;
import com.WelraBex.model.wishlist;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserDetailsGetter {
	/**
	 * Only getWishList uses this shared mapper; every other parse method creates its own local
	 * ObjectMapper.
	 */
	private ObjectMapper mapper = new ObjectMapper();
	private String TAG = UserDetailsGetter.class.getSimpleName();

	// To get the wishlist of user
	public ArrayList<wishlist> getWishList(String wish_list_json) {
		ArrayList<wishlist> mainlist = null;
		try {
			// Parsing as a JSONArray first means an object or malformed text throws here and ends
			// in null. Jackson's default concrete List is ArrayList, which lets the result be held
			// as an ArrayList.
			JSONArray wishObject = new JSONArray(wish_list_json);
			mainlist = mapper
					.readValue(
							wishObject.toString(),
							mapper.getTypeFactory().constructCollectionType(
									List.class, wishlist.class));

			// An empty array "[]" parses to an empty list, not null, and logs a size of 0.
			Log.d(TAG, "load " + mainlist.size());

		} catch (Exception e) {
			e.printStackTrace();
			// Any parse or binding failure yields null, so callers must null-check rather than
			// expect an empty list.
			mainlist = null;
		}
		return mainlist;

	}

	// To get the places addresses of place that user has entered
	public ArrayList<Place> getPlaces(String data) {
		ArrayList<Place> mainlist = null;
		try {
			JSONArray AddressObject = new JSONArray(data);
			ObjectMapper mapper = new ObjectMapper();
			mainlist = mapper.readValue(AddressObject.toString(), mapper
					.getTypeFactory().constructCollectionType(List.class,
							Place.class));

		} catch (Exception e) {
			Log.d(TAG, "Error" + e.toString());
			mainlist = null;
		}
		return mainlist;
	}

	// To parse single place address
	public Place getPlace(String data) {
		Place place = null;
		try {
			// The input must be a JSON object; an array or malformed text throws and returns null.
			JSONObject AddressObject = new JSONObject(data);
			ObjectMapper mapper = new ObjectMapper();
			place = mapper.readValue(AddressObject.toString(), Place.class);
		} catch (Exception e) {
			Log.d(TAG, "Error" + e.toString());
			place = null;
		}
		return place;
	}

	// To get the order list for user
	public ArrayList<OrderList> getOrderList(String responseData) {
		ArrayList<OrderList> orders = null;
		try {
			JSONArray OrderObject = new JSONArray(responseData);
			ObjectMapper mapper = new ObjectMapper();
			orders = mapper.readValue(OrderObject.toString(), mapper
					.getTypeFactory().constructCollectionType(List.class,
							OrderList.class));
		} catch (Exception e) {
			e.printStackTrace();
			orders = null;
		}
		return orders;
	}

	// To parse single order history
	public OrderDetails getSingleOrderHistory(String responseData) {
		OrderDetails Order = null;
		try {
			ObjectMapper mapper = new ObjectMapper();
			Log.d(TAG, "load");
			// Jackson binds the whole response first; the text is then parsed again with org.json
			// so that raw item fragments can be read. If "items" is missing, getJSONArray throws
			// and the whole order becomes null.
			Order = mapper.readValue(responseData, OrderDetails.class);
			JSONObject json = new JSONObject(responseData);
			fillOrderItemAttributes(Order.items, json.getJSONArray("items"));
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(TAG, e.toString());
			Order = null;
		}
		return Order;

	}

	// To parse the order item details in order list
	private void fillOrderItemAttributes(ArrayList<OrderItem> orderItems,
			JSONArray ItemArray) {
		// Bound items and the raw "items" array are paired by index i, so both must hold the same
		// items in the same order. Any exception, such as a raw array shorter than the list or an
		// item without info_buyRequest, ends the loop: earlier items stay filled, later ones do
		// not, and the order is still returned.
		try {
			for (int i = 0; i < orderItems.size(); i++) {
				OrderItem orderItem = orderItems.get(i);
				if (ItemArray.getJSONObject(i).has("attributes_info"))
					orderItem.attributes_info = ItemArray.getJSONObject(i)
							.getJSONArray("attributes_info");
				if (ItemArray.getJSONObject(i).getJSONObject("info_buyRequest")
						.has("super_attribute")) {
					JSONObject obj = ItemArray.getJSONObject(i).getJSONObject(
							"info_buyRequest");
					orderItem.super_attribute = obj
							.getJSONObject("super_attribute");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// To get all the currency
	public ArrayList<Currency> getCurrency(String responseData) {
		ArrayList<Currency> alCurrency = null;
		try {
			JSONObject base = new JSONObject(responseData);
			JSONObject allowed_currency = base
					.getJSONObject("allowed_currency");
			@SuppressWarnings("unchecked")
			Iterator<String> itr = allowed_currency.keys();
			// The list is created only after allowed_currency is found, so a response without that
			// key returns null rather than an empty list.
			alCurrency = new ArrayList<Currency>();

			while (itr.hasNext()) {
				String key = itr.next();
				// A failing entry is skipped while the others are still added. For example, given
				// {"USD":{"symbol":"$","code":"USD","name":"US Dollar"},"X":{"code":"X"}}, one
				// Currency is returned, because "X" has no symbol.
				try {
					Currency currency = new Currency();
					JSONObject object = allowed_currency.getJSONObject(key);
					currency.symbol = object.getString("symbol");
					currency.code = object.getString("code");
					currency.name = object.getString("name");
					alCurrency.add(currency);
				} catch (Exception e) {

				}
			}
			Log.d(TAG, "currency size :" + alCurrency.size());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return alCurrency;
	}

}
