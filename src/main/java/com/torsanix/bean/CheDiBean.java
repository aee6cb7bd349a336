package com.torsanix.bean;

/**
 * The answer of ApiService.PoastCheDiBean; no code reads its fields.
 */
public class CheDiBean {
}
