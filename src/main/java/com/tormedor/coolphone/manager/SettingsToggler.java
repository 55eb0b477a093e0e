/*
 * Reads and changes device settings for a quick-toggle panel: Wi-Fi, Bluetooth, mobile data, GPS,
 * airplane mode, sync, ringer, vibration, touch feedback, auto-rotation, screen brightness and
 * screen timeout. Most methods are static and work through system services and a ContentResolver
 * kept in static fields, which must be set before the methods that use them run. Reads map raw
 * setting values onto level constants and enums. Writes change a setting directly, call a hidden
 * API by reflection, or open a system settings screen when the change can't be made here. After a
 * change, notifyStateChanged takes an integer code, refreshes the notification for some codes, and
 * posts the code to weakly held listeners on the main looper.
 */
package com.tormedor.coolphone.manager;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.tormedor.coolphone.bean.BatteryInfo;
import com.tormedor.coolphone.util.ToastHelper;
import com.jiangwenshenqi.cold.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

public final class SettingsToggler {
	/**
	 * Created on the first getInstance call. Only the instance methods (setToggle, setToggleState,
	 * toggleMobileData, notifyStateChanged, getBatteryInfo) need it.
	 */
	private static SettingsToggler instance;
	/**
	 * These shared service handles are read without null checks, so each must be non-null before
	 * any method that uses it runs. Nothing in this class assigns them.
	 */
	public static AudioManager audioManager;
	public static BluetoothAdapter bluetoothAdapter;
	public static WifiManager wifiManager;
	public static TelephonyManager telephonyManager;
	public static ConnectivityManager connectivityManager;
	public static Context context;
	public static ContentResolver resolver;
	/**
	 * Holds WeakReference wrappers around CoolCheckListener objects, so being registered does not
	 * keep a listener alive. Cleared entries are pruned by removeListener and notifyStateChanged.
	 */
	public static ArrayList listeners;
	/**
	 * Read by getToggleFlag for WIFI. Cleared by notifyStateChanged(4) once the Wi-Fi state equals
	 * lastWifiState.
	 */
	boolean wifiFlag = false;
	/**
	 * Compared with the current Wi-Fi state in notifyStateChanged(4). A mismatch there makes that
	 * call return early.
	 */
	boolean lastWifiState;
	/**
	 * Cleared by notifyStateChanged(6) before the notification is refreshed.
	 */
	boolean mobileDataFlag = false;

	private SettingsToggler() {
	}

	/**
	 * Lazily creates the single instance on first use and returns the same object afterwards.
	 */
	public static SettingsToggler getInstance() {
		if (instance == null) {
			instance = new SettingsToggler();
		}
		return instance;
	}

	/**
	 * Gives the current on/off state of one switch. Each case reads the live system value through
	 * the helpers below. RINGER counts as on only in normal ring mode, so vibrate and silent both
	 * read as off. Types with no case return false.
	 */
	public static boolean isToggleOn(SwitchType type) {
		switch (type) {
			case WIFI:
				return wifiManager.isWifiEnabled();
			case BLUETOOTH:
				return bluetoothAdapter.isEnabled();
			case MOBILE_DATA:
				return isMobileDataEnabled();
			case GPS:
				return isGpsEnabled();
			case AIRPLANE_MODE:
				return isAirplaneModeOn();
			case SYNC:
				return isSyncEnabled();
			case RINGER:
				if (getRingerMode() == RingerMode.RING) {
					return true;
				} else {
					return false;
				}
			case TOUCH_FEEDBACK:
				return isHapticFeedbackEnabled();
			case VIBERATE:
				return isVibrateWhenRinging();
			case SCREEN_ROTATION:
				return isAutoRotation();
			default:
				return false;
		}
	}

	/**
	 * In manual mode, the four values this class writes map exactly. Other values fall into bands:
	 * for example, 70 is not an exact case, fails the 38 test, passes the 89 test, and gives
	 * MEDIUM. A missing mode setting reads as -1 and also lands on AUTO.
	 */
	public static int getBrightnessLevel() {
		switch (getBrightnessMode()) {
			case Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC:
				return BrightnessLevel.AUTO;

			case Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL:
				int brightness = getScreenBrightness();
				switch (brightness) {
					case 255:
						return BrightnessLevel.MAX;
					case 128:
						return BrightnessLevel.HIGH;
					case 51:
						return BrightnessLevel.MEDIUM;
					case 26:
						return BrightnessLevel.LOW;
					default:
						// values set elsewhere are mapped to the nearest level
						if (brightness <= 38)
							return BrightnessLevel.LOW;
						else if (brightness <= 89)
							return BrightnessLevel.MEDIUM;
						else if (brightness <= 191)
							return BrightnessLevel.HIGH;
						else
							return BrightnessLevel.MAX;
				}
			default:
				return BrightnessLevel.AUTO;
		}
	}

