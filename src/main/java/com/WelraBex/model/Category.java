/*
 * Jackson-bound category node. children holds nested Category objects, so a whole category tree
 * binds from one nested JSON document. Counts, level and flags stay strings.
 */
package com.WelraBex.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Category {

	public String category_id;
	public String name;
	public String parent_id;
	public String position;
	public String image;
	public String is_active;
	public String level;
	public ArrayList<Category> children;
	public String meta_keywords;
	public String meta_title;
	public String total_product;

}
