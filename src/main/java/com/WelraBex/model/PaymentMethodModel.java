/*
 * Jackson-bound payment method; cc_types binds as an open key-to-value map, while cc_types_ar
 * holds CC_Types key/value pairs.
 */
package com.WelraBex.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentMethodModel {

	public String code;
	public String title;
	public Map<String, Object> cc_types;
	public ArrayList<CC_Types> cc_types_ar;
}
