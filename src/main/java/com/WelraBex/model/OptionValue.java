/*
 * Jackson-bound id/name choice used in ProductOption value lists.
 */
package com.WelraBex.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OptionValue {
	public String id;
	public String name;
}
