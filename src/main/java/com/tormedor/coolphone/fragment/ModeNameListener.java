/*
 * Receivers that need the name trimmed must trim it themselves.
 */
package com.tormedor.coolphone.fragment;

/**
 * Receives a mode name that passed ModeNameFragment's checks, untrimmed.
 */
public interface ModeNameListener {

    void onNameEntered(String name);
}
