/*
 * Jackson-bound currency: code, name and display symbol.
 */
package com.WelraBex.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Currency 
{
public String code;
public String name;
public String symbol;
}
