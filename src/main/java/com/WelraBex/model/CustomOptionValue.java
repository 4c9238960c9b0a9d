/*
 * Jackson-bound choice within a CustomOption, with its id, title and default price as a string.
 */
package com.WelraBex.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomOptionValue {
	public String option_type_id;
	public String title;
	public String default_price;

}
