package com.torsanix.bean;

/**
 * The answer of ApiService.QueryWifiOpen (on-board Wi-Fi opening); no code reads its fields.
 */
public class OpenWifiPer {
}
