// Stand-in for orhanobut Logger 2 (com.orhanobut.logger): writes each line to logcat under its tag,
// with the thread's name first when asked.
package com.orhanobut.logger;

import android.util.Log;

public class PrettyFormatStrategy implements FormatStrategy {
    private final boolean showThreadInfo;
    private final String tag;

    private PrettyFormatStrategy(Builder builder) {
        this.showThreadInfo = builder.showThreadInfo;
        this.tag = builder.tag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void log(int priority, String onceTag, String message) {
        // Each message goes out as one plain line, without the border lines and method call lines
        // that Logger's PrettyFormatStrategy draws around it.
        String line = showThreadInfo ? "[" + Thread.currentThread().getName() + "] " + message : message;
        Log.println(priority, onceTag != null ? tag + "-" + onceTag : tag, line);
    }

    public static class Builder {
        private boolean showThreadInfo = true;
        private String tag = "PRETTY_LOGGER";

        public Builder showThreadInfo(boolean show) {
            this.showThreadInfo = show;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public PrettyFormatStrategy build() {
            return new PrettyFormatStrategy(this);
        }
    }
}
