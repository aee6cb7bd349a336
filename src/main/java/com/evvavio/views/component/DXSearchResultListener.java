package com.evvavio.views.component;

import com.evvavio.core.PoiInfo;

/**
 * Result list actions: a row tapped, or its "到这去" button.
 */
public interface DXSearchResultListener {
    void onResultClick(PoiInfo result);

    void onResultNavigate(PoiInfo result);
}
