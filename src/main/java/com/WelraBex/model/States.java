/*
 * Jackson-bound region with code, name and region id.
 */
package com.WelraBex.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class States 
{
	public String code;
	public String name;
	public String region_id;
}
