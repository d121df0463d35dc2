/*
 * Records one voice clip at a time from the microphone into a file. start creates the file and
 * recorder and begins a volume poll on the main thread. stop and cancel end the recording, and
 * release always drops the recorder and the poll, so isRecording is true exactly between a
 * successful start and the next stop. cancel also deletes the file, while stop leaves it for the
 * caller to read through getPath.
 */
package com.obveria.flamingocustomer.utils.audio;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;

/**
 * 用 MediaRecorder 录一段语音（AMR）到给定文件，录音时每 100 毫秒报一次音量等级（0 到 9）。
 */
public class AudioRecordManager {

    public interface OnRecordVolumeListener {
        void onRecordVolume(int volume);
    }

    /**
     * Non-null exactly while recording; isRecording and the volume poll both rely on this.
     */
    private MediaRecorder mediaRecorder;
    private File file;
    private long startTime;
    private OnRecordVolumeListener volumeListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every 100 ms until release removes it or the recorder is gone.
     */
    private final Runnable volumeTask = new Runnable() {
        @Override
        public void run() {
            if (mediaRecorder == null) {
                return;
            }
            if (volumeListener != null) {
                int amplitude = 0;
                try {
                    amplitude = mediaRecorder.getMaxAmplitude();
                } catch (Exception ignored) {
                }
                // Scales an amplitude of 0 to 32767 down to 0 to 9, e.g. 16384 * 10 / 32768 = 5;
                // min keeps the level at 9 at most.
                volumeListener.onRecordVolume(Math.min(9, amplitude * 10 / 32768));
            }
            handler.postDelayed(this, 100);
        }
    };

    public void setOnVolumeListener(OnRecordVolumeListener volumeListener) {
        this.volumeListener = volumeListener;
    }

    public boolean start(File file) {
        this.file = file;
        try {
            // Parent directories must exist before the recorder can write the file.
            file.getParentFile().mkdirs();
            file.createNewFile();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // MediaRecorder needs format and encoder set in this order, before setOutputFile and
            // prepare.
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(file.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            Log.e("LOGCAT", "record start=" + e);
            // A failed start releases the recorder and deletes the empty file, leaving the manager
            // idle.
            release();
            file.delete();
            return false;
        }
        // Timing starts only after the recorder has actually started.
        startTime = SystemClock.elapsedRealtime();
        handler.post(volumeTask);
        return true;
    }

    /** Stops and returns the recorded length in milliseconds. */
    public long stop() {
        // Length runs from the successful start to now on the monotonic clock.
        long time = SystemClock.elapsedRealtime() - startTime;
        try {
            if (mediaRecorder != null) {
                // MediaRecorder.stop throws when almost nothing was captured, as after a very
                // quick tap; the error is logged and release still runs.
                mediaRecorder.stop();
            }
        } catch (Exception e) {
            Log.e("LOGCAT", "record stop=" + e);
        }
        release();
        return time;
    }

    public void cancel() {
        // Stops first so the recorder lets go of the file before it is deleted.
        stop();
        if (file != null) {
            file.delete();
        }
    }

    public boolean isRecording() {
        return mediaRecorder != null;
    }

    public String getPath() {
        return file == null ? null : file.getAbsolutePath();
    }

    private void release() {
        // Removes the poll first so it cannot run against a released recorder.
        handler.removeCallbacks(volumeTask);
        if (mediaRecorder != null) {
            try {
                mediaRecorder.release();
            } catch (Exception ignored) {
            }
            mediaRecorder = null;
        }
    }
}
