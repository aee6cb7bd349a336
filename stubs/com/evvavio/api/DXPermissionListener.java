// Stand-in for the indoor navigation SDK's com.evvavio.api.DXPermissionListener.
package com.evvavio.api;

import java.util.List;

public interface DXPermissionListener {
    void hasPermission(List<String> granted, boolean isAllGranted);
}
