/*
 * Shows a three-page full-screen image walkthrough in a pager with an indicator, then leads to the
 * login screen. onCreate binds the views, attaches the adapter and wires the listeners. The
 * page-change listener keeps the end flag and the login text's visibility in step with the current
 * page. A gesture detector, fed from the pager's touch events, reads that flag and leaves on a
 * left fling from the last page. The skip text, the login text and that fling each start
 * LoginActivity and finish this screen without a closing animation.
 */
package com.obveria.flamingocustomer.view.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.obveria.flamingocustomer.R;

public class GuideActivity extends FragmentActivity {

    @BindView(R.id.guide_viewPager)
    ViewPager guideViewPager;
    @BindView(R.id.guide_indicator)
    Indicator guideIndicator;
    @BindView(R.id.guide_jump_tv)
    TextView guideJumpTv;
    @BindView(R.id.guide_login_tv)
    TextView guideLoginTv;

    /**
     * Receives every touch on the pager through the touch listener set in onCreate; its fling
     * callback reads end.
     */
    private GestureDetector gestureDetector;
    private LayoutInflater inflate;
    /**
     * Page backgrounds in display order; the array length sets both the page count and the index
     * of the last page.
     */
    private int[] images = {R.mipmap.p1, R.mipmap.p2, R.mipmap.p3};
    /**
     * True only while the last page is selected; onPageSelected sets it and the fling handler
     * reads it, so it starts false for page 0.
     */
    private boolean end = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Must run after setContentView so the bound views can be found in the inflated layout.
        ButterKnife.bind(this);
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(guideIndicator, guideViewPager);
        // Assigned before setAdapter because the adapter's getViewForTab uses inflate as soon as
        // the indicator asks for tabs.
        inflate = LayoutInflater.from(getApplicationContext());
        indicatorViewPager.setAdapter(adapter);
        GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A negative difference means the finger moved right to left between the down and
                // up events.
                if (e2.getX() - e1.getX() < 0) {
                    //如果是到了最后一页并且是向左边滑动，则进入登录页面
                    if (end) {
                        Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
                return true;
            }
        };
        gestureDetector = new GestureDetector(this, listener);
        guideViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The login text is shown only on page index 2, the third page, and hidden on the
                // others.
                if (position == 2) {
                    guideLoginTv.setVisibility(View.VISIBLE);
                } else {
                    guideLoginTv.setVisibility(View.GONE);
                }
                // With three images the last index is 3 - 1 = 2, so end becomes true on the third
                // page and false on any other.
                end = position == (images.length - 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        guideViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Returning false leaves the event to the ViewPager so normal swiping still works;
                // the detector only observes.
                return false;
            }
        });
        guideJumpTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
        guideLoginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations makes every exit from this screen, including all three
        // login paths, close without a transition.
        overridePendingTransition(0, 0);
    }

    /**
     * A field initializer runs at construction, before onCreate, so adapter is already set when
     * setAdapter is called.
     */
    private IndicatorViewPager.IndicatorPagerAdapter adapter =new IndicatorViewPager.IndicatorViewPagerAdapter() {
        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView==null) {
                // Inflated once per tab and reused as is; no per-position content is set.
                convertView = inflate.inflate(R.layout.tab_guide, container, false);
            }
            return convertView;
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = new View(getApplicationContext());
                convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // Set on every call, not only on creation, because a recycled view may still show
            // another page's image.
            convertView.setBackgroundResource(images[position]);
            return convertView;
        }

        @Override
        public int getCount() {
            return images.length;
        }
    };
}
