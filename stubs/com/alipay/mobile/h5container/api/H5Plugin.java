// Stand-in for mPaaS Nebula's H5Plugin: the contract the container calls on every plug-in it creates
// from a registered H5PluginConfig (onInitialize, onPrepare to learn its actions, interceptEvent then
// handleEvent for each bridge call, onRelease when its page goes away).
package com.alipay.mobile.h5container.api;

public interface H5Plugin {
    String SCOPE_PAGE = "page";
    String SCOPE_SESSION = "session";
    String SCOPE_SERVICE = "service";

    void onInitialize(H5CoreNode coreNode);

    void onPrepare(H5EventFilter filter);

    void onRelease();

    boolean interceptEvent(H5Event event, H5BridgeContext context);

    boolean handleEvent(H5Event event, H5BridgeContext context);
}
