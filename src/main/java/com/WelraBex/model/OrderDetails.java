/*
 * Jackson-bound full order: header, customer and totals, payment method, billing and shipping
 * addresses as Place objects, item lines and status history.
 */
package com.WelraBex.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown=true)
public class OrderDetails 
{
public String order_id;
public String increment_id;
/**
 * Dates and money amounts stay strings as sent; nothing here parses or converts them.
 */
public String created_at;
public String customer_email;
public String customer_firstname;
public String customer_lastname;
public String order_currency_code;
public Payment payment;
public String subtotal;
public String shipping_amount;
public String grand_total;
public String shipping_description;
public String customer_note;
public Place shipping_address;
public Place billing_address;
public String coupon_code;
public String discount_amount;
public ArrayList<OrderItem> items;
public ArrayList<Order_historie> status_history;
}
