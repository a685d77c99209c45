// Stand-in for the XRefreshView library: wraps one child; pulling it down refreshes, pulling it up loads more.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class XRefreshView extends FrameLayout {

    /** Override the calls wanted; onRefresh(true) hands on to onRefresh(). */
    public static class SimpleXRefreshListener {
        public void onRefresh() {
        }

        public void onRefresh(boolean isPullDown) {
            onRefresh();
        }

        public void onLoadMore(boolean isSilence) {
        }
    }

    private final int touchSlop;
    /** How far (px) the child must be pulled before release starts a refresh or load. */
    private final float trigger;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = false;
    private boolean moveHeadWhenDisabled = true;
    private boolean moveFootWhenDisabled = true;
    private int pinnedTime;
    private long lastRefreshTime = -1;
    private SimpleXRefreshListener listener;
    private View footerView;
    private boolean refreshing, loading;
    private float downY;
    private boolean dragging;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    /** Whether the content still follows a downward pull while pull-to-refresh is off. */
    public void setMoveHeadWhenDisablePullRefresh(boolean move) {
        moveHeadWhenDisabled = move;
    }

    /** Whether the content still follows an upward pull while load-more is off. */
    public void setMoveFootWhenDisablePullLoadMore(boolean move) {
        moveFootWhenDisabled = move;
    }

    /** How long (ms) the content stays pulled down after stopRefresh. */
    public void setPinnedTime(int time) {
        pinnedTime = time;
    }

    public void setXRefreshViewListener(SimpleXRefreshListener l) {
        listener = l;
    }

    /** Shown at the bottom while more is loading. */
    public void setCustomFooterView(View footer) {
        if (footerView != null) removeView(footerView);
        footerView = footer;
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
    }

    public void restoreLastRefreshTime(long time) {
        lastRefreshTime = time;
    }

    public long getLastRefreshTime() {
        return lastRefreshTime;
    }

    public void stopRefresh() {
        stopRefresh(true);
    }

    /** false: the refresh failed, and the last refresh time stays. */
    public void stopRefresh(boolean success) {
        if (success) lastRefreshTime = System.currentTimeMillis();
        refreshing = false;
        postDelayed(this::settle, pinnedTime);
    }

    public void stopLoadMore() {
        stopLoadMore(true);
    }

    /** false: the load failed. */
    public void stopLoadMore(boolean success) {
        loading = false;
        if (footerView != null) footerView.setVisibility(GONE);
        settle();
    }

    private View content() {
        return getChildCount() == 0 || getChildAt(0) == footerView ? null : getChildAt(0);
    }

    private void settle() {
        View child = content();
        if (child != null && !refreshing && !loading) child.animate().translationY(0).setDuration(200).start();
    }

    private boolean canPull(float dy) {
        View child = content();
        if (child == null || refreshing || loading) return false;
        if (dy > 0) return !child.canScrollVertically(-1) && (pullRefreshEnable || moveHeadWhenDisabled);
        return !child.canScrollVertically(1) && (pullLoadEnable || moveFootWhenDisabled);
    }

    /** Starts a drag once the finger has moved past the slop in a direction the child can't scroll. */
    private void track(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (!dragging && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            if (Math.abs(dy) > touchSlop && canPull(dy)) {
                dragging = true;
                downY = ev.getY();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        View child = content();
        if (!dragging || child == null) return true;
        float dy = (ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                child.setTranslationY(dy);
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                if (dy >= trigger && pullRefreshEnable) {
                    refreshing = true;
                    // No header is drawn, unlike XRefreshView; the content just stays lowered by
                    // the trigger distance while refreshing.
                    child.animate().translationY(trigger).setDuration(200).start();
                    if (listener != null) listener.onRefresh(true);
                } else if (-dy >= trigger && pullLoadEnable) {
                    loading = true;
                    if (footerView != null) footerView.setVisibility(VISIBLE);
                    child.animate().translationY(footerView != null ? -footerView.getHeight() : 0).setDuration(200).start();
                    // This is always false because this stub has no silent or automatic load-more,
                    // unlike XRefreshView, which passes true for those.
                    if (listener != null) listener.onLoadMore(false);
                } else {
                    settle();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                settle();
                break;
        }
        return true;
    }
}
