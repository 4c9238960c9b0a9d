/*
 * Holds one wishlist entry read from JSON, with every value kept as a string.
 */
package com.WelraBex.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class wishlist {

	public String Qty;
	public String product_id;
	public String product_name;
	public String price;
	public String final_price;
	public String small_image;
	public String stock;
}
