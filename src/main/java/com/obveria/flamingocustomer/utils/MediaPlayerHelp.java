/*
 * Wraps one-shot playback of a voice clip from a path or URL. initMediaPlay wires the three player
 * callbacks straight to the caller's MediaListener, sets the source and starts asynchronous
 * preparation, so playback can only begin from onPrepared. Every player it returns, even one whose
 * setup failed, must later go through destroyMedia.
 */
package com.obveria.flamingocustomer.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * 语音播放：按地址建一个 MediaPlayer 并异步准备，准备好、播完、出错都回调给调用方；用完由 destroyMedia 释放。
 */
public class MediaPlayerHelp {

    public interface MediaListener {
        void onCompletion(MediaPlayer mp);

        void onPrepared(MediaPlayer mp);

        boolean onError(MediaPlayer mp, int what, int extra);
    }

    /**
     * listener must not be null, because each callback calls it without checking.
     */
    public static MediaPlayer initMediaPlay(final MediaListener listener, String url) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    listener.onCompletion(mp);
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    listener.onPrepared(mp);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // The listener's return value tells MediaPlayer whether the error was handled;
                    // false makes MediaPlayer also call onCompletion.
                    return listener.onError(mp, what, extra);
                }
            });
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e("LOGCAT", "initMediaPlay=" + e);
        }
        return mediaPlayer;
    }

    public static void destroyMedia(MediaPlayer mediaPlayer) {
        if (mediaPlayer == null) {
            return;
        }
        try {
            // isPlaying can throw in some player states, so the stop is guarded and release still
            // runs.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (Exception ignored) {
        }
        mediaPlayer.release();
    }
}
