/*
 * Jackson-bound product option with a type, status and level, plus its list of OptionValue
 * choices.
 */
package com.WelraBex.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductOption {

	public String id;
	public String name;
	public String type;
	public int status;
	public int level;
	public ArrayList<OptionValue> product_option_value;

}
