// Stand-in for the BigImageViewPager library (not served): start() opens ImagePreviewActivity on the
// chosen picture of the list.
package cc.shinichi.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import cc.shinichi.library.view.ImagePreviewActivity;

public class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context context;
    private int index;
    private List<String> imageList = new ArrayList<>();
    private boolean enableClickClose = true;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setImageList(List<String> imageList) {
        this.imageList = imageList == null ? new ArrayList<String>() : imageList;
        return this;
    }

    /** The stand-in has no zoom animation, drag-to-close or download button: the next three are kept for the caller. */
    public ImagePreview setZoomTransitionDuration(int duration) {
        return this;
    }

    public ImagePreview setEnableClickClose(boolean enable) {
        this.enableClickClose = enable;
        return this;
    }

    public ImagePreview setEnableDragClose(boolean enable) {
        return this;
    }

    public ImagePreview setShowDownButton(boolean show) {
        return this;
    }

    /**
     * The icon id is ignored in this stub, while the library uses it as the download button's
     * icon.
     */
    public ImagePreview setDownIconResId(int resId) {
        return this;
    }

    public void start() {
        if (context == null || imageList.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putStringArrayListExtra(ImagePreviewActivity.EXTRA_IMAGES, new ArrayList<>(imageList));
        intent.putExtra(ImagePreviewActivity.EXTRA_INDEX, Math.max(0, Math.min(index, imageList.size() - 1)));
        intent.putExtra(ImagePreviewActivity.EXTRA_CLICK_CLOSE, enableClickClose);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        context = null;
    }
}
