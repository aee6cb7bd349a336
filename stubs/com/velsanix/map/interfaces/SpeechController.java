// Stand-in for the indoor navigation SDK's com.velsanix.map.interfaces.SpeechController: the voice prompt
// player the SDK's guidance engine speaks through.
package com.velsanix.map.interfaces;

import android.content.Context;

public interface SpeechController {
    void initialize(Context context);

    void initSpeechSynthesizer();

    void startSpeaking(String text);

    void stopSpeaking();

    void unInitialize();
}
