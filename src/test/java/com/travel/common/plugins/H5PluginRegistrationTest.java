/*
 * Opens one page and checks that every event name listed in each H5PluginConfig of H5Configs.sList
 * is among the actions the page's JS bridge holds. The bridge is reached by casting the activity's
 * H5 page to H5PageImpl. On a miss, the failure message names the event and its plug-in class.
 */
package com.travel.common.plugins;

import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.travel.common.h5config.H5Configs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class H5PluginRegistrationTest {

    @Test
    public void theAppsStartRegistersEveryPluginOfH5Configs() {
        PageBridge page = PageBridge.open();
        List<String> actions = page.activity.getH5Page() == null ? null
                : ((com.alipay.mobile.nebulacore.core.H5PageImpl) page.activity.getH5Page()).getBridge().getActions();
        for (H5PluginConfig config : H5Configs.sList) {
            for (String event : config.eventList) {
                assertTrue(event + " of " + config.className, actions.contains(event));
            }
        }
        page.close();
    }
}
