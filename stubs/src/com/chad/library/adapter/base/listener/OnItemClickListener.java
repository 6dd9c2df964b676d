// Stand-in for BaseRecyclerViewAdapterHelper 2.x's OnItemClickListener: added to a
// RecyclerView as an item touch listener; a tap on a row (not the empty view) of a
// BaseQuickAdapter calls onSimpleItemClick with the row's adapter position.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (gestureDetector == null || recyclerView != rv) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent ev) {
                    return tapped(ev);
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    /**
     * Only the tap itself is acted on here; BRVAH's listener also sets the row's pressed state
     * while the row is being touched.
     */
    private boolean tapped(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return false;
        }
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || holder.getItemViewType() == BaseQuickAdapter.EMPTY_VIEW) {
            return false;
        }
        onSimpleItemClick((BaseQuickAdapter) recyclerView.getAdapter(), child, position);
        return true;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
