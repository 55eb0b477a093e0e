/*
 * Builds the three lists a one-key clean scan returns, each compared against the current mode from
 * CleanerFactory's mode store. buildWhiteList wraps every running app in a WhiteListInfo and flags
 * those whose package is a key of the whitelist map. buildSettingChanges reads the device's
 * brightness, screen timeout and seven toggles, and adds an entry only where the device differs
 * from the mode. buildLockChanges does the same for three lock-screen flags kept in
 * PreferenceStore. Nothing is kept between calls, so each call re-reads the device, the stores and
 * the preferences.
 */
package com.tormedor.coolphone.clean.impl;

import android.content.Context;

import com.tormedor.coolphone.clean.CleanPlanProvider;
import com.tormedor.coolphone.clean.ModeStore;
import com.tormedor.coolphone.manager.PreferenceStore;
import com.tormedor.coolphone.manager.RingerMode;
import com.tormedor.coolphone.manager.SettingsToggler;
import com.tormedor.coolphone.manager.SwitchState;
import com.tormedor.coolphone.manager.SwitchType;
import com.tormedor.coolphone.bean.AppEntity;
import com.tormedor.coolphone.bean.SysSettingParameterInfo;
import com.tormedor.coolphone.bean.WhiteListInfo;
import com.tormedor.coolphone.database.vo.ModeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Builds the clean plan: one entry per running app, and one change entry per setting whose
 * device value differs from the current mode.
 */
class CleanPlanProviderImpl implements CleanPlanProvider {
    private static final String TAG = CleanPlanProviderImpl.class.getSimpleName();

    /**
     * Returns a new list on every call. The app store and whitelist DAO are the instances cached
     * by CleanerFactory.
     */
    @Override
    public final List buildWhiteList(Context context) {
        // 获取系统安装APP列表, 包含各种状态的APP信息 : AppEntity
        List<AppEntity> runningApps = CleanerFactory.getAppStore(
                                                          context).getRunningApps();

        // 白名单列表
        HashMap whiteListMap = CleanerFactory.getWhiteListDao().getWhiteListMap(
                                       context);

        // 待关闭的APP列表
        List<WhiteListInfo> needCloseAppList = null;
        // Each entry's index is the call's start time plus a 1-based counter, so entries within
        // one call get distinct, increasing indexes: with a start time of 5000, the first three
        // apps get 5001, 5002 and 5003.
        int startId = 0;
        long currentTime = System.currentTimeMillis();

        int size = runningApps.size();
        // Sized to the running-app count because both branches add exactly one entry per app.
        needCloseAppList = new ArrayList<WhiteListInfo>(size);

        // 白名单列表为空，直接获取可关闭的APP和所有APP
        if (null == whiteListMap || 0 == whiteListMap.size()) {
            // With no whitelist, every running app is listed with whitelisted left false.
            WhiteListInfo whiteApp = null;
            for (AppEntity appEntity : runningApps) {
                whiteApp = new WhiteListInfo();
                // The entry is added before its fields are set; the list holds the same object, so
                // the assignments below still show in it.
                needCloseAppList.add(whiteApp);
                startId++;
                whiteApp.index = currentTime + startId;
                whiteApp.appEntity = appEntity;
            }

        } else {
            WhiteListInfo whiteApp = null;
            for (AppEntity appEntity : runningApps) {
                whiteApp = new WhiteListInfo();
                needCloseAppList.add(whiteApp);
                startId++;
                whiteApp.index = currentTime + startId;
                whiteApp.appEntity = appEntity;
                // Membership is tested on the map's keys by package name only, so a whitelisted
                // package that isn't running produces no entry.
                if (whiteListMap.containsKey(appEntity.packageName)) {
                    whiteApp.whitelisted = true;
                }
            }
        }

        // Holds one entry per running app, in the app store's order, and is empty when that
        // store returns no apps.
        return needCloseAppList;
    }

