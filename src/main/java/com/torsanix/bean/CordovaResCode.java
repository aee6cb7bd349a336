package com.torsanix.bean;

/**
 * A Cordova plug-in's reply object; the plug-ins create it and read nothing from it yet.
 */
public class CordovaResCode {
}
