package com.torsanix.bean;

/**
 * The answer of ApiService.PoastWeatherByNameAndDate; no code reads its fields.
 */
public class WeatherBean {
}
