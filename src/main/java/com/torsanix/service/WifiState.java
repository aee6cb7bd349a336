package com.torsanix.service;

/**
 * The network the app is on, as WifiService last found it; posted on EventBus after each check.
 */
public class WifiState {
    /** On the train's own Wi-Fi (its on-board server answers). */
    public boolean CRNeT_WiFi = false;
    /** The train number the on-board server gave, "" off the train. */
    public String trainNo = "";
    /** Bytes of the user's on-board allowance left; -1 when unknown. */
    public long overBytes = -1;

    @Override
    public String toString() {
        return "WifiState{CRNeT_WiFi=" + CRNeT_WiFi + ", trainNo='" + trainNo + "', overBytes=" + overBytes + "}";
    }
}
