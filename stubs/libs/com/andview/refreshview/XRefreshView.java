/*
 * Small replacement of the XRefreshView library (com.andview.refreshview), written for this project
 * from its callers: a frame around the content view of the layout (its first child). Dragging down
 * at the top of the content, or up at its end, past a threshold and letting go refreshes or loads
 * more through the listener.
 */
package com.andview.refreshview;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

public class XRefreshView extends FrameLayout {

    public interface XRefreshViewListener {
        void onRefresh();

        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);

        /** direction is positive after a pull down, negative after a pull up. */
        void onRelease(float direction);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }

        @Override
        public void onRelease(float direction) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    }

    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private final float threshold;
    private View content;
    private XRefreshViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean autoLoadMore;
    private long lastRefreshTime;
    private float downY;
    /** 1 while pulling down at the top, -1 while pulling up at the end, 0 otherwise. */
    private int pulling;
    private boolean refreshing;
    private boolean loading;

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 60 * getResources().getDisplayMetrics().density;
        header = indicator(context, Gravity.TOP);
        footer = indicator(context, Gravity.BOTTOM);
    }

    private TextView indicator(Context context, int gravity) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setBackgroundColor(0xFFF0F0F0);
        view.setVisibility(GONE);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        addView(header);
        addView(footer);
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    /** Loads more as soon as the content is dragged up at its end, without a pull to let go of. */
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** Shows this time (ms) as the last refresh in the header. */
    public void restoreLastRefreshTime(long lastRefreshTime) {
        this.lastRefreshTime = lastRefreshTime;
    }

    public long getLastRefreshTime() {
        return lastRefreshTime;
    }

    public void stopRefresh() {
        refreshing = false;
        lastRefreshTime = System.currentTimeMillis();
        header.setVisibility(GONE);
    }

    public void stopLoadMore() {
        loading = false;
        footer.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pulling == 0) {
            startPull(ev.getY() - downY);
        }
        return pulling != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pulling == 0) {
                    startPull(dy);
                } else if (pulling > 0) {
                    String label = dy >= threshold ? "松开刷新" : "下拉刷新";
                    if (lastRefreshTime > 0) {
                        label += "  上次刷新 " + DateFormat.format("MM-dd HH:mm", lastRefreshTime);
                    }
                    // While pulling, only the header label changes and the content stays where it
                    // is, unlike XRefreshView, where the header and content follow the finger.
                    show(header, label);
                    if (listener != null) {
                        listener.onHeaderMove(Math.min(dy / threshold, 1), (int) dy);
                    }
                } else if (!autoLoadMore) {
                    show(footer, -dy >= threshold ? "松开加载更多" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (pulling != 0 && listener != null) {
                    listener.onRelease(dy);
                }
                if (pulling > 0 && dy >= threshold) {
                    refreshing = true;
                    show(header, "正在刷新...");
                    if (listener != null) {
                        listener.onRefresh();
                        listener.onRefresh(true);
                    }
                } else if (pulling < 0 && !autoLoadMore && -dy >= threshold) {
                    loadMore();
                } else {
                    if (!refreshing) {
                        header.setVisibility(GONE);
                    }
                    if (!loading) {
                        footer.setVisibility(GONE);
                    }
                }
                pulling = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                pulling = 0;
                return true;
            default:
                return true;
        }
    }

    private void startPull(float dy) {
        if (refreshing || loading) {
            return;
        }
        if (dy > touchSlop && pullRefreshEnable && !content.canScrollVertically(-1)) {
            pulling = 1;
        } else if (dy < -touchSlop && pullLoadEnable && !content.canScrollVertically(1)) {
            pulling = -1;
            if (autoLoadMore) {
                loadMore();
            }
        }
    }

    private void loadMore() {
        loading = true;
        show(footer, "正在加载...");
        if (listener != null) {
            listener.onLoadMore(false);
        }
    }

    private static void show(TextView indicator, String label) {
        indicator.setText(label);
        indicator.setVisibility(VISIBLE);
    }
}
