/*
 * Plays one audio URL with MediaPlayer and polls it once a second on a Handler. Each poll pauses
 * playback while the app reports it is at home and resumes it otherwise, unless setPause holds it.
 * Playback stops once the position passes 180 seconds. The flags share the state: isFinish marks
 * playback as over, pause marks an active pause, and setPause a manual hold. stop releases the
 * player but keeps the reference; setNull clears it.
 */
package com.torsanix.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.torsanix.App;

public class MusicUtils {
    private MediaPlayer player;
    private boolean isFinish = true;//播放已结束
    public boolean pause = false;//设置了pause
    public boolean setPause = false;//手动开关的设置

    public boolean isFinish() {
        return isFinish;
    }

    public void playAssets() {
    }

    public void play(String url) {
        Log.i("MusicUtils", "play.....");
        player = new MediaPlayer();
        player.reset();//把各项参数恢复到初始状态
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setLooping(false);
        // Both normal completion and playback errors end in stop, which releases the player and
        // resets the flags.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                //结束
                isFinish = true;
                MusicUtils.this.stop();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                //播放出错
                isFinish = true;
                MusicUtils.this.stop();
                return false;
            }
        });
        try {
            player.setDataSource(url);
            // prepare() is synchronous, so play blocks until the source loads. On failure the
            // player is released and play returns without starting the tick.
            player.prepare();
            player.start();
        } catch (Exception ex) {
            ex.printStackTrace();
            player.release();
            player = null;
            isFinish = true;
            return;
        }
        // The first tick fires one second after playback starts.
        handler.sendEmptyMessageDelayed(0, 1000);
        isFinish = false;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object, so
     * ticks and the pause, replay and stop calls they make run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once isFinish is true, a tick does nothing and schedules no further tick, which ends
            // the polling loop.
            if (!isFinish) {
                if (App.get().isHome()) {
                    pause();
                } else {
                    if (!setPause) {
                        replay();
                    }
                }
                // The next tick is queued before the position check; if stop runs below, that tick
                // sees isFinish and exits.
                if (!isFinish()) handler.sendEmptyMessageDelayed(0, 1000);
                Log.i("MusicUtils", "handleMessage....." + player.getCurrentPosition() / 1000);
                // 180000 ms is a three-minute cap on a single playback.
                if (player.getCurrentPosition() > 180000) {
                    stop();
                }
            }
        }
    };

    public void replay() {
        try {
            // Resumes only a player that pause() paused while playback was still unfinished.
            if (player != null && !isFinish && pause) {
                Log.i("MusicUtils", "replay.....");
                player.start();
                pause = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void pause() {
        if (player != null) {
            Log.i("MusicUtils", "pause.....");
            player.pause();
            pause = true;
        }
    }

    /**
     * Clears setPause and pause along with isFinish so the next play starts from a clean state;
     * exceptions from stop or release are ignored.
     */
    public void stop() {
        try {
            if (player != null) {
                Log.i("MusicUtils", "stop.....");
                player.stop();
                player.release();//应该停止播放时丢失此实例并不再使用它
                isFinish = true;
                setPause = false;
                pause = false;
            }
        } catch (Exception ex) {

        }
    }

    public void setNull() {
        // Drops the reference without releasing it, so later pause, replay and stop calls do
        // nothing.
        if (player != null) {
            Log.i("MusicUtils", "setNull.....");
            player = null;
        }
    }
}
