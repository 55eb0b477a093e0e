/*
 * Lists installed user apps and running apps, kills apps by package name, and reports free memory,
 * using the application's PackageManager and ActivityManager. killApp tries "am force-stop"
 * through a su shell when an executable su binary exists, and otherwise calls
 * killBackgroundProcesses. killNonWhitelistedApps chains getRunningApps, the whitelist map from
 * CleanerFactory and killApp with forceStop true. The su check is cached in a static field shared
 * by every instance for the life of the process.
 */
package com.tormedor.coolphone.clean.impl;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tormedor.coolphone.bean.AppEntity;
import com.tormedor.coolphone.clean.AppStore;
import com.tormedor.coolphone.manager.ProcessInfoReader;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 应用管理器
 */
final class ProcessManager implements AppStore {
	// 缓存 su 是否可执行的检测结果
	private static Boolean rootCache;

	/**
	 * 通过 su 执行命令，返回退出码、标准输出和错误输出
	 */
	private static CommandResult runCommand(String[] commands) {
		BufferedReader reader = null;
		BufferedReader errorReader = null;
		DataOutputStream os = null;
		Process suProcess = null;
		StringBuilder result = null;
		StringBuilder errorResult = null;
		// Stays -1 if su cannot be started or waitFor throws; that value is returned in the
		// result.
		int code = -1;
		try {
			// Runs the commands in one su shell. Only commands[0] is written. A null entry is skipped.
			suProcess = Runtime.getRuntime().exec("su");
			os = new DataOutputStream(suProcess.getOutputStream());
			for (int i = 0; i <= 0; i++) {
				if (commands[i] != null) {
					os.write(commands[i].getBytes());
					os.writeBytes("\n");
					os.flush();
				}
			}
			os.writeBytes("exit\n");
			os.flush();
			// Waits for the shell to exit before any output is read.
			code = suProcess.waitFor();

			String line = null;
			result = new StringBuilder();
			errorResult = new StringBuilder();
			reader = new BufferedReader(new InputStreamReader(suProcess.getInputStream()));
			errorReader = new BufferedReader(new InputStreamReader(suProcess.getErrorStream()));
			//获取命令的标准输出
			while ((line = reader.readLine()) != null) {
				// Lines are joined without separators, so output "a" then "b" becomes "ab".
				result.append(line);
			}
			//获取命令的错误输出
			while ((line = errorReader.readLine()) != null) {
				errorResult.append(line);
			}
		}
		catch (IOException e) {
			try {
				if (os != null) {
					os.close();
				}
				if (reader != null) {
					reader.close();
				}
				if (errorReader != null) {
					errorReader.close();
				}
			} catch (IOException ee) {}
			if (suProcess != null) {
				suProcess.destroy();
			}
		} catch (Exception e) {
			try {
				if (os != null) {
					os.close();
				}
				if (reader != null) {
					reader.close();
				}
				if (errorReader != null) {
					errorReader.close();
				}
			} catch (IOException ee) {}
			if (suProcess != null) {
				suProcess.destroy();
			}
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				if (reader != null) {
					reader.close();
				}
				if (errorReader != null) {
					errorReader.close();
				}
			} catch (IOException e) {
			}

			if (suProcess != null) {
				suProcess.destroy();
			}
		}

