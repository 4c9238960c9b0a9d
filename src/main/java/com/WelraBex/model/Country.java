/*
 * Jackson-bound country with its id, two- and three-letter ISO codes and name.
 */
package com.WelraBex.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Country {
	public String country_id;
	public String iso2_code;
	public String iso3_code;
	public String name;
}
