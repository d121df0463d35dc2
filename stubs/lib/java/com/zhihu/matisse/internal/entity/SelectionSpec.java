// Stand-in for the Matisse media picker (not served): the settings of the picker being opened.
package com.zhihu.matisse.internal.entity;

import android.content.pm.ActivityInfo;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.ImageEngine;

import java.util.Set;

public final class SelectionSpec {
    private static final SelectionSpec INSTANCE = new SelectionSpec();

    public Set<MimeType> mimeTypeSet = MimeType.ofAll();
    public boolean showSingleMediaType;
    public boolean capture;
    public CaptureStrategy captureStrategy;
    public boolean countable;
    public int maxSelectable = 1;
    public int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    public float thumbnailScale = 0.5f;
    public int themeId;
    public ImageEngine imageEngine;

    private SelectionSpec() {
    }

    public static SelectionSpec getInstance() {
        return INSTANCE;
    }

    /** Resets to the defaults for a new picker. */
    public static SelectionSpec getCleanInstance() {
        INSTANCE.mimeTypeSet = MimeType.ofAll();
        INSTANCE.showSingleMediaType = false;
        INSTANCE.capture = false;
        INSTANCE.captureStrategy = null;
        INSTANCE.countable = false;
        INSTANCE.maxSelectable = 1;
        INSTANCE.orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        INSTANCE.thumbnailScale = 0.5f;
        INSTANCE.themeId = 0;
        INSTANCE.imageEngine = null;
        return INSTANCE;
    }
}
