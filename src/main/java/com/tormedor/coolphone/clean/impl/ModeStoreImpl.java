/*
 * Persists phone modes in the ModeEntity table and applies a chosen mode to the device. A mode is
 * a snapshot of brightness, screen timeout, toggle states and lock-screen flags, and it is applied
 * through SettingsToggler and PreferenceStore. The counter "key_modeNameCount" in default
 * SharedPreferences supplies the number in getDefaultMode's name; saveMode raises it when a row is
 * created and deleteMode lowers it when a row is removed. updateModeSetting clears the current
 * flag on every row and then sets it on the chosen id, and getCurrentMode reads the first flagged
 * row. The database methods pair getHelper with releaseHelper and swallow SQLException, yielding
 * null, false or no change on failure.
 */
package com.tormedor.coolphone.clean.impl;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.manager.PreferenceStore;
import com.tormedor.coolphone.manager.BrightnessLevel;
import com.tormedor.coolphone.manager.ScreenTimeout;
import com.tormedor.coolphone.manager.SettingsToggler;
import com.tormedor.coolphone.manager.SwitchType;
import com.tormedor.coolphone.database.DatabaseHelper;
import com.tormedor.coolphone.database.vo.ModeEntity;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.jiangwenshenqi.cold.R;

import java.sql.SQLException;
import java.util.List;
import java.util.Locale;

/**
 * 手机模式管理
 */
final class ModeStoreImpl implements com.tormedor.coolphone.clean.ModeStore {
	/**
	 * Holds the application context, not the caller's; the cast assumes getApplicationContext
	 * returns the Application.
	 */
	private final Application appContext;
	
	ModeStoreImpl(Context context) {
		appContext = (Application) context.getApplicationContext();
	}
	
	@Override
	public boolean deleteMode(ModeEntity mode) {
		DatabaseHelper databaseHelper = OpenHelperManager.getHelper(
				appContext, DatabaseHelper.class);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		db.beginTransaction();
		// Remains -1 if getDao or delete throws, which makes the method return false.
		int numLinesChanged = -1;
		try {
			Dao<ModeEntity, Integer> modeDao = databaseHelper.getDao(ModeEntity.class);
			numLinesChanged = modeDao.delete(mode);
			// 删除成功后模式计数减一
			if (numLinesChanged > 0) {
				SharedPreferences preferences = PreferenceManager
						.getDefaultSharedPreferences(appContext);
				
				// The counter defaults to 1, and a stored value of 0 or less is raised to 1 before
				// the decrement. So a stored 0 writes 0 again, and a stored 3 writes 2; the
				// counter never goes negative here.
				int modeCount = preferences.getInt(
						"key_modeNameCount", 1);
				if (modeCount <= 0)
					modeCount = 1;

				// This preference write is not part of the SQLite transaction. It only happens
				// after delete has reported at least one removed row.
				preferences.edit()
						.putInt("key_modeNameCount", --modeCount)
						.apply();
			}
			db.setTransactionSuccessful();
		} catch (SQLException e) {
		} finally {
			db.endTransaction();
		}
		
		OpenHelperManager.releaseHelper();
		return numLinesChanged > 0 ? true : false;
	}
	
