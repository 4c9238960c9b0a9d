/*
 * Holds one product review read from JSON; unknown keys are skipped.
 */
package com.WelraBex.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class review_detail {
	public String detail;
	public String title;
	public String nick_name;

	/**
	 * The JSON key contains a space, so it is mapped here by name.
	 */
	@JsonProperty("Posted on")
	public String Posted_on;

	public String star_rating;
	public String status;
}
