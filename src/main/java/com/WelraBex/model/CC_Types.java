/*
 * Key/value pair built by hand through its constructor, with both fields public.
 */
package com.WelraBex.model;

public class CC_Types {
public String key;
public String value;

public CC_Types(String key,String value)
{
	this.key=key;
	this.value=value;
}
}
