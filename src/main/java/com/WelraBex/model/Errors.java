/*
 * Jackson-bound error entry holding a code and a message.
 */
package com.WelraBex.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Errors {
	public String code;
	public String message;
}
