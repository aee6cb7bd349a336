// Stand-in for the indoor navigation SDK's com.evvavio.core.PoiSearchCallback.
package com.evvavio.core;

import java.util.List;

public interface PoiSearchCallback {
    void onResultsLoaded(List<PoiInfo> results);

    void onResultsCleared();
}
