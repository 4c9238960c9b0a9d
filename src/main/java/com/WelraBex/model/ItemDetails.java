/*
 * Jackson-bound full product record. It carries the same summary fields as Item plus descriptions,
 * required-option flags, options, rating and review counts.
 */
package com.WelraBex.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ItemDetails {

	public int product_id;
	public String name;
	public String sku;
	public String price;
	public String special_price;
	public String image;
	public String description;
	public String short_description;
	public int is_required_config_options;
	public int is_required_custom_options;
	public ArrayList<CustomOption> option;
	public ArrayList<String> stringOption;
	public String model;
	public int star_rating;
	public int total_review;
	public String url_path;
	@JsonIgnore
	public ArrayList<ItemImage> multiple_image;
	@JsonIgnore
	public ArrayList<review_detail> review_detail;

}