	/**
	 * 根据手机当前的设置生成一个自定义模式（不写入数据库）
	 */
	@Override
	public ModeEntity getDefaultMode() {
		// 读取当前手机设置，包括屏幕亮度、锁屏时间、各开关状态等
		final SettingsToggler toggler = SettingsToggler.getInstance();
		Resources res = CypApplication.getInstance().getResources();
		// 默认名称：自定义模式 + 模式计数
		String defName = res.getString(R.string.mode_custom_name);

		// 模式计数随模式的增删而增减
		SharedPreferences defaultSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(appContext);
		int modeCount = defaultSharedPreferences.getInt(
				"key_modeNameCount", 1);
		// With the counter at 3, the name is the mode_custom_name string, then a space, then 3.
		// The %d formatting uses the device's default locale.
		ModeEntity modeEntity = new ModeEntity(defName + " "
				+ String.format(Locale.getDefault(), "%d", modeCount));
		
		// -1 is the sentinel for automatic brightness; updateModeSetting checks for the same value
		// to switch back to BrightnessLevel.AUTO.
		modeEntity.brightness = toggler.getBrightnessMode() == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
				? -1 : toggler.getScreenBrightness();
		// Stored one below the toggler's level, because updateModeSetting uses this value directly
		// as an index into ScreenTimeout.levels().
		modeEntity.lockScreen = toggler.getScreenTimeoutLevel() - 1;
		modeEntity.network = toggler.isToggleOn(SwitchType.MOBILE_DATA);
		modeEntity.wifi = toggler.isToggleOn(SwitchType.WIFI);
		modeEntity.bluetooth = toggler.isToggleOn(SwitchType.BLUETOOTH);
		modeEntity.sync = toggler.isToggleOn(SwitchType.SYNC);
		modeEntity.vibration = toggler.isToggleOn(SwitchType.VIBERATE);
		modeEntity.ringer = toggler.isToggleOn(SwitchType.RINGER);
		modeEntity.tactile = toggler.isToggleOn(SwitchType.TOUCH_FEEDBACK);
		modeEntity.lock = toggler.isToggleOn(SwitchType.SCREEN_ROTATION);
		modeEntity.airplaneMode = toggler.isToggleOn(SwitchType.AIRPLANE_MODE);
		modeEntity.gps = toggler.isToggleOn(SwitchType.GPS);
		PreferenceStore store = PreferenceStore.getInstance(appContext);
		// These three flags come from PreferenceStore, not system settings, and updateModeSetting
		// writes them back under the same keys.
		modeEntity.lockKill = store.getFlag("key_lock_kill_process");
		modeEntity.lockWifi = store.getFlag("key_lock_close_wifi");
		modeEntity.lockNetwork = store.getFlag("key_lock_close_network");
		
		return modeEntity;
	}

	@Override
	public ModeEntity getCurrentMode() {
		// Returns the first row whose current column is true. It returns null when no row is
		// flagged or when SQLException is thrown.
		DatabaseHelper databaseHelper = OpenHelperManager.getHelper(
				appContext, DatabaseHelper.class);
		ModeEntity modeEntity = null;
		try {
			Dao<ModeEntity, Integer> modeDao = databaseHelper.getDao(ModeEntity.class);
			QueryBuilder<ModeEntity, Integer> modeQueryBuilder =
					modeDao.queryBuilder();
			Where<ModeEntity, Integer> where =
					modeQueryBuilder.where();
			where.eq("current", true);
			modeEntity = modeQueryBuilder.queryForFirst();
		} catch (SQLException e) {
		}
		
		OpenHelperManager.releaseHelper();
		
		return modeEntity;
	}

	/**
	 * 将指定模式设为当前模式，并把模式的设置应用到手机上
	 * @param mode
	 * @param category 为 4097 时同时切换移动数据
	 */
	@Override
	public void updateModeSetting(ModeEntity mode, int category) {
		// Update database
		int modeId = mode.id;
		// The database is updated first. The device settings below are applied after the helper is
		// released, even if the transaction rolled back.
		DatabaseHelper databaseHelper = OpenHelperManager.getHelper(
				appContext, DatabaseHelper.class);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			Dao<ModeEntity, Integer> modeDao = databaseHelper.getDao(ModeEntity.class);
			UpdateBuilder<ModeEntity, Integer> modeUpdateBuilder =
					modeDao.updateBuilder();
			
			// 将之前设置为“当前模式”的记录设置为非“当前模式”
			modeUpdateBuilder.updateColumnValue("current", false);
			
			modeUpdateBuilder.where().eq("current", true);
			// Clears the flag on every row currently marked current, so at most the chosen row
			// stays flagged after the second update.
			modeUpdateBuilder.update();
			
			// Update new selected one
			modeUpdateBuilder.reset();
			// reset above dropped the first update's column value and where clause, so this update
			// only matches the chosen id.
			modeUpdateBuilder.updateColumnValue("current", true);
			modeUpdateBuilder.where().eq("id", modeId);
			modeUpdateBuilder.update();
			
			// Both updates commit together or not at all.
			db.setTransactionSuccessful();
		} catch (SQLException e) {
		} finally {
			db.endTransaction();
		}
		
		OpenHelperManager.releaseHelper();

