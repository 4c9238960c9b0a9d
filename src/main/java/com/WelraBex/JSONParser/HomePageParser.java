/*
 * Parses the home page JSON once, in the constructor, and exposes its sections through getters.
 * The constructor pulls each section out as text and passes it to a private setter, which maps it
 * into a field with the shared ObjectMapper. A missing key stops the constructor at that step:
 * sections read before it stay filled and later ones stay null. A section that fails to map leaves
 * only its own field null. Getters return the stored lists as they are.
 */
package com.WelraBex.JSONParser;

import android.util.Log;

import com.WelraBex.model.Category;
import com.WelraBex.model.Item;
import com.WelraBex.model.home_banner;
import com.WelraBex.model.manufacturers;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomePageParser {

	/**
	 * One mapper serves every setter.
	 */
	private ObjectMapper mapper = new ObjectMapper();

	private ArrayList<Item> specialProducts;
	private ArrayList<Item> latestProducts;
	private ArrayList<manufacturers> manufacturers;
	private ArrayList<home_banner> homeBanners;
	private ArrayList<Category> categories;

	public ArrayList<Item> GetSpecialProductlist() {
		return specialProducts;
	}

	public ArrayList<Item> GetLetestProductlist() {
		return latestProducts;
	}

	public HomePageParser(String object) {
		try {
			JSONObject homePage = new JSONObject(object);
			// getString turns a nested array value into its JSON text, which the setter then
			// parses again.
			setSpecialProducts(homePage.getString("special_productlist"));
			setLatestProducts(homePage.getString("letest_productlist"));
			// Manufacturers sit under product_option inside manufacturer_brandlist. Banners and
			// categories both come from bannerlist.
			setManufacturers(homePage.getJSONObject("manufacturer_brandlist").getString("product_option"));
			JSONObject bannerList = homePage.getJSONObject("bannerlist");
			setHomeBanners(bannerList.getString("banner_option"));
			setCategories(bannerList.getString("categories"));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public ArrayList<manufacturers> getManufacturers() {
		return manufacturers;
	}

	public ArrayList<home_banner> getHomeBanner() {
		return homeBanners;
	}

	public ArrayList<Category> getCategory() {
		return categories;
	}

	private void setSpecialProducts(String object) {
		try {
			specialProducts = mapper.readValue(object, mapper.getTypeFactory().constructCollectionType(List.class, Item.class));
		} catch (Exception e) {
		}
	}

	private void setLatestProducts(String object) {
		try {
			latestProducts = mapper.readValue(object, mapper.getTypeFactory().constructCollectionType(List.class, Item.class));
		} catch (Exception e) {
		}
	}

	private void setManufacturers(String object) {
		try {
			manufacturers = mapper.readValue(object, mapper.getTypeFactory().constructCollectionType(List.class, manufacturers.class));
		} catch (Exception e) {
		}
	}

	private void setHomeBanners(String object) {
		// Logs the raw banner JSON before mapping. Unlike the other setters, this one prints its
		// mapping failures.
		Log.d("SetHomeBanner",object);
		try {
			homeBanners = mapper.readValue(object, mapper.getTypeFactory().constructCollectionType(List.class, home_banner.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setCategories(String object) {
		try {
			categories = mapper.readValue(object, mapper.getTypeFactory().constructCollectionType(List.class, Category.class));
		} catch (Exception e) {
		}
	}
}
