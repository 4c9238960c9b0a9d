/*
 * Jackson-bound cart: its product lines and its titled totals; unknown JSON keys are skipped.
 */
package com.WelraBex.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Cart {
	 public ArrayList<CartItems> products;
	public ArrayList<CartTotal> totals;
}
