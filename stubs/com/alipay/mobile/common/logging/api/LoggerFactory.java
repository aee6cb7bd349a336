// Stand-in for mPaaS's logging LoggerFactory: the trace logger writes to android.util.Log; the behaviour logger
// writes each event to the log too; the log context keeps the user id.
package com.alipay.mobile.common.logging.api;

public class LoggerFactory {
    private static final TraceLogger TRACE = new TraceLogger();
    private static final BehavorLogger BEHAVOR = new BehavorLogger();
    private static final LogContext CONTEXT = new LogContext();

    public static TraceLogger getTraceLogger() {
        return TRACE;
    }

    public static BehavorLogger getBehavorLogger() {
        return BEHAVOR;
    }

    public static LogContext getLogContext() {
        return CONTEXT;
    }
}
