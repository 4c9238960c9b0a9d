/*
 * Jackson-bound address, used for both billing and shipping in OrderDetails; every field, flags
 * included, is a string.
 */
package com.WelraBex.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Place implements Serializable {

	/**
	 * A fixed serialVersionUID keeps Java serialization of a Place stable across builds; changing
	 * it makes Places serialized earlier fail to deserialize.
	 */
	public static final long serialVersionUID = -6804025005284805792L;

	public String customer_address_id;
	public String updated_at;
	public String created_at;
	public String street;
	public String company;
	public String is_default_shipping;
	public String is_default_billing;
	public String city;
	public String country_id;
	public String firstname;
	public String lastname;
	public String postcode;
	public String email;
	public String fax;
	public String region_id;
	public String country_title;
	public String telephone;
	public String region;

}
