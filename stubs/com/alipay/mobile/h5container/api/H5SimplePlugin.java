// Stand-in for mPaaS Nebula's H5SimplePlugin: an H5Plugin whose steps do nothing and handle nothing
// until a subclass overrides them.
package com.alipay.mobile.h5container.api;

public class H5SimplePlugin implements H5Plugin {
    @Override
    public void onInitialize(H5CoreNode coreNode) {
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext context) {
        return false;
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        return false;
    }
}
