/*
 * Claims a gesture for itself once the finger moves past the touch slop from its down point, then
 * shifts the view by each finger step, clamped inside the parent; a gesture that stays within the
 * slop is left to the children.
 */
package com.norvodex.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 可拖动的浮动广告容器: a drag moves it with the finger, kept inside its parent; a tap without a
 * drag goes to its children (the ad image and the close button).
 */
public class DragFloatView extends FrameLayout {

    private float lastX, lastY;
    private boolean dragging;
    private final int touchSlop;

    public DragFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = android.view.ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Screen coordinates, because view-local ones would shift as the view itself moves.
            lastX = ev.getRawX();
            lastY = ev.getRawY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Measured from the down point, since lastX and lastY change only once the drag is
            // taken.
            dragging = Math.abs(ev.getRawX() - lastX) > touchSlop || Math.abs(ev.getRawY() - lastY) > touchSlop;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            moveBy(ev.getRawX() - lastX, ev.getRawY() - lastY);
            lastX = ev.getRawX();
            lastY = ev.getRawY();
        }
        return true;
    }

    private void moveBy(float dx, float dy) {
        View parent = (View) getParent();
        float x = getX() + dx, y = getY() + dy;
        if (parent != null) {
            // In a 500px-wide parent a 100px-wide view keeps x between 0 and 400.
            x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
        }
        setX(x);
        setY(y);
    }
}
