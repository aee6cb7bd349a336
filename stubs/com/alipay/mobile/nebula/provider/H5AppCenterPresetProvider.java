// Stand-in for mPaaS Nebula (H5 container): tells the container which H5 app packages ship preset with the app.
package com.alipay.mobile.nebula.provider;

import java.util.Set;

public interface H5AppCenterPresetProvider {
    /** The asset folder holding the preset packages. */
    String getPresetPath();

    /** The app ids whose packages ship preset. */
    Set<String> getCommonResourceAppList();
}
