package com.tormedor.coolphone.widget;

/**
 * Listener type kept by IndicatorView for taps on its message text. IndicatorView stores it and
 * makes the message clickable, but reports no call to it, so it declares no method.
 */
public interface IndicatorMessageClickListener {
}
