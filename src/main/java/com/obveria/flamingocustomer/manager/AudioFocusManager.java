/*
 * Wraps audio focus for short playback. requestTheAudioFocus stores the listener and asks for
 * transient focus on the music stream. onAudioFocusChange turns a gain into start and a loss into
 * pause, and releaseTheAudioFocus gives the focus back. The system service is fetched once from
 * the application context and reused.
 */
package com.obveria.flamingocustomer.manager;

import android.content.Context;
import android.media.AudioManager;

import com.obveria.flamingocustomer.app.MyApplication;

/**
 * 播放语音前申请音频焦点，失去焦点时通知 pause，重新得到时通知 start；播完释放。
 */
public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {

    public interface AudioListener {
        void pause();

        void start();
    }

    private AudioListener audioListener;
    private AudioManager audioManager;

    public boolean requestTheAudioFocus(AudioListener audioListener) {
        // Stored before the request, so it is kept even when the request is refused.
        this.audioListener = audioListener;
        if (audioManager == null) {
            audioManager = (AudioManager) MyApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
        }
        // True only when the system grants focus at once; a missing service or any other answer
        // gives false.
        return audioManager != null && audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void releaseTheAudioFocus() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (audioListener == null) {
            return;
        }
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            audioListener.start();
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            audioListener.pause();
        }
    }
}