		// Update mode
		SettingsToggler toggler = SettingsToggler.getInstance();
		if (-1 == mode.brightness)
			toggler.setBrightnessLevel(BrightnessLevel.AUTO);
		else
			toggler.setScreenBrightness(mode.brightness);
		// lockScreen must be a valid index into ScreenTimeout.levels(); any other value throws
		// ArrayIndexOutOfBoundsException.
		toggler.setScreenTimeoutLevel(ScreenTimeout.levels()[mode.lockScreen]);
		if (4097 == category)
			toggler.setToggle(SwitchType.MOBILE_DATA, mode.network);
		// These toggles are always applied, whereas mobile data above depends on category.
		toggler.setToggle(SwitchType.WIFI, mode.wifi);
		toggler.setToggle(SwitchType.BLUETOOTH, mode.bluetooth);
		toggler.setToggle(SwitchType.SYNC, mode.sync);
		toggler.setToggle(SwitchType.VIBERATE, mode.vibration);
		toggler.setToggle(SwitchType.RINGER, mode.ringer);
		toggler.setToggle(SwitchType.TOUCH_FEEDBACK, mode.tactile);
		
		PreferenceStore store = PreferenceStore.getInstance(appContext);
		// Overwrites the flags that getDefaultMode reads when it builds a new mode.
		store.putFlag("key_lock_kill_process", mode.lockKill);
		store.putFlag("key_lock_close_wifi", mode.lockWifi);
		store.putFlag("key_lock_close_network", mode.lockNetwork);
	}
	
	/**
	 * 保存模式，新建时模式计数加一
	 * @param modeEntity
	 * @return 有记录被改动时为 true
	 */
	@Override
	public boolean saveMode(ModeEntity modeEntity) {
		
		DatabaseHelper databaseHelper = OpenHelperManager.getHelper(
				appContext, DatabaseHelper.class);
		
		// Stays -1 if an exception is thrown, which makes the method return false.
		int result = -1;
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			Dao<ModeEntity, Integer> modeDao = databaseHelper.getDao(ModeEntity.class);

			CreateOrUpdateStatus insertStatus = modeDao.createOrUpdate(modeEntity);
			// isCreated is true only when createOrUpdate inserted a new row. An update leaves the
			// counter alone; a create takes it from, say, 2 to 3, so the next default name ends in
			// 3.
			if (-1 != insertStatus.getNumLinesChanged() && insertStatus.isCreated()) {
				SharedPreferences preferences = PreferenceManager
						.getDefaultSharedPreferences(appContext);
				int modeCount = preferences.getInt(
						"key_modeNameCount", 1);
				preferences.edit()
						.putInt("key_modeNameCount", ++modeCount)
						.apply();
			}
			db.setTransactionSuccessful();
			// An update that changed zero rows also leads to false.
			result = insertStatus.getNumLinesChanged();
		} catch (SQLException e) {
		} finally {
			db.endTransaction();
		}
		OpenHelperManager.releaseHelper();
		
		return result > 0 ? true : false;
	}

	@Override
	public List getAllModes() {
		DatabaseHelper databaseHelper = OpenHelperManager.getHelper(
				appContext, DatabaseHelper.class);
		
		List<ModeEntity> modeList = null;
		try {
			Dao<ModeEntity, Integer> modeDao = databaseHelper.getDao(ModeEntity.class);
			// Gives an empty list when the table has no rows, and null when SQLException is
			// thrown.
			modeList = modeDao.queryForAll();
		} catch (SQLException e) {
		}
		OpenHelperManager.releaseHelper();
		
		return modeList;
	}
	
	@Override
	public ModeEntity getModeById(int modeId) {
		DatabaseHelper databaseHelper = OpenHelperManager.getHelper(
				appContext, DatabaseHelper.class);
		ModeEntity modeEntity = null;
		try {
			Dao<ModeEntity, Integer> modeDao = databaseHelper.getDao(ModeEntity.class);
			QueryBuilder<ModeEntity, Integer> modeQueryBuilder =
					modeDao.queryBuilder();
			Where<ModeEntity, Integer> where =
					modeQueryBuilder.where();
			where.eq("id", modeId);
			// null when no row has this id.
			modeEntity = modeQueryBuilder.queryForFirst();
		} catch (SQLException e) {
		}
		
		OpenHelperManager.releaseHelper();
		
		return modeEntity;
	}
}
