// Stand-in for the indoor navigation SDK's com.evvavio.core.GuidanceCallback: guidance reached its end
// (onCompleteWithCleanup: arrived on a real walk; onComplete: a simulated walk ended).
package com.evvavio.core;

public interface GuidanceCallback {
    void onCompleteWithCleanup();

    void onComplete();
}
