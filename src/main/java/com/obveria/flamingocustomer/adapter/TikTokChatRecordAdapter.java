/*
 * Binds chat-record rows that hold either text or a remote image. convert fills in the name and
 * time, then shows the content view for type 0 or the image view otherwise. Images load through
 * Glide as bitmaps and are sized on arrival to fit a square whose side is a fixed share of the
 * screen height.
 */
package com.obveria.flamingocustomer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.entity.TikTokChatRecordEntity;

public class TikTokChatRecordAdapter extends BaseQuickAdapter<TikTokChatRecordEntity, BaseViewHolder> {
    private int screenHeight = 0;
    private static final float IMAGE_MAX_HEIGHTORWIDTH = 0.3F;
    private Context context;

    public TikTokChatRecordAdapter(Context context) {
        super(R.layout.item_tiktok_chat_record);
        this.context = context;
        // The height is read once, in pixels, when the adapter is built, so every image is sized
        // against the same limit.
        screenHeight = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getHeight();
    }

    @Override
    protected void convert(BaseViewHolder helper, final TikTokChatRecordEntity item) {
        helper.setText(R.id.item_tiktok_chat_record_name, item.getNickName());
        helper.setText(R.id.item_tiktok_chat_record_time, item.getCreateTime());
        // Both views get an explicit visibility in each branch, because rows are reused and may
        // still show the other kind of content.
        if (item.getContentType() == 0) {
            helper.getView(R.id.item_tiktok_chat_record_content).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_tiktok_chat_record_iv).setVisibility(View.GONE);
            helper.setText(R.id.item_tiktok_chat_record_content, item.getContent());
        } else {
            helper.getView(R.id.item_tiktok_chat_record_content).setVisibility(View.GONE);
            helper.getView(R.id.item_tiktok_chat_record_iv).setVisibility(View.VISIBLE);
            final ImageView imageView = helper.getView(R.id.item_tiktok_chat_record_iv);
            //按屏幕高度比例缩放图片
            // The target belongs to the image view, so binding the row again cancels a load still
            // in flight.
            Glide.with(context).asBitmap()
                    .load(item.getContent())
                    .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                            ViewGroup.LayoutParams params = imageView.getLayoutParams();
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            // The longer side of the bitmap is set to this length and the other
                            // side keeps the aspect ratio. Images smaller than this are enlarged
                            // to it as well.
                            float max = IMAGE_MAX_HEIGHTORWIDTH * screenHeight;
                            // Example with a 2000 px screen, so max is 600: a 1200x800 bitmap
                            // becomes 600x400, a 500x1000 one becomes 300x600, and a square one
                            // becomes 600x600 through this branch.
                            if (width >= height) {
                                params.width = (int) max;
                                params.height = (int) (max * height / width);
                            } else {
                                params.height = (int) max;
                                params.width = (int) (max * width / height);
                            }
                            // The new size is applied before the bitmap is set, so the view is
                            // laid out with the scaled dimensions.
                            imageView.setLayoutParams(params);
                            imageView.setImageBitmap(resource);
                        }
                    });
        }
    }
}
