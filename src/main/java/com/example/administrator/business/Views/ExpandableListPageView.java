package com.example.administrator.business.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * An ExpandableListView that loads by pages: when the user stops scrolling at the last row, it
 * asks the listener for the next page (page index 1, 2, ...). A footer shows a progress bar and a
 * message while a page loads.
 */
public class ExpandableListPageView extends ExpandableListView implements AbsListView.OnScrollListener {
    private OnPageLoadListener onPageLoadListener;
    /**
     * Default of 10 applies until setPageSize is called.
     */
    private int pageSize = 10;
    /**
     * Never reset, so a new list in the same view keeps counting up from the last page asked for.
     */
    private int pageIndex = 0;
    private LinearLayout footer;
    private TextView loadMessage;

    public ExpandableListPageView(Context context) {
        super(context);
        init(context);
    }

    public ExpandableListPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        // 10 dp in pixels, e.g. 20 px at density 2.0; the cast truncates.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        footer.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        loadMessage = new TextView(context);
        loadMessage.setPadding(padding, 0, 0, 0);
        footer.addView(loadMessage);
        footer.setVisibility(View.GONE);
        // Added here in the constructor, before any adapter is set. The footer is not selectable
        // and counts as the last row of getCount().
        addFooterView(footer, null, false);
        // The view is its own scroll listener; setting another one stops page requests.
        setOnScrollListener(this);
    }

    public void setOnPageLoadListener(OnPageLoadListener onPageLoadListener) {
        this.onPageLoadListener = onPageLoadListener;
    }

    /** Number of groups per page, passed back to the listener. */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /** Shows or hides the loading footer. */
    public void setProggressBarVisible(boolean visible) {
        footer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLoadMessage(String message) {
        loadMessage.setText(message);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when scrolling stops. Since the footer is the last row, this means the footer
        // has been reached, even while it is hidden. canLoadData is asked last, so only at the
        // bottom.
        if (scrollState == SCROLL_STATE_IDLE && onPageLoadListener != null
                && getLastVisiblePosition() == getCount() - 1 && onPageLoadListener.canLoadData()) {
            // Incremented before the call, so the first request carries 1.
            pageIndex++;
            onPageLoadListener.onPageChanging(pageSize, pageIndex);
        }
    }

    /**
     * Required by OnScrollListener; paging uses only the idle state.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface OnPageLoadListener {
        /** Load page pageIndex (0 is the first page) of pageSize groups. */
        void onPageChanging(int pageSize, int pageIndex);

        /** Whether a further page may be asked for now. */
        boolean canLoadData();
    }
}
