/*
 * Supplies the app's four color themes and which one is current. Each constructor call rebuilds
 * the static theme list from resources, so a ThemeManager must exist before the list is read. The
 * current theme is the list index stored under key_current_theme, which defaults to 0.
 */
package com.tormedor.coolphone.manager;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.bean.ThemeEntity;
import com.jiangwenshenqi.cold.R;

import java.util.ArrayList;
import java.util.List;

public class ThemeManager {
    private static final String TAG = ThemeManager.class.getSimpleName();
    /**
     * Shared by all instances; each new ThemeManager replaces it with new entries.
     */
    public static ArrayList themes;


    /**
     * Taken from CypApplication.getInstance when an instance is created, so the application's
     * onCreate must already have run.
     */
    public SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(CypApplication.getInstance());

    public ThemeManager() {
        // Insertion order fixes the stored index: 0 blue, 1 green, 2 purple, 3 black.
        themes = new ArrayList<ThemeEntity>(4) {
            {
                add(new ThemeEntity(CypApplication.getInstance().getResources().getString(R.string.theme_blue), R.mipmap.ic_theme_blue, R.style.AppTheme_Blue, R.style.AppTheme_NoActionBar_Transparent));
                add(new ThemeEntity(CypApplication.getInstance().getResources().getString(R.string.theme_green), R.mipmap.ic_theme_green, R.style.AppTheme_Green, R.style.AppTheme_NoActionBar_Transparent_Green));
                add(new ThemeEntity(CypApplication.getInstance().getResources().getString(R.string.theme_purple), R.mipmap.ic_theme_purple, R.style.AppTheme_Purple, R.style.AppTheme_NoActionBar_Transparent_Purple));
                add(new ThemeEntity(CypApplication.getInstance().getResources().getString(R.string.theme_black), R.mipmap.ic_theme_black, R.style.AppTheme_Black, R.style.AppTheme_NoActionBar_Transparent_Black));
            }
        };
    }

    public final List getThemes() {
        int currentTheme = prefs.getInt("key_current_theme", 0);
        for (int i = 0, len = themes.size(); i < len; i++) {
            ThemeEntity themeEntity = (ThemeEntity) themes.get(i);
            // Exactly one entry is checked when the stored index is 0 to 3, and none otherwise.
            // The flags live on the shared entries, so every holder of the list sees them.
            themeEntity.checked = (i == currentTheme);
        }
        return themes;
    }

    public final ThemeEntity getCurrentTheme() {
        int themeIndex = prefs.getInt("key_current_theme", 0);
        // A stored index outside 0 to 3 makes get throw IndexOutOfBoundsException.
        ThemeEntity theme = (ThemeEntity) themes.get(themeIndex);
        return theme;
    }
}
