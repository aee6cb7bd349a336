// Stands in for Apache Cordova's org.apache.cordova.PluginResult (the Cordova Android framework is
// not on Maven Central): a status and a JSON-encoded message for the page's callback.
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginResult {
    public enum Status {
        NO_RESULT, OK, CLASS_NOT_FOUND_EXCEPTION, ILLEGAL_ACCESS_EXCEPTION, INSTANTIATION_EXCEPTION,
        MALFORMED_URL_EXCEPTION, IO_EXCEPTION, INVALID_ACTION, JSON_EXCEPTION, ERROR
    }

    public static final String[] StatusMessages = {"No result", "OK", "Class not found", "Illegal access",
            "Instantiation error", "Malformed url", "IO error", "Invalid action", "JSON error", "Error"};

    private final Status status;
    /**
     * Cordova's PluginResult also keeps a message type next to the message, and the bridge reads
     * it. This stub keeps only this encoded text, so it has no getMessageType.
     */
    private final String encodedMessage;
    private boolean keepCallback = false;

    public PluginResult(Status status) {
        this(status, StatusMessages[status.ordinal()]);
    }

    public PluginResult(Status status, String message) {
        this.status = status;
        this.encodedMessage = message == null ? "null" : JSONObject.quote(message);
    }

    public PluginResult(Status status, JSONObject message) {
        this.status = status;
        this.encodedMessage = message.toString();
    }

    public PluginResult(Status status, JSONArray message) {
        this.status = status;
        this.encodedMessage = message.toString();
    }

    public void setKeepCallback(boolean b) {
        keepCallback = b;
    }

    public boolean getKeepCallback() {
        return keepCallback;
    }

    public int getStatus() {
        return status.ordinal();
    }

    public String getMessage() {
        return encodedMessage;
    }
}
