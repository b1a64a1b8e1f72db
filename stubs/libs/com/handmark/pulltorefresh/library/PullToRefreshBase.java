/*
 * Small replacement of the Android-PullToRefresh library (com.handmark.pulltorefresh.library),
 * written for this project from its callers: a vertical layout of a start indicator, the
 * refreshable list and an end indicator. Dragging down at the top, or up at the end, past a
 * threshold and letting go calls the listener for that end, when the Mode allows it.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout {

    /**
     * Only two of the library's modes: the library also has DISABLED, PULL_FROM_END and
     * MANUAL_REFRESH_ONLY.
     */
    public enum Mode {
        /** Pull down at the top only. */
        PULL_FROM_START,
        /** Pull down at the top and up at the end. */
        BOTH
    }

    public interface OnRefreshListener2<V extends AbsListView> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final Indicator startIndicator;
    private final Indicator endIndicator;
    private final int touchSlop;
    private final float threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private float downY;
    /** 1 while pulling down at the top, -1 while pulling up at the end, 0 otherwise. */
    private int pulling;
    private boolean refreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 60 * getResources().getDisplayMetrics().density;
        startIndicator = new Indicator(context, "下拉刷新", "松开刷新", "正在刷新...");
        endIndicator = new Indicator(context, "上拉加载", "松开加载", "正在加载...");
        // The list takes the attributes of the tag (columns, divider...), but not its id or visibility.
        refreshableView = createRefreshableView(context, attrs);
        refreshableView.setId(android.R.id.list);
        refreshableView.setVisibility(VISIBLE);
        addView(startIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(endIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /** The callers ask for one end at a time: (true, false) is the start, (false, true) the end. */
    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        // includeEnd is ignored, so (true, true) gives the start indicator alone; the library's
        // proxy passes each label to both ends.
        return includeStart ? startIndicator : endIndicator;
    }

    public void onRefreshComplete() {
        refreshing = false;
        startIndicator.setVisibility(GONE);
        endIndicator.setVisibility(GONE);
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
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
                } else {
                    Indicator indicator = pulling > 0 ? startIndicator : endIndicator;
                    indicator.show(Math.abs(dy) >= threshold ? indicator.releaseLabel : indicator.pullLabel);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (pulling != 0 && Math.abs(dy) >= threshold) {
                    refreshing = true;
                    if (pulling > 0) {
                        startIndicator.show(startIndicator.refreshingLabel);
                        if (listener != null) {
                            listener.onPullDownToRefresh(this);
                        }
                    } else {
                        endIndicator.show(endIndicator.refreshingLabel);
                        if (listener != null) {
                            listener.onPullUpToRefresh(this);
                        }
                    }
                } else if (!refreshing) {
                    onRefreshComplete();
                }
                pulling = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (!refreshing) {
                    onRefreshComplete();
                }
                pulling = 0;
                return true;
            default:
                return true;
        }
    }

    private void startPull(float dy) {
        if (refreshing) {
            return;
        }
        if (dy > touchSlop && !refreshableView.canScrollVertically(-1)) {
            pulling = 1;
        } else if (dy < -touchSlop && mode == Mode.BOTH && !refreshableView.canScrollVertically(1)) {
            pulling = -1;
        }
    }

    /** One end's indicator: a line of text, hidden unless a pull or a refresh is going on. */
    private static class Indicator extends TextView implements ILoadingLayout {
        CharSequence pullLabel;
        CharSequence releaseLabel;
        CharSequence refreshingLabel;

        Indicator(Context context, CharSequence pull, CharSequence release, CharSequence refreshing) {
            super(context);
            pullLabel = pull;
            releaseLabel = release;
            refreshingLabel = refreshing;
            setGravity(Gravity.CENTER);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            setPadding(0, padding, 0, padding);
            setVisibility(GONE);
        }

        void show(CharSequence label) {
            setText(label);
            setVisibility(VISIBLE);
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            this.pullLabel = pullLabel;
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            this.refreshingLabel = refreshingLabel;
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            this.releaseLabel = releaseLabel;
        }
    }
}
