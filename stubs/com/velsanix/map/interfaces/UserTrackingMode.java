// Stand-in for the indoor navigation SDK's com.velsanix.map.interfaces.UserTrackingMode.
package com.velsanix.map.interfaces;

public enum UserTrackingMode {
    DXUserTrackingModeNone,
    DXUserTrackingModeFollow
}
