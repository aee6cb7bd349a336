package com.velsanix.bluetooth;

/**
 * Callback type held by IndoorLocatorBase for its subclasses.
 */
public interface LocatorCallback {
}
