/*
 * Holds one filter choice read from JSON; unknown keys are skipped.
 */
package com.WelraBex.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class option {

	public String label;
	public String option_id;
	public String option_id_label_price;
}
