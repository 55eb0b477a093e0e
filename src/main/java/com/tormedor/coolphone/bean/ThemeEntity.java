/*
 * Plain holder filled by its constructor. checked is left false there and is set separately to
 * mark the theme in use; nothing here limits how many entries are checked.
 */
package com.tormedor.coolphone.bean;

/**
 * One entry of the theme list: its display name, preview image, the theme of the normal screens
 * and the theme of the shortcut screens. checked marks the theme in use.
 */
public class ThemeEntity {
    public String name;
    public int imageResId;
    public int styleId;
    public int shortcutThemeResId;
    public boolean checked;

    public ThemeEntity(String name, int imageResId, int styleId, int shortcutThemeResId) {
        this.name = name;
        this.imageResId = imageResId;
        this.styleId = styleId;
        this.shortcutThemeResId = shortcutThemeResId;
    }
}
