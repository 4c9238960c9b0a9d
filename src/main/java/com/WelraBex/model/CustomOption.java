/*
 * Jackson-bound product option, with its selectable values in option_data.
 */
package com.WelraBex.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomOption {

	public String option_id;
	public String Selectedoption_type_id;
	public String option_title;
	public String is_require;
	public String option_type;
	public int status;
	public int level;
	public ArrayList<CustomOptionValue> option_data;
	/**
	 * Defaults to false unless a matching JSON key or later code sets it.
	 */
	public boolean isConfigOption = false;
}