    @Override
    public final List buildSettingChanges(Context context) {
        // The returned mode is dereferenced below without a check, so the mode store must return
        // one.
        ModeEntity modeEntity = CleanerFactory.getModeStore(
                                                    context).getCurrentMode();

        // 获取屏幕亮度，自动亮度时记为-1
        SettingsToggler.getInstance();
        // A capacity of 9 is the most entries this method can add: brightness, timeout and the
        // seven toggles.
        List<SysSettingParameterInfo> sysSettingInfoList = new ArrayList<SysSettingParameterInfo>(
            9);
        // Because automatic brightness becomes -1, a mode brightness of -1 matches automatic mode,
        // and applySetting handles a target of -1 on its own path.
        int screenBrightnessLevel = SettingsToggler.getBrightnessMode() == android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC ?
                                    -1 :
                                    SettingsToggler.getScreenBrightness();
        // Only a difference produces an entry; currentValue keeps the device value and targetValue
        // the mode value, which applySetting reads for BRIGHTNESS.
        if (screenBrightnessLevel != modeEntity.brightness) {
            SysSettingParameterInfo info = new SysSettingParameterInfo();
            sysSettingInfoList.add(info);
            info.currentValue = screenBrightnessLevel;
            info.targetValue = modeEntity.brightness;
            info.switchType = SwitchType.BRIGHTNESS;
        }

        // 获取锁屏时间
        int lockScreenTime = (SettingsToggler.getScreenTimeoutLevel() - 1);
        // The level is shifted down by one to match modeEntity.lockScreen, which applySetting uses
        // as an index into its seven timeoutPresets; a level of 3 gives 2, the third preset.
        if (lockScreenTime != modeEntity.lockScreen) {
            SysSettingParameterInfo info = new SysSettingParameterInfo();
            sysSettingInfoList.add(info);
            info.currentValue = lockScreenTime;
            info.targetValue = modeEntity.lockScreen;
            info.switchType = SwitchType.TIMEOUT;
        }

        /**
         * 同步设定的列表如下：
         * 0、移动网络开关
         * 1、WIFI开关
         * 2、蓝牙开关
         * 3、同步开关
         * 4、振动开关
         * 5、响铃开关
         * 6、触屏反馈开关
         * */
        SwitchType[] toggleSwitchArr = new SwitchType[] {
            SwitchType.MOBILE_DATA, SwitchType.WIFI,
            SwitchType.BLUETOOTH,   SwitchType.SYNC,
            SwitchType.VIBERATE,    SwitchType.RINGER,
            SwitchType.TOUCH_FEEDBACK
        };
        // This array is parallel to toggleSwitchArr: position i holds the mode's wanted state for
        // toggle i, so reordering one array without the other pairs toggles with the wrong mode
        // fields.
        boolean[] checkboxStateArr = new boolean[] {
            modeEntity.network,   modeEntity.wifi,
            modeEntity.bluetooth, modeEntity.sync,
            modeEntity.vibration, modeEntity.ringer,
            modeEntity.tactile
        };
        boolean checkboxState = false;
        SwitchState separateSwitchState = null;
        int size = toggleSwitchArr.length;
        boolean switchState = false;
        // Every type in toggleSwitchArr has its own case below, so separateSwitchState is set
        // before it is read; the GPS, AIRPLANE_MODE and SCREEN_ROTATION cases aren't reached from
        // this array.
        for (int i = 0; i < size; i++) {
            separateSwitchState = null;
            SwitchType sw = toggleSwitchArr[i];
            switch (sw) {
                case GPS: {
                    separateSwitchState = SettingsToggler.isGpsEnabled() ?
                                          SwitchState.ON :
                                          SwitchState.OFF;
                    break;
                }
                case WIFI: {
                    separateSwitchState = SettingsToggler.wifiManager.isWifiEnabled() ?
                                          SwitchState.ON :
                                          SwitchState.OFF;
                    break;
                }
                case BLUETOOTH: {
                    separateSwitchState = SettingsToggler.bluetoothAdapter.isEnabled() ?
                                          SwitchState.ON :
                                          SwitchState.OFF;
                    break;
                }
                case MOBILE_DATA: {
                    separateSwitchState = SettingsToggler.isMobileDataEnabled() ?
                                          SwitchState.ON :
                                          SwitchState.OFF;
                    break;
                }
                case AIRPLANE_MODE: {
                    separateSwitchState = SettingsToggler.isAirplaneModeOn() ?
                                          SwitchState.ON :
                                          SwitchState.OFF;
                    break;
                }
                case SYNC: {
                    separateSwitchState = SettingsToggler.isSyncEnabled() ?
                                          SwitchState.ON :
                                          SwitchState.OFF;
                    break;
                }
                case SCREEN_ROTATION: {
                    separateSwitchState = SettingsToggler.isAutoRotation() ?
                                          SwitchState.ON :
                                          SwitchState.OFF;
                    break;
                }
                case TOUCH_FEEDBACK: {
                    separateSwitchState = SettingsToggler.isHapticFeedbackEnabled() ?
                                          SwitchState.ON :
                                          SwitchState.OFF;
                    break;
                }
                case VIBERATE: {
                    separateSwitchState = SettingsToggler.isVibrateWhenRinging() ?
                                          SwitchState.ON :
                                          SwitchState.OFF;
                    break;
                }
                // RINGER reads as on only in RingerMode.RING; any other ringer mode reads as off.
                case RINGER: {
                    separateSwitchState = SettingsToggler.getRingerMode() ==
                                          RingerMode.RING ?
                                          SwitchState.ON :
                                          SwitchState.OFF;
                    break;
                }
                default: {
                    separateSwitchState = null;
                    break;
                }
            }
            switchState = separateSwitchState.equals(SwitchState.ON) ? true :
                          false;
            checkboxState = checkboxStateArr[i];
            // 有差异，并设定
            if (switchState != checkboxState) {
                // A toggle entry fills currentState and targetState rather than the value fields,
                // and applySetting reads targetState for it.
                SysSettingParameterInfo info = new SysSettingParameterInfo();
                sysSettingInfoList.add(info);
                info.currentState = switchState;
                info.targetState = checkboxState;
                info.switchType = sw;
            }
        }
        return sysSettingInfoList;
    }

