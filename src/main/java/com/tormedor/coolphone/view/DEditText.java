/*
 * An EditText that gives up focus when the back key is released before the input method sees it,
 * then passes every pre-IME key event on through normal dispatch. It also keeps an optional
 * ImeEventListener that callers can set.
 */
package com.tormedor.coolphone.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * 带输入监听器的EditText
 */
public class DEditText extends EditText {
    private ImeEventListener imeListener;

    public DEditText(Context context) {
        super(context);
    }

    public DEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void clearFocus() {
        super.clearFocus();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (!focused) {
            if (imeListener != null) {
            }
        } else {
            if (imeListener != null) {
            }
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release of BACK clears focus, so the press goes through untouched and one tap
        // clears focus once.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            clearFocus();
        }

        // The result of normal dispatch is returned for every key, and a true value tells the
        // input method that the event was consumed.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Passing null clears the listener.
     */
    public void setImeEventListener(ImeEventListener listener) {
        imeListener = listener;
    }
}
