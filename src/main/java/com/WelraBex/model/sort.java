/*
 * Holds one sort attribute read from JSON; unknown keys are skipped.
 */
package com.WelraBex.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class sort {
	public String attribute_id;
	public String attribute_code;
}
