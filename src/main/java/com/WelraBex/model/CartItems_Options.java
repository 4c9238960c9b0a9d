/*
 * Jackson-bound options of a cart item: the super_attributes string plus a list of label/value
 * attribute entries.
 */
package com.WelraBex.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CartItems_Options {

	public String super_attributes;
	public ArrayList<CartItems_Attributes_info> attributes_info;

}
