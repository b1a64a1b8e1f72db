/*
 * Small replacement of the Android-PullToRefresh library (com.handmark.pulltorefresh.library),
 * written for this project from its callers: the pull-to-refresh wrapper of a GridView (no header:
 * item positions start at 0).
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        return new GridView(context, attrs);
    }
}