	/**
	 * Returns -1 when the setting does not exist, so callers' switches fall to their default
	 * branch.
	 */
	public static int getBrightnessMode() {
		int brightnessMode = -1;
		try {
			brightnessMode = Settings.System.getInt(resolver, "screen_brightness_mode");
		} catch (Settings.SettingNotFoundException snfe) {
		}

		return brightnessMode;
	}

	/**
	 * From API 17 (above JELLY_BEAN) the flag is read from Settings.Global, and on older releases
	 * from Settings.System. A missing value defaults to 0, which means off.
	 */
	@TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
	public static boolean isAirplaneModeOn() {
		if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
			return Settings.Global.getInt(resolver,
					Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
		} else {
			return (Settings.System.getInt(resolver,
					Settings.System.AIRPLANE_MODE_ON, 0) != 0);
		}
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK is needed because the static context may not be an Activity. Launch
	 * failures are swallowed, and the result is always null.
	 */
	public static SwitchState openLocationSettings() {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {

		}
		return null;
	}

	/**
	 * Returns the raw 0–255 system brightness, or -1 when the setting is missing.
	 */
	public static int getScreenBrightness() {
		int bright = -1;
		try {
			bright = Settings.System.getInt(resolver, "screen_brightness");
		} catch (Settings.SettingNotFoundException snfe) {
		}

		return bright;
	}

	/**
	 * Converts milliseconds to ScreenTimeout constants. Any value not in the list, including -1
	 * for a missing setting, is reported as MINUTES_5. For example, 45000 ms gives MINUTES_5.
	 */
	public static int getScreenTimeoutLevel() {
		int timeout = -1;
		try {
			timeout = Settings.System.getInt(resolver, "screen_off_timeout");
		} catch (Settings.SettingNotFoundException snfe) {
		}
		switch (timeout) {
			case 15000:
				timeout = ScreenTimeout.SECONDS_15;
				break;
			case 30000:
				timeout = ScreenTimeout.SECONDS_30;
				break;
			case 60000:
				timeout = ScreenTimeout.MINUTE_1;
				break;
			case 120000:
				timeout = ScreenTimeout.MINUTES_2;
				break;
			case 300000:
				timeout = ScreenTimeout.MINUTES_5;
				break;
			case 600000:
				timeout = ScreenTimeout.MINUTES_10;
				break;
			case 1800000:
				timeout = ScreenTimeout.MINUTES_30;
				break;
			default:
				timeout = ScreenTimeout.MINUTES_5;
				break;
		}
		return timeout;
	}

	/**
	 * The platform's vibrate mode is reported as RING_AND_VIBERATE. An unexpected ringer value
	 * leaves the result null, which callers comparing with == treat as not RING.
	 */
	public static RingerMode getRingerMode() {
		RingerMode ringerMode = null;
		switch (audioManager.getRingerMode()) {
			case AudioManager.RINGER_MODE_SILENT:
				ringerMode = RingerMode.SILENT;
				break;
			case AudioManager.RINGER_MODE_VIBRATE:
				ringerMode = RingerMode.RING_AND_VIBERATE;
				break;
			case AudioManager.RINGER_MODE_NORMAL:
				ringerMode = RingerMode.RING;
				break;
		}

		return ringerMode;
	}

	/**
	 * Reads through the context's own resolver rather than the shared one. Only a stored value of
	 * 1 counts as on, and a missing setting counts as off.
	 */
	public static boolean isVibrateWhenRinging() {
		ContentResolver contentResolver = context.getContentResolver();
		int value;

		try {
			value = Settings.System.getInt(contentResolver,
					Settings.System.VIBRATE_WHEN_RINGING);
		} catch (Settings.SettingNotFoundException e) {
			return false;
		}
		return value == 1;
	}

	/**
	 * Checks whether the allowed-providers list contains the GPS provider name. A null list means
	 * off.
	 */
	public static boolean isGpsEnabled() {
		String locationProviders = Settings.Secure.getString(resolver,
				Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		if (locationProviders != null) {
			return locationProviders.contains(LocationManager.GPS_PROVIDER);
		} else {
			return false;
		}
	}

	/**
	 * Only 1 means auto-rotation is on. Other values and a missing setting give false.
	 */
	public static boolean isAutoRotation() {
		int rotate;
		try {
			rotate = Settings.System.getInt(resolver, "accelerometer_rotation");
			return rotate == 1;
		} catch (Settings.SettingNotFoundException snfe) {
		}

		return false;
	}

	/**
	 * Same rule as auto-rotation: only 1 is on, and a missing setting is off.
	 */
	public static boolean isHapticFeedbackEnabled() {
		int haptic;
		try {
			haptic = Settings.System.getInt(resolver, "haptic_feedback_enabled");
			return haptic == 1;
		} catch (Settings.SettingNotFoundException snfe) {
		}

		return false;
	}

	public static boolean isSyncEnabled() {
		// Both the background data setting and master auto-sync must be on. setToggle changes only
		// master sync, so this can stay false after sync is switched on.
		return connectivityManager.getBackgroundDataSetting()
				&& ContentResolver.getMasterSyncAutomatically();
	}

	/**
	 * Sources are checked in order, and each later one overrides the earlier. First the hidden
	 * getter is read by reflection; when it fails, off is assumed. Next comes the stored
	 * preference when the SIM state is SIM_STATE_ABSENT. Last, from API 21, comes the
	 * connection state of the mobile network, if that network is available.
	 */
	public static boolean isMobileDataEnabled() {
		Class<?> conManager = connectivityManager.getClass();
		Boolean mobileDataEnabled = false;
		try {
			Method getMobileDataEnabledMethod = conManager
					.getMethod("getMobileDataEnabled");
			mobileDataEnabled = (Boolean) getMobileDataEnabledMethod
					.invoke(connectivityManager);
		} catch (Exception e) {
		}

		// without a SIM the last state set by this class is used
		if (TelephonyManager.SIM_STATE_ABSENT == telephonyManager.getSimState()) {

			SharedPreferences sp = context.getSharedPreferences("Mobiledata",
					Context.MODE_PRIVATE);

			mobileDataEnabled = sp.getBoolean("isDataOpen", mobileDataEnabled);
		}
		if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobileInfo = mConnectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mobileInfo != null && mobileInfo.isAvailable()) {
				// For example: reflection fails, so the result is false; with no SIM and a stored
				// true, it becomes true; on API 21 or later with the mobile network available but
				// not connected, it ends as false.
				mobileDataEnabled = mobileInfo.isConnected();
			}
		}
		return mobileDataEnabled;
	}

