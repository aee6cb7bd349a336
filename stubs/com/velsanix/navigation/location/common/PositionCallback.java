// Stand-in for the indoor navigation SDK's com.velsanix.navigation.location.common.PositionCallback: what the
// positioning engine reports (status 0 started, 1 no fix, 2/3 error; fixes).
package com.velsanix.navigation.location.common;

public interface PositionCallback {
    void onStatusChanged(int errCode);

    void onPositionResult(PositionResult result);
}
