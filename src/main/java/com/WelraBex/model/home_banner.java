/*
 * Holds one home banner read from JSON; unknown keys are skipped.
 */
package com.WelraBex.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class home_banner {
	public String banner_title;
	public String banner_image_path;
	public String banner_category;
	public int banner_enable;

}
