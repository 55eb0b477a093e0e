package com.tormedor.coolphone.widget;

import android.view.View;

/**
 * Listener for taps on an IndicatorView's message text.
 */
public interface IndicatorMessageClickListener {

    /**
     * @param view the indicator whose message was tapped.
     */
    void onMessageClicked(View view);
}
