/*
 * Jackson-bound entry of an order's status history: status, comment and time.
 */
package com.WelraBex.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class Order_historie
{
	public String status;
	public String comment;
	public String created_at;
}
