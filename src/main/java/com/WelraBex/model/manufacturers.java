/*
 * Holds one manufacturer entry read from JSON; extra keys are ignored.
 */
package com.WelraBex.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class manufacturers {
	public int id;
	public String legend;
	public String image;
}
