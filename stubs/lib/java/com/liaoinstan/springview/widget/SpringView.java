// Stand-in for the SpringView pull-to-refresh library (not served): a FrameLayout around one list.
// Pulling down while the list is at its top shows the header and, released far enough, calls
// onRefresh(); pulling up at its end shows the footer and calls onLoadmore(). The header or footer
// stays shown until onFinishFreshAndLoad().
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.liaoinstan.springview.container.BaseContainer;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;

public class SpringView extends FrameLayout {

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private OnFreshListener listener;
    private BaseContainer header;
    private BaseContainer footer;
    private View content;
    private boolean enableHeader = true;
    private boolean enableFooter = true;
    private final int touchSlop;
    private final int limit;
    private float downY;
    private float offset;
    private boolean dragging;
    private boolean working;

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        limit = (int) (56 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            content = getChildAt(0);
        }
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    /**
     * Takes only a DefaultHeader here; the real view accepts any header built on its base header
     * class.
     */
    public void setHeader(DefaultHeader header) {
        this.header = replace(this.header, header, Gravity.TOP);
    }

    public void setFooter(DefaultFooter footer) {
        this.footer = replace(this.footer, footer, Gravity.BOTTOM);
    }

    public void setEnableHeader(boolean enable) {
        this.enableHeader = enable;
    }

    public void setEnableFooter(boolean enable) {
        this.enableFooter = enable;
    }

    /** Ends a refresh or load-more: the header or footer slides away. */
    public void onFinishFreshAndLoad() {
        working = false;
        dragging = false;
        moveTo(0);
    }

    private BaseContainer replace(BaseContainer old, BaseContainer now, int gravity) {
        if (old != null) {
            removeView(old.getView());
        }
        if (now != null) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity);
            addView(now.getView(), lp);
            now.getView().setVisibility(INVISIBLE);
        }
        return now;
    }

    private View content() {
        if (content == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                if ((header == null || v != header.getView()) && (footer == null || v != footer.getView())) {
                    content = v;
                    break;
                }
            }
        }
        return content;
    }

    private boolean canPullDown() {
        View c = content();
        return enableHeader && c != null && !c.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View c = content();
        return enableFooter && c != null && !c.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (working) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
                    dragging = true;
                    downY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (working) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = (ev.getY() - downY) / 2;
                if (!dragging && ((dy > 0 && canPullDown()) || (dy < 0 && canPullUp()))) {
                    dragging = true;
                }
                if (dragging) {
                    if (dy > 0 && !canPullDown() || dy < 0 && !canPullUp()) {
                        dy = 0;
                    }
                    moveTo(dy);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void release(boolean up) {
        boolean wasDragging = dragging;
        dragging = false;
        if (up && wasDragging && offset >= limit) {
            working = true;
            moveTo(limit);
            if (header != null) {
                header.onState(BaseContainer.STATE_WORKING);
            }
            if (listener != null) {
                listener.onRefresh();
            }
        } else if (up && wasDragging && offset <= -limit) {
            working = true;
            moveTo(-limit);
            if (footer != null) {
                footer.onState(BaseContainer.STATE_WORKING);
            }
            if (listener != null) {
                listener.onLoadmore();
            }
        } else {
            moveTo(0);
        }
    }

    /**
     * Sets every translation at once with no animation, where the real view springs to its place.
     */
    private void moveTo(float y) {
        offset = y;
        View c = content();
        if (c != null) {
            c.setTranslationY(y);
        }
        if (header != null) {
            View h = header.getView();
            h.setVisibility(y > 0 ? VISIBLE : INVISIBLE);
            h.setTranslationY(y - Math.max(h.getHeight(), limit));
            if (!working) {
                header.onState(y >= limit ? BaseContainer.STATE_RELEASE : BaseContainer.STATE_PULL);
            }
        }
        if (footer != null) {
            View f = footer.getView();
            f.setVisibility(y < 0 ? VISIBLE : INVISIBLE);
            f.setTranslationY(y + Math.max(f.getHeight(), limit));
            if (!working) {
                footer.onState(y <= -limit ? BaseContainer.STATE_RELEASE : BaseContainer.STATE_PULL);
            }
        }
    }
}
