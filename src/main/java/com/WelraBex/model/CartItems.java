/*
 * Jackson-bound line of a cart; unknown JSON keys are skipped rather than failing the bind.
 */
package com.WelraBex.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.json.JSONObject;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CartItems {

	public String product_id;
	public String name;
	public String sku;
	/**
	 * qty and the two is_required flags are ints, so an absent key leaves 0, while absent strings
	 * stay null.
	 */
	public int qty;
	public String price;
	public String image;
	public String orignal_price;
	public JSONObject config_options;
	public JSONObject custom_options;
	public String type;
	public int is_required_config_options;
	public int is_required_custom_options;
	public String set;

}
