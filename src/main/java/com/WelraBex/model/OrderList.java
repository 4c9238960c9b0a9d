/*
 * Jackson-bound summary row of an order list; total_qty_ordered is a float, while amounts and
 * dates stay strings.
 */
package com.WelraBex.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class OrderList 
{
public String order_id;
public String increment_id;
public String created_at;
public float total_qty_ordered;
public String customer_firstname;
public String customer_lastname;
public String grand_total;
public String status;
}
