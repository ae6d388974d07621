/*
 * A move whose horizontal distance from the down point exceeds the vertical is not intercepted, so
 * this list won't take it from its children; all other events use RecyclerView's own interception.
 */
package com.norvodex.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A vertical RecyclerView that leaves mostly sideways drags to its parent (the pager of pages).
 */
public class BetterRecyclerView extends RecyclerView {

    private float downX, downY;

    public BetterRecyclerView(Context context) {
        super(context);
    }

    public BetterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(e.getX() - downX) > Math.abs(e.getY() - downY)) {
            // From a down at (0,0), a move to (30,10) lands here; one to (10,30) goes on to
            // RecyclerView.
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }
}
