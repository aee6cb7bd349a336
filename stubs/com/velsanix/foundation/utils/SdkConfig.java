// Stand-in for the indoor navigation SDK's com.velsanix.foundation.utils.SdkConfig: the parameters the host
// sets (EvvaVio.setParam) and the settings read from them. The voice service address has no known public
// default here: it is the parameter "voiceServiceUrl", else a placeholder host (the app's HTTP redirect,
// -Dapp.server, applies to it as to the app's own requests).
package com.velsanix.foundation.utils;

import java.util.HashMap;

public class SdkConfig {
    public static final String DEFAULT_VOICE_SERVICE_URL = "https://voice.evvavio.com/tts?";
    private static SdkConfig instance;
    private final HashMap<String, String> params = new HashMap<String, String>();
    private String dataFolder = "";

    public static synchronized SdkConfig getInstance() {
        if (instance == null) {
            instance = new SdkConfig();
        }
        return instance;
    }

    public void setParam(String key, String value) {
        params.put(key, value);
    }

    public String getParam(String key, String defaultValue) {
        String v = params.get(key);
        return v == null ? defaultValue : v;
    }

    /** The folder of the building whose data is loaded (its building id). */
    public String getDataFolder() {
        return dataFolder;
    }

    public void setDataFolder(String dataFolder) {
        this.dataFolder = dataFolder;
    }

    public boolean isVoiceEnabled() {
        return !"false".equals(getParam("voice", "true"));
    }

    public String getVoiceServiceUrl() {
        return getParam("voiceServiceUrl", DEFAULT_VOICE_SERVICE_URL);
    }

    public String getVoiceAppId() {
        return getParam("voiceAppId", "");
    }

    public String getVoiceAppKey() {
        return getParam("voiceAppKey", "");
    }

    public boolean isSimulate() {
        return "true".equals(getParam("simulate", "false"));
    }
}
