/*
 * A plain pair of public title and text strings.
 */
package com.torsanix.bean;

public class Item {
    public String title;
    public String text;

}
