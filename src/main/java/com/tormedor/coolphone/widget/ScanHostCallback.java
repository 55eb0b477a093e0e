package com.tormedor.coolphone.widget;

/**
 * The screen hosting AppsScanAdapter, told whenever rows are added or marks change.
 */
public interface ScanHostCallback {
    void onItemsChanged();
}
