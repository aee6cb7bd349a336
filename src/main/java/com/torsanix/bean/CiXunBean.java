package com.torsanix.bean;

/**
 * The answer of ApiService.PoastCiXunBean; its adapter reads its fields.
 */
public class CiXunBean {
}