	/**
	 * Prunes cleared references it passes, removes the first entry that refers to this exact
	 * object, and stops there. Entries after the match are not pruned, and if the listener was
	 * added twice, one copy remains.
	 */
	public static synchronized void removeListener(CoolCheckListener listener) {
		for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ) {
			WeakReference weakListener = (WeakReference) iterator.next();
			Object registered = weakListener.get();
			if (registered == null) {
				iterator.remove();
			}
			if (registered == listener) {
				iterator.remove();
				break;
			}
		}

	}

	/**
	 * No duplicate check is made. Each call adds another weak entry, so the listener is notified
	 * once per entry.
	 */
	public static synchronized void addListener(CoolCheckListener listener) {
		listeners.add(new WeakReference(listener));
	}

	/**
	 * LOW writes 25, which getBrightnessLevel maps back to LOW through its 38 band. The other
	 * levels write the exact values it recognises. AUTO only switches the mode and leaves the
	 * stored brightness unchanged. Unknown levels do nothing.
	 */
	public static void setBrightnessLevel(int brightLevel) {
		if (brightLevel == BrightnessLevel.AUTO) {
			Settings.System.putInt(resolver,
					Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		} else if (brightLevel == BrightnessLevel.LOW) {
			setScreenBrightness(25);
		} else if (brightLevel == BrightnessLevel.MEDIUM) {
			setScreenBrightness(51);
		} else if (brightLevel == BrightnessLevel.HIGH) {
			setScreenBrightness(128);
		} else if (brightLevel == BrightnessLevel.MAX) {
			setScreenBrightness(255);
		}
	}

	/**
	 * Clamps to the 0–255 range first: 300 becomes 255 and -5 becomes 0.
	 */
	public static void setScreenBrightness(int brightness) {
		if (brightness > 255) {
			brightness = 255;
		} else if (brightness < 0) {
			brightness = 0;
		}
		try {
			// Automatic mode is switched to manual first, so the written value takes effect. If
			// the mode setting is missing, the exception skips the brightness write too.
			if (Settings.System.getInt(resolver,
					Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
				Settings.System.putInt(resolver,
						Settings.System.SCREEN_BRIGHTNESS_MODE,
						Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			}
			Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS,
					brightness);
		} catch (Settings.SettingNotFoundException snfe) {

		}
	}

	/**
	 * Maps a ScreenTimeout constant to milliseconds, for example MINUTE_1 to 60000. A level not
	 * listed leaves newTimeout at 0, and that 0 is written.
	 */
	public static void setScreenTimeoutLevel(int timeoutLevel) {

		int newTimeout = 0;
		if (timeoutLevel == ScreenTimeout.SECONDS_15) {
			newTimeout = 15000;
		} else if (timeoutLevel == ScreenTimeout.SECONDS_30) {
			newTimeout = 30000;
		} else if (timeoutLevel == ScreenTimeout.MINUTE_1) {
			newTimeout = 60000;
		} else if (timeoutLevel == ScreenTimeout.MINUTES_2) {
			newTimeout = 120000;
		} else if (timeoutLevel == ScreenTimeout.MINUTES_5) {
			newTimeout = 300000;
		} else if (timeoutLevel == ScreenTimeout.MINUTES_10) {
			newTimeout = 600000;
		} else if (timeoutLevel == ScreenTimeout.MINUTES_30) {
			newTimeout = 1800000;
		}
		Settings.System.putInt(resolver, "screen_off_timeout", newTimeout);

	}

	/**
	 * The RINGER switch off path comes here with SILENT. Whether the phone ends up silent or
	 * vibrating depends on the vibrate-when-ringing setting at that moment.
	 */
	public static void setRingerMode(RingerMode ringerMode) {
		switch (ringerMode) {
			case SILENT:

				if (!isToggleOn(SwitchType.VIBERATE)) {
					audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
					break;
				}
				// vibration is on, so silent falls through to vibrate mode
			case RING_AND_VIBERATE:
				audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
				break;
			case RING:
				audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				break;
		}
	}

	/**
	 * Raw milliseconds, or -1 when missing. cycleScreenTimeout needs the unmapped value, unlike
	 * getScreenTimeoutLevel.
	 */
	private static int readScreenTimeout() {
		int timeout = -1;
		try {
			timeout = Settings.System.getInt(resolver, "screen_off_timeout");
		} catch (Settings.SettingNotFoundException snfe) {
		}
		return timeout;
	}

	private static void setScreenTimeout(int screenTimeout) {
		Settings.System.putInt(resolver, "screen_off_timeout", screenTimeout);
	}

	@SuppressWarnings("deprecation")
	static void setAutoRotation(boolean on) {
		Settings.System.putInt(resolver, "accelerometer_rotation", on ? 1 : 0);
	}

	private static void setHapticFeedback(boolean on) {
		Settings.System.putInt(resolver, "haptic_feedback_enabled", on ? 1 : 0);

	}

	@SuppressWarnings("deprecation")
	private static void setVibrateWhenRinging(boolean on) {
		int value = on ? 1 : 0;
		Settings.System.putInt(context.getContentResolver(),
				Settings.System.VIBRATE_WHEN_RINGING, value);
	}

	/**
	 * Turning on: RING and vibrate modes only enable vibrate-when-ringing. Any other mode is first
	 * switched to vibrate. Turning off clears the setting before calling setRingerMode(SILENT).
	 * That order matters: SILENT checks the same setting, so with it already cleared, the ringer
	 * becomes truly silent instead of falling through to vibrate.
	 */
	static void setRingerEnabled(boolean on) {
		if (on) {
			if (getRingerMode() == RingerMode.RING) {
				setVibrateWhenRinging(true);
			} else if (getRingerMode() == RingerMode.RING_AND_VIBERATE) {
				setVibrateWhenRinging(true);
			} else {
				setRingerMode(RingerMode.RING_AND_VIBERATE);
				setVibrateWhenRinging(true);
			}

		} else {
			if (getRingerMode() == RingerMode.RING) {
				setVibrateWhenRinging(false);
			} else {
				setVibrateWhenRinging(false);
				setRingerMode(RingerMode.SILENT);
			}
		}
	}

	/**
	 * GPS is not written here. The location settings screen is opened only when the current state
	 * differs from the one asked for. Asking for on while GPS is already on does nothing.
	 */
	private static void setGpsEnabled(boolean on) {
		if (on) {
			if (!isGpsEnabled()) {
				openLocationSettings();
			}
		} else {
			if (isGpsEnabled()) {
				openLocationSettings();
			}
		}
	}

	@SuppressWarnings("deprecation")
	private static void setAirplaneMode(boolean on) {

		if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
			Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
			} catch (Exception e) {

			}
		} else {
			Settings.System.putInt(resolver, Settings.System.AIRPLANE_MODE_ON,
					on ? 1 : 0);
			Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
			intent.putExtra("state", on);
			context.sendBroadcast(intent);
		}
	}

	/**
	 * enable and disable return before the radio finishes changing, so isToggleOn may still report
	 * the old state right after this.
	 */
	static void setBluetooth(boolean on) {
		if (on) {
			bluetoothAdapter.enable();
		} else {
			bluetoothAdapter.disable();
		}
	}

	static void setWifi(boolean on) {

		wifiManager.setWifiEnabled(on);

	}

	/**
	 * Switches mobile data through the hidden setter on the ConnectivityManager's service object.
	 * The context parameter shadows the static field, but only the settings-screen fallback uses
	 * it. After the attempt, notifyStateChanged(5) is sent from a Timer thread: after 500 ms
	 * normally, or after 4000 ms when the settings screen was opened instead.
	 */
	private void setMobileDataEnabled(boolean enabled, Context context) {
		Field iConnectivityManagerField = null;
		try {
			// the switch is a hidden API, reached through the service behind ConnectivityManager
			iConnectivityManagerField = Class.forName(
					connectivityManager.getClass().getName()).getDeclaredField(
					"mService");
			iConnectivityManagerField.setAccessible(true);
			Object iConnectivityManager = iConnectivityManagerField
					.get(connectivityManager);
			Class<?> iConnectivityManagerClass = Class
					.forName(iConnectivityManager.getClass().getName());
			Method setMobileDataEnabledMethod = iConnectivityManagerClass
					.getDeclaredMethod("setMobileDataEnabled",
							Boolean.TYPE);

			setMobileDataEnabledMethod.setAccessible(true);
			setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled);
		} catch (ClassNotFoundException e1) {
		} catch (NoSuchFieldException e2) {
		} catch (SecurityException e3) {
		} catch (NoSuchMethodException e4) {

			// no such method: let the user switch it in the system settings
			Intent sIntent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
			sIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			sIntent.setAction(Settings.ACTION_DATA_ROAMING_SETTINGS);
			context.startActivity(sIntent);
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					notifyStateChanged(5);
					timer.cancel();
				}
			}, 4000);
			// Returning here skips the SIM-less preference write, so isMobileDataEnabled keeps its
			// previous stored value in that case.
			return;
		} catch (IllegalArgumentException e5) {
		} catch (IllegalAccessException e6) {
		} catch (InvocationTargetException e7) {
		}
		// Writes the same "Mobiledata"/"isDataOpen" preference that isMobileDataEnabled reads when
		// no SIM is present.
		if (TelephonyManager.SIM_STATE_ABSENT == telephonyManager.getSimState()) {
			SharedPreferences mData;
			mData = SettingsToggler.context.getSharedPreferences("Mobiledata",
					Context.MODE_PRIVATE);
			mData.edit().putBoolean("isDataOpen", enabled).commit();
		}
		// The task cancels its own Timer after the single run, so the Timer thread ends.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				notifyStateChanged(5);
				timer.cancel();
			}
		}, 500);
	}

	/**
	 * Steps manual brightness 26 → 51 → 128 → 255 → automatic. Automatic mode, or any other manual
	 * value, goes to 26 (LOW). For example, 25 written by setBrightnessLevel(LOW) is not a case,
	 * so it becomes 26 and stays LOW. A toast shows each new level. If the mode setting is
	 * missing, nothing changes and 0 is returned.
	 */
	public static int cycleBrightness() {
		int setting = 0;
		int brightness, mode;
		brightness = getScreenBrightness();
		mode = getBrightnessMode();
		switch (mode) {
			case Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL:
				switch (brightness) {
					case 26:
						setScreenBrightness(51);
						setting = BrightnessLevel.MEDIUM;
						ToastHelper.getInstance(context);
						ToastHelper.showBrightnessToast(BrightnessLevel.MEDIUM);
						break;
					case 51:
						setScreenBrightness(128);
						setting = BrightnessLevel.HIGH;
						ToastHelper.getInstance(context);
						ToastHelper.showBrightnessToast(BrightnessLevel.HIGH);
						break;
					case 128:
						setScreenBrightness(255);
						setting = BrightnessLevel.MAX;
						ToastHelper.getInstance(context);
						ToastHelper.showBrightnessToast(BrightnessLevel.MAX);
						break;
					case 255:
						setBrightnessLevel(BrightnessLevel.AUTO);
						setting = BrightnessLevel.AUTO;
						ToastHelper.getInstance(context);
						ToastHelper.showBrightnessToast(BrightnessLevel.AUTO);
						break;
					default:
						setScreenBrightness(26);
						setting = BrightnessLevel.LOW;
						ToastHelper.getInstance(context);
						ToastHelper.showBrightnessToast(BrightnessLevel.LOW);
						break;
				}
				break;
			case Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC:
				setScreenBrightness(26);
				setting = BrightnessLevel.LOW;
				ToastHelper.getInstance(context);
				ToastHelper.showBrightnessToast(BrightnessLevel.LOW);
				break;

		}
		return setting;
	}

	/**
	 * Moves the timeout one step along 15 s, 30 s, 1 min, 2 min, 5 min, 10 min, 30 min, then back
	 * to 15 s. It shows a toast and returns the new ScreenTimeout constant. For example, 600000
	 * becomes 1800000 (MINUTES_30), and 1800000 keeps setting at 0 and so becomes 15000.
	 */
	public static int cycleScreenTimeout() {
		int screenTimeout = readScreenTimeout();
		int setting = 0;
		// unknown timeouts and the longest one restart the cycle
		if (screenTimeout == 15000 || screenTimeout == 30000
				|| screenTimeout == 60000 || screenTimeout == 120000
				|| screenTimeout == 300000 || screenTimeout == 600000) {
			if (screenTimeout != 1800000) {
				setting = screenTimeout;
			}
		}

		switch (setting) {
			case 0:
				setScreenTimeout(15000);
				setting = ScreenTimeout.SECONDS_15;
				break;
			case 15000:
				setScreenTimeout(30000);
				setting = ScreenTimeout.SECONDS_30;
				break;
			case 30000:
				setScreenTimeout(60000);
				setting = ScreenTimeout.MINUTE_1;
				break;
			case 60000:
				setScreenTimeout(120000);
				setting = ScreenTimeout.MINUTES_2;
				break;
			case 120000:
				setScreenTimeout(300000);
				setting = ScreenTimeout.MINUTES_5;
				break;
			case 300000:
				setScreenTimeout(600000);
				setting = ScreenTimeout.MINUTES_10;
				break;
			case 600000:
				setScreenTimeout(1800000);
				setting = ScreenTimeout.MINUTES_30;
				break;
			default:
				setting = 0;
				break;
		}
		ToastHelper.getInstance(context);
		// The label array must have at least seven entries, indexed in the same order as the cycle
		// steps. The toast prefix is entry 11 of device_items.
		String[] settings = ToastHelper.context.getResources().getStringArray(
				R.array.lock_screen_times);
		String mode = "";
		if (setting == ScreenTimeout.SECONDS_15) {
			mode = settings[0];
		} else if (setting == ScreenTimeout.SECONDS_30) {
			mode = settings[1];
		} else if (setting == ScreenTimeout.MINUTE_1) {
			mode = settings[2];
		} else if (setting == ScreenTimeout.MINUTES_2) {
			mode = settings[3];
		} else if (setting == ScreenTimeout.MINUTES_5) {
			mode = settings[4];
		} else if (setting == ScreenTimeout.MINUTES_10) {
			mode = settings[5];
		} else if (setting == ScreenTimeout.MINUTES_30) {
			mode = settings[6];
		}
		ToastHelper.showToast(ToastHelper.context
				.getResources()
				.getStringArray(
						R.array.device_items)[11]
				+ mode);

		return setting;
	}

	/**
	 * A null state, or anything other than ON, counts as off. The dispatch then matches setToggle.
	 */
	public final void setToggleState(SwitchType type, SwitchState state) {

		boolean on;

		if (state == null) {
			on = false;
		} else if (state == SwitchState.ON) {
			on = true;
		} else {
			on = false;
		}

		switch (type) {
			case WIFI:
				setWifi(on);
				break;

			case BLUETOOTH:
				setBluetooth(on);
				break;

			case AIRPLANE_MODE:
				setAirplaneMode(on);
				break;

			case GPS:
				setGpsEnabled(on);
				break;

			case SYNC:
				ContentResolver.setMasterSyncAutomatically(on);
				break;

			// Off goes through setRingerMode(SILENT), which gives vibrate mode when
			// vibrate-when-ringing is on.
			case RINGER:
				if (on) {
					setRingerMode(RingerMode.RING);
				} else {
					setRingerMode(RingerMode.SILENT);
				}
				break;

			case VIBERATE:
				setRingerEnabled(on);
				break;

			case TOUCH_FEEDBACK:
				setHapticFeedback(on);
				break;

			case SCREEN_ROTATION:
				setAutoRotation(on);
				break;

			case MOBILE_DATA:
				setMobileDataEnabled(on, context);
				break;

			default:
				break;
		}
	}

	/**
	 * Applies one switch directly from a boolean. Several cases do not take effect at once: GPS
	 * and, from API 17, airplane mode only open a settings screen, and mobile data may do the
	 * same.
	 */
	public final void setToggle(SwitchType type, boolean on) {

		switch (type) {
			case WIFI:
				setWifi(on);
				break;

			case BLUETOOTH:
				setBluetooth(on);
				break;

			case AIRPLANE_MODE:
				setAirplaneMode(on);
				break;

			case GPS:
				setGpsEnabled(on);
				break;

			case SYNC:
				ContentResolver.setMasterSyncAutomatically(on);
				break;

			case RINGER:
				if (on) {
					setRingerMode(RingerMode.RING);
				} else {
					setRingerMode(RingerMode.SILENT);
				}
				break;

			case VIBERATE:
				setRingerEnabled(on);
				break;

			case TOUCH_FEEDBACK:
				setHapticFeedback(on);
				break;

			case SCREEN_ROTATION:
				setAutoRotation(on);
				break;

			case MOBILE_DATA:
				setMobileDataEnabled(on, context);
				break;

			default:
				break;
		}
	}

	/**
	 * Always returns null. From API 17 both branches open the same settings screen.
	 */
	public static SwitchState toggleAirplaneMode() {
		if (isAirplaneModeOn()) {
			setAirplaneMode(false);
		} else {
			setAirplaneMode(true);
		}
		return null;
	}

	/**
	 * Returns the state that was asked for, not a value read back. The reflective change may fail
	 * silently or be left to the user on the settings screen.
	 */
	public final SwitchState toggleMobileData(Context context) {
		if (isMobileDataEnabled()) {
			setMobileDataEnabled(false, context);
			return SwitchState.OFF;
		} else {
			setMobileDataEnabled(true, context);
			return SwitchState.ON;
		}
	}

	/**
	 * Only WIFI has a flag. Every other type returns false.
	 */
	public final boolean getToggleFlag(SwitchType type) {
		switch (type) {
			case WIFI:
				return wifiFlag;

			default:
				break;
		}
		return false;
	}

	/**
	 * Codes handled here: 9 shows the battery notification; 3 saves and restores mobile data
	 * around airplane mode; 6 and 4 clear a flag and refresh; 5, 8, 2 and 11 only refresh. Any
	 * other code only reaches the listeners. Code 3 calls setMobileDataEnabled, which later sends
	 * code 5 back here from a Timer thread.
	 */
	public final void notifyStateChanged(int state) {
		if (state == 9) {
			NotificationHelper.getInstance().showNotificationInternal(context,
					getBatteryInfo(), null, 0);
		} else if (state == 3) {
			boolean currentStateOfMobileData;
			// mobile data is switched off with airplane mode and restored afterwards
			if (isToggleOn(SwitchType.AIRPLANE_MODE)) {
				// The saved value is read back when airplane mode is off. It defaults to false if
				// nothing was saved, which turns data off.
				currentStateOfMobileData = isMobileDataEnabled();
				SharedPreferences sp = context.getSharedPreferences(
						"BatteryInfo", Context.MODE_PRIVATE);
				sp.edit()
						.putBoolean("lastStatusOfMobileData",
								currentStateOfMobileData).commit();
				setMobileDataEnabled(false, context);
			} else {
				SharedPreferences sp = context.getSharedPreferences(
						"BatteryInfo", Context.MODE_PRIVATE);
				currentStateOfMobileData = sp.getBoolean(
						"lastStatusOfMobileData", false);
				setMobileDataEnabled(currentStateOfMobileData, context);
			}
		} else if (state == 6) {
			mobileDataFlag = false;
			NotificationHelper.getInstance().refreshNotification(context);
		} else if (state == 4) {
			// When the Wi-Fi flag is set and the state has not yet come back to lastWifiState, the
			// method returns before refreshing or notifying any listener.
			if (getToggleFlag(SwitchType.WIFI)) {
				if (lastWifiState == isToggleOn(SwitchType.WIFI)) {
					SwitchType passType = SwitchType.WIFI;
					// passType is always WIFI here, so this only clears wifiFlag.
					switch (passType) {
						case WIFI:
							wifiFlag = false;
							break;

						default:
							break;
					}
				} else {
					return;
				}
			}
			NotificationHelper.getInstance().refreshNotification(context);
		} else if (5 == state || 8 == state
				|| 2 == state
				|| 11 == state) {
			NotificationHelper.getInstance().refreshNotification(context);
		}

		// Callbacks run on the main looper. Listeners that have been collected are pruned. The list
		// is walked under the lock of addListener and removeListener, since Timer and worker
		// threads call here too.
		synchronized (SettingsToggler.class) {
			for (final Iterator iterator = listeners.iterator(); iterator.hasNext(); ) {
				WeakReference weakListener = (WeakReference) iterator.next();
				final CoolCheckListener listener = (CoolCheckListener) weakListener.get();
				if (listener == null) {
					iterator.remove();
				} else {
					(new Handler(context.getMainLooper())).post(new Runnable() {
						public final void run() {
							listener.onCoolCheck(state);
						}

					});
				}
			}
		}
	}

	/**
	 * Builds a BatteryInfo from values stored in the "BatteryInfo" preferences. Missing keys give
	 * 0, false or "", except temperature, which defaults to 33. The raw health, plug and status
	 * codes are copied before being mapped to enums.
	 */
	public final synchronized BatteryInfo getBatteryInfo() {
		SharedPreferences sp = SettingsToggler.context.getSharedPreferences(
				"BatteryInfo", Context.MODE_PRIVATE);
		int iconSmall = sp.getInt("battery_icon_small", 0);
		int level = sp.getInt("battery_level", 0);
		boolean isPresent = sp.getBoolean("battery_present", false);
		String technology = sp.getString("battery_technology", "");
		int scale = sp

				.getInt("battery_scale", 0);
		int temperature = sp

				.getInt("battery_temperature", 33);
		float voltage = sp

				.getFloat("battery_voltage", 0.0F);

		BatteryInfo info = new BatteryInfo(temperature, technology, voltage,
				level, scale, iconSmall, isPresent);
		info.healthValue = sp.getInt("battery_health", 0);
		info.pluggedValue = sp.getInt("battery_plugged", 0);
		info.statusValue = sp.getInt("battery_status", 0);
		// Other values, including the default 0, leave status, health and plugType unassigned
		// here.
		switch (info.statusValue) {
			case BatteryManager.BATTERY_STATUS_UNKNOWN:
				info.status = BatteryStatus.UNKNOWN;
				break;

			case BatteryManager.BATTERY_STATUS_CHARGING:
				info.status = BatteryStatus.CHARGING;
				break;

			case BatteryManager.BATTERY_STATUS_DISCHARGING:
				info.status = BatteryStatus.DISCHARGING;
				break;

			case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
				info.status = BatteryStatus.NOT_CHARGING;
				break;

			case BatteryManager.BATTERY_STATUS_FULL:
				info.status = BatteryStatus.FULL;
				break;
		}
		switch (info.healthValue) {
			case BatteryManager.BATTERY_HEALTH_UNKNOWN:
				info.health = BatteryHealth.UNKNOWN;
				break;

			case BatteryManager.BATTERY_HEALTH_GOOD:
				info.health = BatteryHealth.GOOD;
				break;

			case BatteryManager.BATTERY_HEALTH_OVERHEAT:
				info.health = BatteryHealth.OVERHEAT;
				break;

			case BatteryManager.BATTERY_HEALTH_DEAD:
				info.health = BatteryHealth.DEAD;
				break;

			case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
				info.health = BatteryHealth.OVER_VOLTAGE;
				break;

			case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
				info.health = BatteryHealth.UNSPECIFIED_FAILURE;
				break;
		}
		// Only AC and USB are mapped. Any other plug code leaves plugType unassigned.
		switch (info.pluggedValue) {
			case BatteryManager.BATTERY_PLUGGED_AC:
				info.plugType = PlugType.AC;
				break;

			case BatteryManager.BATTERY_PLUGGED_USB:
				info.plugType = PlugType.USB;
				break;
		}
		return info;
	}
}
