/*
 * Jackson-bound payment part of an order, holding only the method.
 */
package com.WelraBex.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class Payment {
	public String method;
}
