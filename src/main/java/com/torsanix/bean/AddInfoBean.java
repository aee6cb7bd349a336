package com.torsanix.bean;

/**
 * The answer of ApiService.AndWifiFlow (adding on-board Wi-Fi allowance); no code reads its fields.
 */
public class AddInfoBean {
}
