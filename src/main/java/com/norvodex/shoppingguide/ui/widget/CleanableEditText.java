/*
 * Shows the clear icon as the right compound drawable only while there is text, rechecked after
 * each edit; lifting a finger over its strip empties the text.
 */
package com.norvodex.shoppingguide.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dataoke.shoppingguide.app1161112.R;

/**
 * EditText with a clear button at its right end, shown while it holds text; a tap on it empties
 * the text.
 */
public class CleanableEditText extends AppCompatEditText {

    private final Drawable clearDrawable;

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDrawable = ContextCompat.getDrawable(context, R.drawable.icon_edit_clear);
        // setCompoundDrawables draws nothing without bounds, so they are set once to the icon's
        // own size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        // Covers text given by the layout attributes, which is set before the watcher exists.
        updateClearButton();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearButton();
            }
        });
    }

    public boolean isClearButtonShown() {
        // Index 2 is the right drawable in the left, top, right, bottom order.
        return getCompoundDrawables()[2] != null;
    }

    private void updateClearButton() {
        Drawable[] ds = getCompoundDrawables();
        setCompoundDrawables(ds[0], ds[1], length() > 0 ? clearDrawable : null, ds[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit strip starts at width minus right padding minus icon width: a 300px view with
        // 10px padding and a 40px icon clears from x 250 on.
        if (event.getAction() == MotionEvent.ACTION_UP && isClearButtonShown()
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
