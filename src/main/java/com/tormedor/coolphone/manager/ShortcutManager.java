/*
 * Adds home-screen shortcuts for the clean and settings activities through launcher broadcasts.
 * createShortcut stops early when send is true and a preference flag shows the shortcut was added
 * before. It also stops when the launcher's favorites provider already lists a shortcut with that
 * title. Otherwise it broadcasts the same shortcut intent first as an uninstall and then as an
 * install.
 */
package com.tormedor.coolphone.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import com.jiangwenshenqi.cold.R;

public final class ShortcutManager {

    public final Application app;

    public ShortcutManager(Context context) {
        // Only the application context is kept, so the manager does not hold on to an activity.
        this.app = (Application) context.getApplicationContext();
    }

    private void createShortcut(boolean send, String shortName, int shortIconId,
                                Class<? extends Activity> activityClass) {
        // With send true, the first call for a name sets the flag and carries on, and later calls
        // return here. With send false, the flag is neither read nor set.
        if (send) {
            boolean isAdded = checkAndMarkShortcut(shortName);
            if (isAdded) {
                return;
            }
        }
        if (hasShortcut(app, shortName)) {
            return;
        }
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // duplicate=false asks the launcher not to add a second copy with the same name.
        shortcut.putExtra("duplicate", false);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortName);
        Intent.ShortcutIconResource shortcutIcon = Intent.ShortcutIconResource.fromContext(app, shortIconId);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, shortcutIcon);
        Intent launchIntent = new Intent(app, activityClass);
        launchIntent.setAction(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK is needed because the launch comes from the home screen outside any task;
        // EXCLUDE_FROM_RECENTS keeps the activity out of the recents list.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
        // The uninstall broadcast goes out first, so a matching shortcut is removed before it is
        // installed again.
        shortcut.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
        app.sendBroadcast(shortcut);
        shortcut.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        app.sendBroadcast(shortcut);
    }

    public static boolean hasShortcut(Context context, String shortName) {
        boolean result = false;
        String url = "content://com.android.launcher2.settings/" + "favorites" + "?notify=true";
        Uri CONTENT_URI = Uri.parse(url);
        Cursor cursor = context.getContentResolver().query(CONTENT_URI, null,
                "title=?", new String[]{shortName}, null);
        // A null cursor and zero matching rows both count as no shortcut.
        if (cursor != null && cursor.getCount() > 0) {
            result = true;
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    public final void addCleanShortcut(boolean send) {
        String shortName = app.getString(R.string.app_name_clean);
        int shortIconId = R.drawable.ic_launcher_clean;
        Class<? extends Activity> activityClass = com.tormedor.coolphone.activity.ShortcutCleanActivity.class;
        createShortcut(send, shortName, shortIconId, activityClass);
    }

    public final void addSettingShortcut(boolean send) {
        String shortName = app.getString(R.string.app_name_setting);
        int shortIconId = R.drawable.ic_launcher_setting;
        Class<? extends Activity> activityClass = com.tormedor.coolphone.activity.ShortcutSettingActivity.class;
        createShortcut(send, shortName, shortIconId, activityClass);
    }

    /**
     * Returns the previous flag and sets it on first use: the first call returns false and later
     * calls return true. The key is the shortcut's localized display name, so a change of language
     * gives a new key.
     */
    public final boolean checkAndMarkShortcut(String shortcutName) {
        SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(app);
        boolean isShortcutAdded = prefs.getBoolean(shortcutName, false);
        if (!isShortcutAdded) {
            prefs.edit().putBoolean(shortcutName, true).apply();
        }
        return isShortcutAdded;
    }
}
