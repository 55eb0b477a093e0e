/*
 * Value holder whose public fields are set once by the constructor. As a BaseBean it fits the
 * shared list adapters.
 */
package com.tormedor.coolphone.bean;

import android.graphics.drawable.Drawable;

/**
 * A running app shown in the recommendation list: its package, label and launcher icon.
 */
public class RunningAppInfo extends BaseBean {
    public String packageName;
    public String name;
    /**
     * The Drawable is held as given, not as a bitmap.
     */
    public Drawable icon;

    public RunningAppInfo(String packageName, String name, Drawable icon) {
        this.packageName = packageName;
        this.name = name;
        this.icon = icon;
    }
}
