// Stand-in for the indoor navigation SDK's com.locationmanager.IndoorLocationListener.
package com.locationmanager;

import com.velsanix.navigation.location.common.PositionResult;

public interface IndoorLocationListener {
    void onIndoorLocationUpdate(PositionResult result);
}
