/*
 * Jackson-bound product summary; product_id and start_ratting are ints, so absent keys bind as 0,
 * while price fields stay strings.
 */
package com.WelraBex.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class Item 
{
public String name;
public String sku;
public String price;
public String special_price;
public int product_id;
public String image;
public String category_name;
public int start_ratting;
}
