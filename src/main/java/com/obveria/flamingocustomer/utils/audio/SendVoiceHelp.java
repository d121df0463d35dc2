/*
 * Drives hold-to-talk on a button through one shared instance. Touch down starts an
 * AudioRecordManager recording and a 60-second timer. Moves flip a discard flag when the finger
 * passes above the button, and up or cancel finish the recording. If the timer fires while the
 * finger is still down, it finishes the clip as a success. finish always removes the timer and
 * either deletes the clip or hands its path and length to the listener.
 */
package com.obveria.flamingocustomer.utils.audio;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;

/**
 * 按住说话：按下开始录音，上滑超过按钮高度为取消，松开时取消或交出录音（路径和毫秒数）；满 60 秒自动结束。
 */
public class SendVoiceHelp {
    /** 最长录音时间 */
    public static final long MAX_TIME = 60 * 1000;

    public interface OnInteractionListener {
        void onStartRecord();

        void onRecordCancel(String msg);

        void onMaxTime();

        void onMoveToDiscard();

        void onMoveToComplete();

        void onRecordSuccess(String path, long time);
    }

    private static SendVoiceHelp instance;
    /**
     * One recorder serves the whole app, so only one button can record at a time.
     */
    private final AudioRecordManager recordManager = new AudioRecordManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set on every touch event, so callbacks go to the listener of the button touched last.
     */
    private OnInteractionListener listener;
    /**
     * True while the finger is above the button; it is read when the touch ends.
     */
    private boolean discard;

    public static synchronized SendVoiceHelp getInstance() {
        if (instance == null) {
            instance = new SendVoiceHelp();
        }
        return instance;
    }

    public void setOnVolumeListener(AudioRecordManager.OnRecordVolumeListener volumeListener) {
        recordManager.setOnVolumeListener(volumeListener);
    }

    private final Runnable maxTimeTask = new Runnable() {
        @Override
        public void run() {
            // Skips when the recording has already ended before the timer fired.
            if (recordManager.isRecording() && listener != null) {
                listener.onMaxTime();
                // At the time limit the clip is kept and delivered as a success.
                finish(false);
            }
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    public void takeOnLongTouchToCancel(final TextView textView, final OnInteractionListener interactionListener) {
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                listener = interactionListener;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Clears the flag left over from the previous gesture.
                        discard = false;
                        // Each press records into a new timestamped .amr file under
                        // cacheDir/voice.
                        File file = new File(v.getContext().getCacheDir(), "voice/" + System.currentTimeMillis() + ".amr");
                        if (!recordManager.start(file)) {
                            // start has already released the recorder and deleted the file at this
                            // point.
                            listener.onRecordCancel("录音失败，请检查录音权限");
                            return true;
                        }
                        textView.setText("松开 结束");
                        listener.onStartRecord();
                        handler.postDelayed(maxTimeTask, MAX_TIME);
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // After a failed start, or an auto-finish at 60 s, moves are ignored.
                        if (!recordManager.isRecording()) {
                            return true;
                        }
                        // getY is relative to the button's top, so with a 120 px button the finger
                        // must go above y = -120 to count as discard.
                        boolean out = event.getY() < -v.getHeight();
                        // The listener hears only changes of state, not every move.
                        if (out != discard) {
                            discard = out;
                            if (out) {
                                listener.onMoveToDiscard();
                            } else {
                                listener.onMoveToComplete();
                            }
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // The label resets even when the timer already ended the recording.
                        textView.setText("按住 说话");
                        if (recordManager.isRecording()) {
                            // A system cancel always discards; otherwise the discard flag decides.
                            finish(discard || event.getAction() == MotionEvent.ACTION_CANCEL);
                        }
                        return true;
                }
                return false;
            }
        });
    }

    private void finish(boolean cancel) {
        handler.removeCallbacks(maxTimeTask);
        if (cancel) {
            recordManager.cancel();
            // An empty message marks a user cancel, unlike the failure text sent when start fails.
            listener.onRecordCancel("");
        } else {
            // getPath still works after stop, because stop keeps the file field.
            long time = recordManager.stop();
            listener.onRecordSuccess(recordManager.getPath(), time);
        }
    }
}
