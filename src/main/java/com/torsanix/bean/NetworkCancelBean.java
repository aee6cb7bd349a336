/*
 * Holds one cancelTag string, public and null until assigned.
 */
package com.torsanix.bean;

public class NetworkCancelBean {
    public String cancelTag;
}
