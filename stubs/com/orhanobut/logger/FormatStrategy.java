// Stand-in for orhanobut Logger 2 (com.orhanobut.logger), which no registry here serves:
// how a log line is written.
package com.orhanobut.logger;

public interface FormatStrategy {
    void log(int priority, String tag, String message);
}
