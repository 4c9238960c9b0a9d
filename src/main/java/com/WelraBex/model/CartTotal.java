/*
 * Jackson-bound total line of a cart, with title and amount both kept as strings.
 */
package com.WelraBex.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CartTotal {
	public String title;
	public String amount;

}
