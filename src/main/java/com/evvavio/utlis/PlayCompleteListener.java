/*
 * Plays a clip once it finishes loading. On status 0 (success) it plays owner.soundId once at full
 * volume and normal rate, with no loop.
 */
package com.evvavio.utlis;

import android.media.SoundPool;
import android.util.Log;

class PlayCompleteListener implements SoundPool.OnLoadCompleteListener {
    final VoiceNavigator owner;

    PlayCompleteListener(VoiceNavigator owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int i, int status) {
        if (status == 0) {
            // Plays the owner's current soundId, not the sample ID i passed to this callback.
            int streamID = this.owner.soundPool.play(this.owner.soundId, 1.0F, 1.0F, 1, 0, 1.0F);
            Log.e("speak", "playVoice:" + this.owner.soundId + ";" + streamID);
        }

    }
}
