package com.velsanix.bluetooth;

/**
 * Listener type held by IndoorLocatorBase for its subclasses.
 */
public interface LocatorListener {
}
