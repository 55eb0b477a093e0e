/*
 * Only fixes the switch type and change code handed to SwitchToggleTask, which does the work.
 */
package com.tormedor.coolphone.manager;

/**
 * Flips auto-rotation off the main thread and toasts it under change code 12, the code the
 * rotation observer reports.
 */
public final class ScreenRotationTask extends SwitchToggleTask {

    public ScreenRotationTask() {
        super(SwitchType.SCREEN_ROTATION, 12);
    }
}
