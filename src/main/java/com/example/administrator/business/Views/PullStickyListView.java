package com.example.administrator.business.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView for sectioned lists; its adapter tells which view types are section headers
 * (BillAdapter's month rows).
 */
public class PullStickyListView extends ListView {

    public PullStickyListView(Context context) {
        super(context);
    }

    public PullStickyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Any adapter given for pinned sections must implement this as well as ListAdapter.
     */
    public interface PinnedSectionListAdapter extends ListAdapter {
        /** True for the view type of the rows that head a section. */
        boolean isItemViewTypePinned(int viewType);
    }
}
