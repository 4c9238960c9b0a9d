/*
 * Jackson-bound shipping method row; code is the value ShippingMethodSetTask sends back to select
 * it, and price stays a string.
 */
package com.WelraBex.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ShippingMethod {

	public String method_description;
	public String carrier;
	public String code;
	public String price;
	public String method;
	public String carrier_title;
	public String method_title;
	public String error_message;
	public String carrierName;
}
