package com.tormedor.coolphone.activity;

import android.view.View;

/**
 * Gives a view a "height" property for ObjectAnimator. Public, because the animator finds the
 * getter and setter by reflection.
 */
public final class ScanCompleteActivity$ViewWrapper
{

    private final View view;

    ScanCompleteActivity$ViewWrapper(View view)
    {
        this.view = view;
    }

    public final int getHeight()
    {
        return view.getLayoutParams().height;
    }

    public final void setHeight(int height)
    {
        view.getLayoutParams().height = height;
        view.requestLayout();
    }
}
