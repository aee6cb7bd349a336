// Stand-in for mPaaS Nebula (H5 container): told how an H5 app update ends.
package com.mpaas.nebula.adapter.api;

public class MpaasNebulaUpdateCallback {
    public void onResult(boolean success, boolean isLimit) {
    }
}
