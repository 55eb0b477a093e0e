/*
 * Lets the dialog's owner act on the answer without the dialog knowing what follows.
 */
package com.tormedor.coolphone.fragment;

/**
 * The two buttons of AddToWhiteListDialog.
 */
public interface AddToWhiteListListener {
    void onConfirm();

    void onCancel();
}
