package com.tormedor.coolphone.widget;

import com.tormedor.coolphone.bean.ThemeEntity;

/**
 * Told which theme was tapped in the theme list, with its list position.
 */
public interface ThemeSelectListener {

    void changeTheme(int position, ThemeEntity theme);
}
