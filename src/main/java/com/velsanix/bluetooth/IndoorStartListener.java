package com.velsanix.bluetooth;

/**
 * Told once how a start request ended: 0 started, 6 Bluetooth not available or refused.
 */
public interface IndoorStartListener {
	void onIndoorLocationStart(int resultCode);
}
