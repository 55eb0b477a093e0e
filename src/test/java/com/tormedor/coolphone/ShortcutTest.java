/*
 * Tests both launcher shortcuts end to end. openShortcut asks the app's ShortcutManager to install
 * a shortcut, takes the launch intent from the last install broadcast and starts the target
 * activity with it. Running apps are simulated by adding entries to a shared process list through
 * DeviceApps, so the clean test can count which processes remain afterwards. The setting-shortcut
 * tests compare the toggles with the current mode from CleanerFactory's mode store, and check that
 * a tap changes Wi-Fi or the current mode.
 */
package com.tormedor.coolphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.jiangwenshenqi.cold.R;
import com.tormedor.coolphone.activity.ShortcutCleanActivity;
import com.tormedor.coolphone.activity.ShortcutSettingActivity;
import com.tormedor.coolphone.clean.impl.CleanerFactory;
import com.tormedor.coolphone.database.vo.ModeEntity;
import com.tormedor.coolphone.manager.ShortcutManager;
import com.tormedor.coolphone.service.SettingObserverService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The one-tap-clean shortcut (ShortcutCleanActivity) and the quick-settings shortcut
 * (ShortcutSettingActivity with its quick switches and modes), opened with the intent the app's
 * ShortcutManager hands to the launcher.
 */
@RunWith(AppTestRunner.class)
public class ShortcutTest {

    private Application app;
    /**
     * The list is shared across DeviceApps.run calls, so each call extends the same list. setUp
     * seeds it first with the app's own process.
     */
    private final List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The app started it; CleanShortcutTask lowers the shown temperature through it.
        Robolectric.buildService(SettingObserverService.class).create();
        // the app's own process
        processes.addAll(((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses());
    }

    private static void idle() {
        // Advances the main looper by 200 ms, running everything posted or due within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private void running(String packageName) {
        // Adds packageName to the shared list through DeviceApps, passing it for both name
        // arguments.
        DeviceApps.run(app, processes, packageName, packageName);
    }

    /** The intent the launcher starts for the shortcut the app installs. */
    private <T extends Activity> T openShortcut(boolean clean, Class<T> cls) {
        ShortcutManager shortcuts = new ShortcutManager(app);
        if (clean) {
            shortcuts.addCleanShortcut(false);
        } else {
            shortcuts.addSettingShortcut(false);
        }
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The last broadcast is the install sent by the call just above.
        Intent install = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
        Intent intent = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup runs the activity up to resume, and the idle lets its posted work and toasts
        // finish before the caller checks them.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void cleanShortcutClosesRunningAppsAndToastsTheCount() {
        running("com.example.alpha");
        running("com.example.beta");

        ShortcutCleanActivity activity = openShortcut(true, ShortcutCleanActivity.class);

        // The clean shortcut has no screen of its own and finishes as soon as it has run.
        assertTrue(activity.isFinishing());
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // only the app's own process is left
        assertEquals(1, am.getRunningAppProcesses().size());
        assertEquals(app.getPackageName(), am.getRunningAppProcesses().get(0).processName);
        // Filling the template with 2 and an empty string gives the prefix the toast must start
        // with. The rest of the toast is not checked.
        String closed = app.getString(R.string.shortcut_clean_message_not_empty, 2, "");
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(closed));
    }

    @Test
    public void cleanShortcutWithNothingToCloseToastsTheEmptyMessage() {
        openShortcut(true, ShortcutCleanActivity.class);
        // Only the app's own process is running, so the empty message is shown instead of a count.
        assertEquals(app.getString(R.string.shortcut_clean_message_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingShortcutShowsModeTogglesAndWifiTapSwitchesWifi() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is enabled first, so the tap below must turn it off.
        wifi.setWifiEnabled(true);
        ShortcutSettingActivity activity = openShortcut(false, ShortcutSettingActivity.class);
        ModeEntity mode = CleanerFactory.getModeStore(app).getCurrentMode();
        CheckedTextView wifiToggle = activity.findViewById(R.id.wifi);
        // Each toggle mirrors the matching field of the current mode.
        assertEquals(mode.wifi, wifiToggle.isChecked());
        assertEquals(mode.bluetooth, ((CheckedTextView) activity.findViewById(R.id.bluetooth)).isChecked());
        assertEquals(mode.sync, ((CheckedTextView) activity.findViewById(R.id.autoSync)).isChecked());
        assertEquals(mode.airplaneMode, ((CheckedTextView) activity.findViewById(R.id.airplane)).isChecked());

        wifiToggle.performClick();
        idle();
        assertFalse(wifi.isWifiEnabled());
        // no second tap until the change is reported
        assertFalse(wifiToggle.isEnabled());
    }

    @Test
    public void pickingAnotherModeInTheListMakesItCurrent() {
        ShortcutSettingActivity activity = openShortcut(false, ShortcutSettingActivity.class);
        ListView list = activity.findViewById(R.id.listView);
        int current = CleanerFactory.getModeStore(app).getCurrentMode().id;
        // Walks from the top to the first mode that is not current. This would run past the end if
        // the list held only the current mode.
        int position = 0;
        while (((ModeEntity) list.getAdapter().getItem(position)).id == current) {
            position++;
        }
        ModeEntity picked = (ModeEntity) list.getAdapter().getItem(position);

        shadowOf(list).performItemClick(position);
        idle();

        assertEquals(picked.id, CleanerFactory.getModeStore(app).getCurrentMode().id);
        // Guards against a list in which the picked item was the current mode after all.
        assertNotEquals(current, picked.id);
        // The toast names the mode by the first entry of its localized text.
        assertEquals(app.getString(R.string.switch_mode_task_toast_message, picked.getLocalizedText(app)[0]),
                ShadowToast.getTextOfLatestToast());
    }
}
