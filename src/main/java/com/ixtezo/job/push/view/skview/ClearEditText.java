/*
 * Extends EditText with a clear icon drawn as its right compound drawable. A text watcher shows
 * the icon while there is text and removes it when the field is empty. Touch handling empties the
 * field when a touch is lifted over the icon.
 */
package com.ixtezo.job.push.view.skview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * A text field with a clear icon at its end while it holds text; tapping the icon empties it.
 */
public class ClearEditText extends EditText {
    private final Drawable clearIcon;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Uses the platform close icon, drawn at half its own size; onTouchEvent uses these bounds
        // to find the icon's area.
        clearIcon = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth() / 2, clearIcon.getIntrinsicHeight() / 2);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The right drawable is set or removed on every change, so onTouchEvent can check
                // slot 2 to know whether the icon shows.
                setCompoundDrawables(null, null, s.length() > 0 ? clearIcon : null, null);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            setText("");
        }
        // The event still goes on to EditText, so its focus and cursor handling continue.
        return super.onTouchEvent(event);
    }
}
