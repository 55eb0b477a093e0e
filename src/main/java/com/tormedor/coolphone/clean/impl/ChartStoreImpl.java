/*
 * Keeps chart samples in the ChartEntity table through ORMLite. It reads them oldest first, and it
 * appends a new sample only when its hour and minute differ from the newest stored sample. Each
 * write also purges rows dated more than a day before now, inside one SQLite transaction. Both
 * public methods borrow the shared DatabaseHelper from OpenHelperManager and release it before
 * returning, so get and release calls stay paired.
 */
package com.tormedor.coolphone.clean.impl;

import android.database.sqlite.SQLiteDatabase;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.bean.ChartEntity;
import com.tormedor.coolphone.database.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateFormatUtils;

class ChartStoreImpl implements com.tormedor.coolphone.clean.ChartStore {
	private static final String TAG = ChartStoreImpl.class.getSimpleName();

	/**
	 * Captured once, when the instance is created, and used as the context for every helper
	 * lookup.
	 */
	private CypApplication app = CypApplication.getInstance();

	@Override
	public List getChartData() {
		DatabaseHelper databaseHelper = OpenHelperManager.getHelper(
				app, DatabaseHelper.class);
		
		// Stays null if getDao or the query throws SQLException, so callers get null rather than
		// an empty list.
		List<ChartEntity> recsList = null;
		try {
			Dao<ChartEntity, ?> recsDao = databaseHelper.getDao(ChartEntity.class);
			
			// Ascending date order matters: addChartEntry treats the last element as the newest
			// sample.
			recsList = recsDao.queryBuilder()
					.orderBy("date", true)
					.query();
		} catch (SQLException e) {
		}
		OpenHelperManager.releaseHelper();
		
		return recsList;
	}

	@Override
	public synchronized void addChartEntry(ChartEntity newEntry) {

		// Don't add adjacent one
		boolean adjacent = false;
		List<ChartEntity> recsList = getChartData();
		if (recsList != null && recsList.size() != 0) {
			ChartEntity latestRec = recsList.get(recsList.size() - 1);
			// Only hour and minute are compared, not the calendar day. For example, a latest
			// sample at 10:05:10 and a new one at 10:05:50 both format as "10:05", so the new one
			// is dropped.
			String latestDate = DateFormatUtils.format(latestRec.date, "HH:mm");
			String currentDate = DateFormatUtils.format(newEntry.date, "HH:mm");
			adjacent = latestDate.equals(currentDate);
		}
		if (adjacent)
			return;
		
		DatabaseHelper databaseHelper = OpenHelperManager.getHelper(
				app, DatabaseHelper.class);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			Dao<ChartEntity, ?> recsDao = databaseHelper.getDao(ChartEntity.class);
			
			// 如果主键冲突，则更新已有对象的非主键属性为新的值
			recsDao.createOrUpdate(newEntry);
			
			// 删除所有一天前的记录
			DeleteBuilder<ChartEntity, ?> chartDeleteBuilder =
					recsDao.deleteBuilder();
			chartDeleteBuilder.where().lt("date", lastDayDate());
			chartDeleteBuilder.delete();
			// If the insert or the delete throws, this line is skipped, and endTransaction rolls
			// back both.
			db.setTransactionSuccessful();
		} catch (SQLException e) {
		} finally {
			db.endTransaction();
		}
		
		OpenHelperManager.releaseHelper();
	}

	private Date lastDayDate() {
		// Calendar handles month and year rollover. Called at 14:30, this returns 14:30 on the
		// previous day, and rows dated earlier than that are deleted.
		Calendar lastDay = Calendar.getInstance();
		lastDay.add(Calendar.DAY_OF_MONTH, -1);
		return lastDay.getTime();
	}
}
