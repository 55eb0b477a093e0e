/*
 * Only fixes the switch type and change code handed to SwitchToggleTask, which does all the work.
 */
package com.tormedor.coolphone.manager;

/**
 * Flips the master auto-sync off the main thread and toasts it under change code 7, the code the
 * sync broadcast reports.
 */
public final class AutoSyncTask extends SwitchToggleTask {

    public AutoSyncTask() {
        super(SwitchType.SYNC, 7);
    }
}
