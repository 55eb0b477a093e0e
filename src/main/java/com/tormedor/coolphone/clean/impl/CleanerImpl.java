/*
 * Carries out the one-key clean. scan asks the clean-plan provider for the app list and the
 * setting and lock differences, and packs them into a ScanResultInfo with each app pre-selected
 * unless whitelisted. cleanUp then closes the selected apps through the app store, applies every
 * setting entry and saves every lock entry through the setting applier, notifies the listener and
 * logs the counts. findRunningApps walks the live process list itself and reports non-system,
 * non-whitelisted apps one by one, and closeApps closes a given list with listener pauses. All
 * collaborators come from CleanerFactory, so the class has no fields.
 */
package com.tormedor.coolphone.clean.impl;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.clean.AppScanListener;
import com.tormedor.coolphone.clean.AppStore;
import com.tormedor.coolphone.clean.CleanFinishedListener;
import com.tormedor.coolphone.clean.CleanPlanProvider;
import com.tormedor.coolphone.clean.Cleaner;
import com.tormedor.coolphone.clean.SettingApplier;
import com.tormedor.coolphone.clean.WhiteListCleanListener;
import com.tormedor.coolphone.bean.AppEntity;
import com.tormedor.coolphone.bean.ScanResultInfo;
import com.tormedor.coolphone.bean.SelectableForWhitelistInfo;
import com.tormedor.coolphone.bean.SysSettingParameterInfo;
import com.tormedor.coolphone.bean.WhiteListInfo;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * Cleaner接口的缺省实现
 */
final class CleanerImpl implements Cleaner {

    @Override
    public final ScanResultInfo scan(Context context) {
        CleanPlanProvider cleanPlanProvider = CleanerFactory.getCleanPlanProvider();

        // APP列表
        List<WhiteListInfo>applist = cleanPlanProvider.buildWhiteList(
                                         context);
        int listSize = applist.size();

        ScanResultInfo scanResult = new ScanResultInfo();
        // 所有APP
        scanResult.apps = new ArrayList<SelectableForWhitelistInfo>(
            listSize);
        // 非白名单
        scanResult.appsToClose = new ArrayList<SelectableForWhitelistInfo>(
            listSize / 2);
        // 白名单
        scanResult.whitelistedApps = new ArrayList<SelectableForWhitelistInfo>(
            listSize / 2);

        // Each selection goes into apps and into exactly one of whitelistedApps or appsToClose as
        // the same object, so changing its selected flag shows in both lists; cleanUp reads only
        // apps.
        SelectableForWhitelistInfo selection = null;
        if (listSize > 0) {
            for (WhiteListInfo app : applist) {
                selection = SelectableForWhitelistInfo.fromWhiteListInfo(
                                app);
                // Whitelisted apps start unselected and all others selected, so by default cleanUp
                // closes only the non-whitelisted apps.
                selection.selected = !app.whitelisted;
                scanResult.apps.add(selection);
                if (app.whitelisted) {
                    scanResult.whitelistedApps.add(selection);
                } else {
                    scanResult.appsToClose.add(selection);
                }
            }
        }

        // 获取系统设置
        List settingChanges = cleanPlanProvider.buildSettingChanges(context);
        // The setting and lock lists are stored as returned; cleanUp applies every entry in them,
        // since these entries carry no selection flag.
        scanResult.settingChanges = settingChanges;

        // 获取锁屏设置
        List lockChanges = cleanPlanProvider.buildLockChanges(context);
        scanResult.lockChanges = lockChanges;

        return scanResult;
    }

