package com.evvavio.utlis;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.velsanix.foundation.utils.SdkConstants;

import java.io.File;

/**
 * Receives the DownloadUtil result for one clip; voiceFile is the cache file at filePath. Success
 * plays it. Failure and any other message move it to baseDir/temp, so a partial file is not reused
 * from cache.
 */
class DownloadHandler extends Handler {
    private final String filePath;
    private final File voiceFile;
    private final String baseDir;
    final VoiceNavigator owner;

    DownloadHandler(VoiceNavigator owner, String filePath, File voiceFile, String baseDir) {
        this.owner = owner;
        this.filePath = filePath;
        this.voiceFile = voiceFile;
        this.baseDir = baseDir;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == SdkConstants.MSG_DOWNLOAD_SUCCESS) {
            this.owner.prepareSound(this.filePath);

        } else if (msg.what == SdkConstants.MSG_DOWNLOAD_FAILED) {
            Log.e("speak", "downloadVoice:msg.what=" + msg.what);
            this.voiceFile.renameTo(new File(this.baseDir + "temp"));

        } else {
            Log.e("speak", "downloadVoice:msg.what=" + msg.what);
            this.voiceFile.renameTo(new File(this.baseDir + "temp"));
        }

    }
}
