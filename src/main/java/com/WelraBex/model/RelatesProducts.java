/*
 * Jackson-bound pair of Item lists: the current product and the products related to it.
 */
package com.WelraBex.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown=true)
public class RelatesProducts {

public ArrayList<Item> current_product;
public ArrayList<Item> related_product;
}
