/*
 * Jackson-bound language with its code and display name.
 */
package com.WelraBex.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Language {
	public String language_code;
	public String language_name;

}
