/*
 * Both callbacks receive the row's ModeEntity; what opening and applying do is left to the
 * implementer.
 */
package com.tormedor.coolphone.widget;

import com.tormedor.coolphone.database.vo.ModeEntity;

/**
 * Callbacks from a row of the mode list: its text opens the mode, its check applies it.
 */
public interface ModeListener {

    void onModeClicked(ModeEntity modeEntity);

    void onModeSwitched(ModeEntity modeEntity);
}
