// Stand-in for the BigImageViewPager library (not served): a black screen paging through the
// pictures with Glide, opened on the chosen one; a tap closes it when click-close is on.
package cc.shinichi.library.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewActivity extends Activity {
    public static final String EXTRA_IMAGES = "cc.shinichi.library.images";
    public static final String EXTRA_INDEX = "cc.shinichi.library.index";
    public static final String EXTRA_CLICK_CLOSE = "cc.shinichi.library.clickClose";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> list = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        final List<String> images = list == null ? new ArrayList<String>() : list;
        final boolean clickClose = getIntent().getBooleanExtra(EXTRA_CLICK_CLOSE, true);
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The picture is shown in a plain ImageView, so it cannot be pinch-zoomed, unlike
                // the library, which shows pictures in a zoomable view.
                ImageView iv = new ImageView(ImagePreviewActivity.this);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickClose) {
                            finish();
                        }
                    }
                });
                Glide.with(ImagePreviewActivity.this).load(images.get(position)).into(iv);
                container.addView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_INDEX, 0), false);
        setContentView(pager);
    }
}
