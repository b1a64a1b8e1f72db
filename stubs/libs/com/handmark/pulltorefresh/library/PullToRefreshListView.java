/*
 * Small replacement of the Android-PullToRefresh library (com.handmark.pulltorefresh.library),
 * written for this project from its callers: the pull-to-refresh wrapper of a ListView.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        // Like the original, the list holds a header of its own, so item clicks report the first
        // row as position 1 (the callers subtract 1).
        listView.addHeaderView(new FrameLayout(context), null, false);
        return listView;
    }
}
