/*
 * Exercises the storage and settings classes CleanerFactory hands out, with no screen: the mode
 * store with its seeded rows, the whitelist DAO, the chart store and the running-app scan. It also
 * covers the plan provider and setting applier against Settings.System, WifiManager and
 * AudioManager, and SettingsToggler's mapping of raw values to levels. Each test starts from fresh
 * Robolectric state, so counts such as the three seeded modes hold in each one. The settings test
 * shows the order of use: save the wanted mode, build changes from its difference with the device,
 * apply each, after which a new build is empty.
 */
package com.tormedor.coolphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.tormedor.coolphone.bean.AppEntity;
import com.tormedor.coolphone.bean.ChartEntity;
import com.tormedor.coolphone.bean.SysSettingParameterInfo;
import com.tormedor.coolphone.bean.WhiteListInfo;
import com.tormedor.coolphone.clean.AppScanListener;
import com.tormedor.coolphone.clean.ModeStore;
import com.tormedor.coolphone.clean.WhiteListDao;
import com.tormedor.coolphone.clean.impl.CleanerFactory;
import com.tormedor.coolphone.database.vo.ModeEntity;
import com.tormedor.coolphone.manager.BrightnessLevel;
import com.tormedor.coolphone.manager.ScreenTimeout;
import com.tormedor.coolphone.manager.SettingsToggler;
import com.tormedor.coolphone.manager.SwitchType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The data and device-settings layer, as CleanerFactory joins it. */
@RunWith(AppTestRunner.class)
public class LayerTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    /**
     * Linear search by exact name; returns null when absent, so a missing seeded mode fails as a
     * NullPointerException in the assertion.
     */
    private ModeEntity named(List<ModeEntity> modes, String name) {
        for (ModeEntity mode : modes) {
            if (name.equals(mode.name)) {
                return mode;
            }
        }
        return null;
    }

    @Test
    public void seededModesAreStoredAndAModeIsSavedUpdatedAndDeleted() {
        ModeStore store = CleanerFactory.getModeStore(app);
        List<ModeEntity> modes = store.getAllModes();
        // Three modes are seeded: Normal carries the default flag, Super stores brightness 25, and
        // Custom is current on first start.
        assertEquals(3, modes.size());
        assertTrue(named(modes, "Normal").isDefault);
        assertEquals(25, named(modes, "Super").brightness);
        assertEquals("Custom", store.getCurrentMode().name);

        // The default mode is reused as a template; its first save adds a fourth row and gives
        // mine the id used below, while the second save of the same object updates that row, since
        // the count stays 4 and getModeById returns 128.
        ModeEntity mine = store.getDefaultMode();
        mine.name = "Mine";
        mine.brightness = 51;
        assertTrue(store.saveMode(mine));
        assertEquals(4, store.getAllModes().size());
        mine.brightness = 128;
        assertTrue(store.saveMode(mine));
        assertEquals(128, store.getModeById(mine.id).brightness);
        assertEquals(4, store.getAllModes().size());

        // Deleting by entity brings the count back to the seeded three.
        assertTrue(store.deleteMode(mine));
        assertEquals(3, store.getAllModes().size());
    }

    private WhiteListInfo app(String packageName, boolean whitelisted) {
        // The whitelisted flag decides whether saveWhiteList's entry is counted and listed; the
        // package name doubles as the label.
        WhiteListInfo info = new WhiteListInfo();
        info.appEntity = new AppEntity(0, 0, packageName, packageName);
        info.whitelisted = whitelisted;
        return info;
    }

    @Test
    public void whitelistEntriesAreSavedCountedListedAndRemoved() {
        WhiteListDao dao = CleanerFactory.getWhiteListDao();
        // Three entries are saved, but only the two flagged true are counted and keyed in the map.
        dao.saveWhiteList(app, new WhiteListInfo[] {app("a.one", true), app("b.two", true), app("c.three", false)});
        assertEquals(2, dao.countWhiteList(app));
        assertTrue(dao.getWhiteListMap(app).containsKey("a.one"));
        assertFalse(dao.getWhiteListMap(app).containsKey("c.three"));

        // Removal is by package name and lowers the count from 2 to 1.
        dao.removeWhiteList(app, "a.one");
        assertEquals(1, dao.countWhiteList(app));
        assertFalse(dao.getWhiteListMap(app).containsKey("a.one"));
    }

    @Test
    public void settingApplierBringsTheDeviceToTheCurrentMode() {
        // The device starts off differing from the mode on all four settings: manual brightness
        // 200, a ten-minute timeout, Wi-Fi on and the ringer silent.
        Settings.System.putInt(resolver, "screen_brightness_mode", Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(resolver, "screen_brightness", 200);
        Settings.System.putInt(resolver, "screen_off_timeout", 600000);
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);

        ModeStore store = CleanerFactory.getModeStore(app);
        ModeEntity mode = store.getCurrentMode();
        mode.brightness = 51;
        // The mode stores timeout levels one below the ScreenTimeout constants: SECONDS_30 - 1
        // here becomes 30000 ms on the device.
        mode.lockScreen = ScreenTimeout.SECONDS_30 - 1;
        mode.wifi = false;
        mode.ringer = true;
        store.saveMode(mode);

        // Each change carries its switch type; the loop records the types and applies the changes
        // one at a time in list order.
        List<SysSettingParameterInfo> changes = CleanerFactory.getCleanPlanProvider().buildSettingChanges(app);
        List<SwitchType> types = new ArrayList<>();
        for (SysSettingParameterInfo change : changes) {
            types.add(change.switchType);
            CleanerFactory.getSettingApplier().applySetting(change);
        }
        assertTrue(types.contains(SwitchType.BRIGHTNESS));
        assertTrue(types.contains(SwitchType.TIMEOUT));
        assertTrue(types.contains(SwitchType.WIFI));
        assertTrue(types.contains(SwitchType.RINGER));

        // Brightness 51 is written as is, and ringer true ends as RINGER_MODE_NORMAL.
        assertEquals(51, Settings.System.getInt(resolver, "screen_brightness", -1));
        assertEquals(30000, Settings.System.getInt(resolver, "screen_off_timeout", -1));
        assertFalse(((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
        assertEquals(AudioManager.RINGER_MODE_NORMAL,
                ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
        // Once the device matches the mode, a new plan is empty, so buildSettingChanges compares
        // against the live settings.
        assertTrue(CleanerFactory.getCleanPlanProvider().buildSettingChanges(app).isEmpty());
    }

    /**
     * Writes the raw value, then reads the level through SettingsToggler, which takes no context
     * and reads the setting itself.
     */
    private int brightnessLevelOf(int value) {
        Settings.System.putInt(resolver, "screen_brightness", value);
        return SettingsToggler.getBrightnessLevel();
    }

    private int timeoutLevelOf(int millis) {
        Settings.System.putInt(resolver, "screen_off_timeout", millis);
        return SettingsToggler.getScreenTimeoutLevel();
    }

    @Test
    public void togglerMapsRawSettingsToLevels() {
        Settings.System.putInt(resolver, "screen_brightness_mode", Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        // Boundaries: 38 is LOW and 39 MEDIUM, 89 MEDIUM and 90 HIGH, 192 MAX; in automatic mode
        // the level is AUTO whatever the value.
        assertEquals(BrightnessLevel.LOW, brightnessLevelOf(38));
        assertEquals(BrightnessLevel.MEDIUM, brightnessLevelOf(39));
        assertEquals(BrightnessLevel.MEDIUM, brightnessLevelOf(89));
        assertEquals(BrightnessLevel.HIGH, brightnessLevelOf(90));
        assertEquals(BrightnessLevel.MAX, brightnessLevelOf(192));
        Settings.System.putInt(resolver, "screen_brightness_mode", Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        assertEquals(BrightnessLevel.AUTO, brightnessLevelOf(26));

        // 15000 and 1800000 ms map to their own levels, while 45000 ms, between them, comes back
        // as MINUTES_5.
        assertEquals(ScreenTimeout.SECONDS_15, timeoutLevelOf(15000));
        assertEquals(ScreenTimeout.MINUTES_30, timeoutLevelOf(1800000));
        assertEquals(ScreenTimeout.MINUTES_5, timeoutLevelOf(45000));
    }

    @Test
    public void chartEntryIsAddedAndReadBack() {
        ChartEntity entry = new ChartEntity();
        entry.date = new Date();
        entry.temp = 41;
        // The chart store starts empty in each test, so the one added entry is all of
        // getChartData.
        CleanerFactory.getChartStore().addChartEntry(entry);
        List<ChartEntity> data = CleanerFactory.getChartStore().getChartData();
        assertEquals(1, data.size());
        assertEquals(41, data.get(0).temp);
    }

    private void running(List<ActivityManager.RunningAppProcessInfo> processes, String packageName) {
        // The package name doubles as the label.
        DeviceApps.run(app, processes, packageName, packageName);
    }

    @Test
    public void scanOfRunningAppsLeavesOutWhitelisted() {
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        running(processes, "com.example.game");
        running(processes, "com.example.mail");
        // Mail is whitelisted after both apps run, so the scan consults the whitelist when it
        // runs.
        CleanerFactory.getWhiteListDao().saveWhiteList(app, new WhiteListInfo[] {app("com.example.mail", true)});

        final List<String> found = new ArrayList<>();
        // found is checked as soon as findRunningApps returns, with no looper idle, so listener
        // calls happen before it returns; onScanFinished is left empty since only scanned entries
        // matter.
        CleanerFactory.getCleaner().findRunningApps(app, new AppScanListener() {
            @Override
            public void onAppScanned(WhiteListInfo info) {
                found.add(info.appEntity.packageName);
            }

            @Override
            public void onScanFinished() {
            }
        });
        assertEquals(1, found.size());
        assertEquals("com.example.game", found.get(0));
    }
}
