/*
 * Small replacement of the Android-PullToRefresh library (com.handmark.pulltorefresh.library),
 * written for this project from its callers: the texts of one end's pull indicator.
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
