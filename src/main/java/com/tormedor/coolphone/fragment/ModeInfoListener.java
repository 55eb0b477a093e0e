/*
 * Hands over the ModeEntity itself, so the receiver gets the very mode being confirmed.
 */
package com.tormedor.coolphone.fragment;

import com.tormedor.coolphone.database.vo.ModeEntity;

/**
 * Told when the mode summary's confirm button is pressed.
 */
public interface ModeInfoListener {

    void onModeConfirmed(ModeEntity modeEntity);
}
