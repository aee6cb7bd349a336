package com.torsanix.bean;

/**
 * The answer of ApiService.PoastCheCiBean (a train number query); no code reads its fields.
 */
public class CheCiBean {
}
