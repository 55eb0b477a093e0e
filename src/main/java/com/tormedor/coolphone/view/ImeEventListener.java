package com.tormedor.coolphone.view;

/**
 * Listener type kept by DEditText for input-method events (focus gained or lost). DEditText checks
 * for it but reports no call to it, so it declares no method.
 */
public interface ImeEventListener {
}
