/*
 * Adds load-more to pull-to-refresh. The first ListView child, looked up at layout or when a
 * listener is set, gets a scroll listener; when scrolling stops with the last row visible, load()
 * calls the listener. isLoading is set by load() and cleared only through setLoading, so it blocks
 * repeat calls, and so does an ongoing refresh.
 */
package com.vellalor.knight.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * SwipeRefreshLayout that also loads more: when scrolling of its ListView comes to rest on the
 * last item, OnLoadListener.onLoad() is called once until setLoading(false).
 */
public class RefreshLayout extends SwipeRefreshLayout {
    private ListView mListView;
    private OnLoadListener mOnLoadListener;
    private boolean isLoading = false;

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        findListView();
    }

    private void findListView() {
        // Once a list is found, later layouts skip the search. Until then every layout searches
        // again.
        if (mListView != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ListView) {
                mListView = (ListView) child;
                // This replaces any scroll listener the list already had.
                mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        // The list must be non-empty and its final position visible: with 12 rows,
                        // the last visible position must be 11.
                        if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
                            load();
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    }
                });
                return;
            }
        }
    }

    private void load() {
        // No load during a refresh, without a listener, or while an earlier load has not been
        // ended through setLoading(false).
        if (!isLoading && !isRefreshing() && mOnLoadListener != null) {
            isLoading = true;
            mOnLoadListener.onLoad();
        }
    }

    public void setOnLoadListener(OnLoadListener loadListener) {
        // Searching here too means a listener set before the first layout still gets the list
        // hooked up, if the list is already a child.
        findListView();
        mOnLoadListener = loadListener;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public interface OnLoadListener {
        void onLoad();
    }
}
