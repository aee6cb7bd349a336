/*
 * Holds a place's address plus longitude and dimension as nullable Doubles.
 */
package com.travel.bean;

public class LocationBean {
	public Double longitude;

	public Double dimension;

	public String address;
}
