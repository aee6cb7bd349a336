package com.torsanix.util;

/**
 * The Cordova plug-ins' reply codes holder; the plug-ins create it and read nothing from it yet.
 */
public class CordovaContest {
}