    @Override
    public final void findRunningApps(Context context, AppScanListener scanListener) {
        boolean hasListener = scanListener != null;
        List<AppEntity> appList = new ArrayList<AppEntity>();
        int memoryUsedSize = 0;

        String ownPackageName = context.getPackageName();

        PackageManager packgeManager = context.getPackageManager();

        // 白名单列表
        HashMap whiteListMap = CleanerFactory.getWhiteListDao().getWhiteListMap(
                                       context);

        // 获取正在运行的APP列表
        ActivityManager activityManager = (ActivityManager) context.getSystemService(
                                              Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // A null or empty process list ends the scan with onScanFinished.
        if (null == processes || processes.size() == 0) {
            if (hasListener) {
                scanListener.onScanFinished();
            }
            return;
        }

        // 获取APP内存使用等信息
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            int pid = process.pid;
            // Memory is queried per process, and that process's dalvikPrivateDirty figure is given
            // to every package the process hosts.
            Debug.MemoryInfo mi = activityManager.getProcessMemoryInfo(new int[] {
                                                pid
                                            })[0];
            memoryUsedSize = mi.dalvikPrivateDirty;

            // A package is skipped if it is this app, if the package lookup fails and aInfo stays
            // null, or if it carries FLAG_SYSTEM.
            for (String aPackageName : process.pkgList) {
                // 如果该进程是程序本身，则不添加到结果
                if (aPackageName.equals(ownPackageName))
                    continue;

                ApplicationInfo aInfo = null;
                try {
                    aInfo = packgeManager.getApplicationInfo(aPackageName,
                                                             PackageManager.GET_UNINSTALLED_PACKAGES);
                } catch (PackageManager.NameNotFoundException e) {
                }

                // 如果该进程是系统程序，则不添加到结果
                if (aInfo == null || (aInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0)
                    continue;

                // The contains and indexOf calls below match through AppEntity.equals; a repeat
                // match adds its memory to the first entry, so a package seen in processes using
                // 1200 and 800 ends with appSize 2000 and is reported once.
                String appLabel = (String) aInfo.loadLabel(packgeManager);

                // 把ApplicationInfo变成AppEntity
                AppEntity appInfo = new AppEntity(pid,
                                                  memoryUsedSize, aPackageName, appLabel);

                // 已在系统进列表中
                if (appList.contains(appInfo)) {
                    // 相同包名的APP，累加内存
                    appList.get(appList.indexOf(appInfo)).appSize += appInfo.appSize;
                } else {
                    // 跳过白名单应用
                    if (null != whiteListMap && whiteListMap.size() != 0 && whiteListMap.containsKey(
                                appInfo.packageName)) {
                        // Whitelist filtering applies only on a first sighting; a whitelisted
                        // package is never added to appList, so each later sighting reaches this
                        // check again.
                        continue;
                    }

                    if (hasListener) {
                        WhiteListInfo whiteAppInfo = new WhiteListInfo();
                        whiteAppInfo.appEntity = appInfo;
                        whiteAppInfo.whitelisted = true;
                        scanListener.onAppScanned(whiteAppInfo);
                    }

                    try {
                        // The 300 ms pause runs for every newly found app, with or without a
                        // listener, so a scan that finds n new apps takes at least n × 300 ms.
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                    }
                    appList.add(appInfo);
                }

            }
        }
    }

    @Override
    public final void cleanUp(Context context, ScanResultInfo scanResultInfo,
                        CleanFinishedListener cleanFinishedListener) {
        int changedCount = 0;
        boolean hasListener = cleanFinishedListener != null;
        List<SelectableForWhitelistInfo> appList = scanResultInfo.apps;
        List<SysSettingParameterInfo> settingchangeList = scanResultInfo.settingChanges;
        List<SysSettingParameterInfo> lockchangeList = scanResultInfo.lockChanges;
        // A null list counts as empty, so a ScanResultInfo with any of its three lists unset is
        // still handled.
        int appListSize = appList == null ? 0 : appList.size();
        int settingchangeListSize = settingchangeList == null ?
                                    0 :
                                    settingchangeList.size();
        int lockchangeListSize = lockchangeList == null ?
                                 0 :
                                 lockchangeList.size();

        SettingApplier settingApplier = CleanerFactory.getSettingApplier();
        AppStore appStore = CleanerFactory.getAppStore(context);

        // 开始设置APP和列表
        // 加入白名单
        // Only the selected apps are closed. The state carried on turns false once a
        // force-stop fails.
        boolean forceStop = true;
        if (appListSize > 0) {
            for (SelectableForWhitelistInfo selection : appList) {
                if (selection.selected) {
                    forceStop = appStore.killApp(
                                            selection.appEntity.packageName, forceStop);
                }
            }
        }

        // 设定系统设定
        if (settingchangeListSize > 0) {
            for (SysSettingParameterInfo info : settingchangeList) {
                // Every setting entry is applied, with no selection check; changedCount counts
                // both setting and lock entries, not apps.
                settingApplier.applySetting(info);
                changedCount++;
            }
        }

        // 设定锁屏设定
        if (lockchangeListSize > 0) {
            for (SysSettingParameterInfo info : lockchangeList) {
                settingApplier.saveLockSetting(info);
                changedCount++;
            }
        }

        // 设定结束,通知完成
        if (hasListener) {
            // The listener is told before the analytics event and the launch count are recorded.
            cleanFinishedListener.onCoolingFinished();
        }

        Map<String, String> eventMap = new HashMap<String, String>();
        // CleanAppCount is the size of the whole apps list, selected or not.
        eventMap.put("CleanAppCount", String.valueOf(appListSize));
        eventMap.put("ChangedSettingCount", String.valueOf(changedCount));
        FlurryAgent.logEvent("One Key Clean", eventMap);

        // Both cleanUp and closeApps increment the application's launch count once per call.
        CypApplication.getInstance().incrementLaunchCount();
    }

    /**
     * appList must be non-null. With a listener, each app is reported after
     * its update and followed by a 300 ms pause. Without one, the loop does not pause.
     */
    @Override
    public final void closeApps(Context context,
                               List<WhiteListInfo> appList, WhiteListCleanListener cleanFinishedListener) {
        boolean hasListener = cleanFinishedListener != null;
        // 开始设置关闭和列表
        AppStore appStore = CleanerFactory.getAppStore(context);

        boolean forceStop = true;

        for (WhiteListInfo whiteInfo : appList) {
            // Every entry is closed whatever its whitelisted flag, with forceStop passed from one
            // killApp call to the next as in cleanUp.
            forceStop = appStore.killApp(
                                    whiteInfo.appEntity.packageName, forceStop);
            if (hasListener) {
                cleanFinishedListener.onAppClosed(whiteInfo);
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                }
            }
        }

        CypApplication.getInstance().incrementLaunchCount();
    }

}