    /**
     * Compares each lock-screen flag of the current mode with the flag stored under its preference
     * key, giving at most three entries.
     */
    @Override
    public final List buildLockChanges(Context context) {
        ModeStore modeStore = CleanerFactory.getModeStore(context);
        // 读取锁定列表的设定
        PreferenceStore sharedPreferenceUtil = PreferenceStore.getInstance(
                                                   context);
        boolean killProcess = sharedPreferenceUtil.getFlag(
                                                   "key_lock_kill_process");
        boolean closeWifi = sharedPreferenceUtil.getFlag(
                                                  "key_lock_close_wifi");
        boolean closeNetwork = sharedPreferenceUtil.getFlag(
                                                   "key_lock_close_network");
        // 获取锁屏设定
        ModeEntity curMode = modeStore.getCurrentMode();
        // 锁屏设定列表
        List<SysSettingParameterInfo> sysSettingInfoList = new ArrayList<SysSettingParameterInfo>(
            3);

        // Here targetState is the mode's value and currentState the stored flag; saveLockSetting
        // writes targetState back under the same key, so once it is saved the next call sees no
        // difference for that flag.
        if (curMode.lockWifi != closeWifi) {
            SysSettingParameterInfo info = new SysSettingParameterInfo();
            sysSettingInfoList.add(info);
            info.targetState = curMode.lockWifi;
            info.currentState = closeWifi;
            info.switchType = SwitchType.WIFI;
        }

        if (curMode.lockNetwork != closeNetwork) {
            SysSettingParameterInfo info = new SysSettingParameterInfo();
            sysSettingInfoList.add(info);
            info.targetState = curMode.lockNetwork;
            info.currentState = closeNetwork;
            info.switchType = SwitchType.MOBILE_DATA;
        }

        if (curMode.lockKill != killProcess) {
            SysSettingParameterInfo info = new SysSettingParameterInfo();
            sysSettingInfoList.add(info);
            info.targetState = curMode.lockKill;
            info.currentState = killProcess;
            // A null switchType marks the kill-process entry; saveLockSetting checks for null
            // before its switch, which would otherwise throw.
            info.switchType = null;
        }
        return sysSettingInfoList;
    }

}
