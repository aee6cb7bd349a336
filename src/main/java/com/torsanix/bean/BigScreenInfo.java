package com.torsanix.bean;

/**
 * A station board (ApiService.QueryBigScreenInfo); the board screens read its fields.
 */
public class BigScreenInfo {
}
