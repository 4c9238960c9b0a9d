/*
 * Jackson-bound line of an order. super_attribute and attributes_info are org.json types rather
 * than model classes, so their structure is not fixed here; qty_ordered is a float.
 */
package com.WelraBex.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.json.JSONArray;
import org.json.JSONObject;

@JsonIgnoreProperties(ignoreUnknown=true)
public class OrderItem 
{
public String name;
public String sku;
public String price;
public String row_total;
public float qty_ordered;
public String order_currency_code;
public String product_type;
public JSONObject super_attribute;
public String product_id;
public JSONArray attributes_info;
}
