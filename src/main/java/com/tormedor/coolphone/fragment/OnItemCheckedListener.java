/*
 * Reports that a row's checked state changed, with its position.
 */
package com.tormedor.coolphone.fragment;

import android.view.View;

public interface OnItemCheckedListener
{
    void onItemChecked( View view, int position, boolean checked );
}