		// Both output strings are null when an exception occurs before the builders are created,
		// and empty when the command printed nothing.
		return new CommandResult(code, (result == null ? null : result.toString()),
				(errorResult == null ? null : errorResult.toString()));
	}

	private static boolean isRootAvailable() {
		// null means not yet checked. After the first check, both true and false are cached, so
		// the two paths are never checked again.
		if (rootCache != null)
			return rootCache;

		File binSu = new File("/system/bin/su");
		File xbinSu = new File("/system/xbin/su");
		return rootCache = (binSu.canExecute() || xbinSu.canExecute());
	}
	
	private final Application app;
	private final PackageManager packageManager;
	private final ActivityManager activityManager;
	
	ProcessManager(Context context) {
		this.app = (Application) context.getApplicationContext();
		this.packageManager = app.getPackageManager();
		this.activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
	}
	
	/**
	 * 获取设备安装的非系统应用程序（不包括本应用）
	 */
	@Override
	public List getInstalledUserApps() {
		// Flag 0 asks for no extra metadata per package.
		final List<ApplicationInfo> packages = packageManager.getInstalledApplications(0);
		// Sized for the worst case, where every package is a user app, and trimmed once filtering
		// is done.
		final ArrayList<AppEntity> userApps = new ArrayList<AppEntity>(packages.size());
		
		boolean isSystemApp;
		String packageName;
		String appName;
		for (ApplicationInfo packageInfo : packages) {
			// Tests the FLAG_SYSTEM bit, so packages installed on the system image are excluded.
			isSystemApp = (packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
			packageName = packageInfo.packageName;
			if (!isSystemApp && !packageName.equals(app.getPackageName())) {
				appName = packageInfo.loadLabel(packageManager).toString();
				userApps.add(new AppEntity(0, 0, packageName, appName));
			}
		}
		userApps.trimToSize();
		
		return userApps;
	}
	
	/**
	 * 根据包名结束应用
	 * @param packageName
	 * @param forceStop 为 true 且 su 可执行时先尝试 am force-stop
	 * @return 命令没有错误输出时为 true；为 false 或没有 su 时改用 killBackgroundProcesses
	 */
	@Override
	public boolean killApp(String packageName, boolean forceStop) {
		// When forceStop is false, this stays false, so the method only calls
		// killBackgroundProcesses and returns false. Without su it returns the forceStop value
		// unchanged.
		boolean killed = forceStop;
		
		if (forceStop && isRootAvailable()) {
			killed = runCommand(new String[] { "am force-stop " + packageName }).errorOutput == null;
		}
		// killBackgroundProcesses runs when force-stop was not attempted or was reported as
		// failed, and also when no su is found.
		if (!killed || !isRootAvailable())
			activityManager.killBackgroundProcesses(packageName);
		
		return killed;
	}

	/**
	 * 获取手机所有运行的应用集合
	 */
	@Override
	public List getRunningApps() {
		// Uses the reader's own ActivityManager field, not this class's field.
		ProcessInfoReader appInfoReader = new ProcessInfoReader(app);
		List<AppEntity> appEntities = new ArrayList<AppEntity>();
		List<ActivityManager.RunningAppProcessInfo> appProcessList = appInfoReader.activityManager
				.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
			int pid = appProcess.pid; // pid
			// One pid is queried per call, so element 0 is that pid's memory info.
			android.os.Debug.MemoryInfo[] memoryInfo = appInfoReader.activityManager
					.getProcessMemoryInfo(new int[] { pid });
			android.os.Debug.MemoryInfo mi = memoryInfo[0];
			// Debug.MemoryInfo reports dalvikPrivateDirty in kilobytes.
			int memSize = mi.dalvikPrivateDirty;

			String pkgList[] = appProcess.pkgList;
			// A process can host several packages, and each package gets the same pid and memory
			// size.
			for (String pkgName : pkgList) {
				AppEntity appEntity = appInfoReader.getAppNameAndIcon(pid,
						memSize, pkgName);
				if (appEntity != null) {
					// Merging depends on AppEntity's equals. For example, two processes of one app
					// with appSize 1200 and 800 give a single entry of 2000.
					if (appEntities.contains(appEntity)) {
						// 同一应用的多个进程，累加内存
						AppEntity tmp = appEntities.get(appEntities
								.indexOf(appEntity));
						tmp.appSize += appEntity.appSize;
					} else {
						appEntities.add(appEntity);
					}
				}
			}
		}
		return appEntities;
	}

	/**
	 * 结束所有不在白名单中的运行应用
	 */
	@Override
	public void killNonWhitelistedApps() {
		final List<AppEntity> running = getRunningApps();
		// When the map is null, no app counts as whitelisted and every running app is killed.
		final HashMap<String, ?> whitelistMap = CleanerFactory.getWhiteListDao().getWhiteListMap(app);
		String packageName;
		
		for (AppEntity runningApp : running) {
			packageName = runningApp.packageName;
			if (whitelistMap != null && whitelistMap.containsKey(packageName))
				continue;
			
			killApp(packageName, true);
		}
	}
	
	/**
	 * 获取手机当前的可用内存
	 * @return 可用内存（字节）
	 */
	@Override
	public long getAvailableMemory() {
		final ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(mi);
		// availMem is in bytes.
		return mi.availMem;
	}
}
