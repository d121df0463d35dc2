// Stand-in for the VideoProcessor transcoder (MediaCodec; not served): told how far processing is
// (0..1).
package com.hw.videoprocessor.util;

public interface VideoProgressListener {
    void onProgress(float progress);
}
