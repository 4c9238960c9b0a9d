/*
 * Holds one filter group read from JSON by Jackson, with its label, attribute code and choices;
 * unknown keys are skipped.
 */
package com.WelraBex.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class filter {

	/*
	 * Filter model Contain Filter Listing Values
	 * label :- Attribute Name
	 * attribute_code :- Attribute code For Filter
	 * option :- Collection of option
	 * */
	public String label;
	public String attribute_code;
	public ArrayList<option> option;
}
