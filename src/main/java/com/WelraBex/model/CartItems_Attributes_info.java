/*
 * Jackson-bound label/value pair listed under a cart item's options.
 */
package com.WelraBex.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CartItems_Attributes_info {
	public String label;
	public String value;
}
