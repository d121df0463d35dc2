// Stand-in for the VideoProcessor transcoder (hardware MediaCodec; not served): process() copies the
// input video to the output path unchanged, on the calling thread, and reports progress up to 1.0.
package com.hw.videoprocessor;

import android.content.Context;

import com.hw.videoprocessor.util.VideoProgressListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoProcessor {

    public static Processor processor(Context context) {
        return new Processor(context);
    }

    public static class Processor {
        private final Context context;
        private String input;
        private String output;
        private VideoProgressListener listener;

        Processor(Context context) {
            this.context = context;
        }

        public Processor input(String input) {
            this.input = input;
            return this;
        }

        public Processor output(String output) {
            this.output = output;
            return this;
        }

        public Processor progressListener(VideoProgressListener listener) {
            this.listener = listener;
            return this;
        }

        public void process() throws Exception {
            if (input == null || output == null) {
                throw new IllegalArgumentException("input and output must be set");
            }
            File in = new File(input);
            if (!in.isFile()) {
                throw new IOException("No such video: " + input);
            }
            File out = new File(output);
            File dir = out.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            long total = Math.max(1, in.length());
            long done = 0;
            byte[] buf = new byte[64 * 1024];
            InputStream is = new FileInputStream(in);
            try {
                OutputStream os = new FileOutputStream(out);
                try {
                    int n;
                    // The library decodes and re-encodes the video with MediaCodec, so the
                    // output's size and bitrate can change; this stub writes the input bytes out
                    // as they are, so the output is a byte-for-byte copy.
                    while ((n = is.read(buf)) > 0) {
                        os.write(buf, 0, n);
                        done += n;
                        if (listener != null && done < total) {
                            listener.onProgress(done / (float) total);
                        }
                    }
                } finally {
                    os.close();
                }
            } finally {
                is.close();
            }
            if (listener != null) {
                listener.onProgress(1f);
            }
        }
    }
}
