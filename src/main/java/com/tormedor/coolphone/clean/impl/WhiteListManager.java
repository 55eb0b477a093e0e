/*
 * Keeps the app whitelist in the CypWhitelistsInfo table through ORMLite and reconciles it with
 * the installed user apps. Each method that borrows the shared DatabaseHelper with
 * OpenHelperManager.getHelper hands it back with releaseHelper on each of its return paths, so
 * borrows and releases stay paired. loadWhiteLists splits installed apps into whitelisted and
 * other rows and prunes saved rows for apps no longer installed. saveWhiteList applies user
 * toggles and returns the resulting row count, and getWhiteListMap exposes the stored rows by
 * package.
 */
package com.tormedor.coolphone.clean.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tormedor.coolphone.bean.AppEntity;
import com.tormedor.coolphone.bean.WhiteListInfo;
import com.tormedor.coolphone.clean.WhiteListDao;
import com.tormedor.coolphone.database.DatabaseHelper;
import com.tormedor.coolphone.database.vo.CypWhitelistsInfo;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

class WhiteListManager implements WhiteListDao {
    private static final String TAG = WhiteListManager.class.getSimpleName();

    /**
     * Orders rows by app display name, ignoring case, so "camera" sorts before "Clock"; each row
     * needs a non-null appEntity and name.
     */
    private final Comparator<WhiteListInfo> comparator = new Comparator<WhiteListInfo>() {
        @Override
        public final int compare(WhiteListInfo lhs, WhiteListInfo rhs) {
            return lhs.appEntity.name.compareToIgnoreCase(rhs.appEntity.name);
        }
    };

    /**
     * Applies each row's whitelisted flag to the table and returns the row count afterwards; null
     * entries are skipped.
     */
    @Override
    public final int saveWhiteList(Context context, WhiteListInfo[] whiteListInfos) {
        int countOf;
        // With nothing to apply, only the current count is returned.
        if (whiteListInfos.length == 0) {
            countOf = countWhiteList(context);
        } else {
            Dao dao;
            DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
            try {
                dao = databaseHelper.getDao(CypWhitelistsInfo.class);
            } catch (SQLException e) {
                OpenHelperManager.releaseHelper();
                // countWhiteList borrows and releases the helper on its own, after this method has
                // already released its borrow.
                return countWhiteList(context);
            }
            if (dao == null) {
                OpenHelperManager.releaseHelper();
                countOf = countWhiteList(context);
            } else {
                SQLiteDatabase writableDatabase = databaseHelper.getWritableDatabase();
                // All inserts and deletes below commit together. An SQLException stops the loop,
                // setTransactionSuccessful is skipped, and endTransaction rolls back every change
                // made in this call.
                writableDatabase.beginTransaction();
                try {
                    long currentTimeMillis = System.currentTimeMillis();
                    for (WhiteListInfo whiteListInfo : whiteListInfos) {
                        if (whiteListInfo != null) {
                            AppEntity appEntity = whiteListInfo.appEntity;
                            // Looks up existing rows by package, so a whitelisted app that is
                            // already stored adds no second row.
                            List rows = dao.queryForEq("packageName", appEntity.packageName);
                            int size = rows == null ? 0 : rows.size();
                            if (whiteListInfo.whitelisted) {
                                if (size == 0) {
                                    // New rows get status 1 and the same timestamp for createAt
                                    // and updateAt, shared by every row written in this call.
                                    CypWhitelistsInfo cypWhitelistsInfo = new CypWhitelistsInfo();
                                    cypWhitelistsInfo.name = appEntity.name;
                                    cypWhitelistsInfo.packageName = appEntity.packageName;
                                    cypWhitelistsInfo.status = 1;
                                    cypWhitelistsInfo.createAt = currentTimeMillis;
                                    cypWhitelistsInfo.updateAt = currentTimeMillis;
                                    dao.create(cypWhitelistsInfo);
                                }
                            } else if (size > 0) {
                                // Removes the first stored row for the package; removeWhiteList
                                // instead deletes every match.
                                dao.delete((CypWhitelistsInfo) rows.get(0));
                            }
                        }
                    }
                    writableDatabase.setTransactionSuccessful();
                } catch (SQLException e) {
                } finally {
                    writableDatabase.endTransaction();
                }
                // The count is read after the transaction ends, so it reflects the table whether
                // or not the batch committed; it stays 0 if countOf fails.
                countOf = 0;
                try {
                    countOf = (int) dao.countOf();
                } catch (SQLException e) {
                }
                OpenHelperManager.releaseHelper();
            }
        }
        return countOf;
    }

    /**
     * Deletes every row with this package name in one transaction; an SQLException is swallowed
     * and the delete is rolled back.
     */
    @Override
    public final void removeWhiteList(Context context, String packageName) {
        Dao dao;
        DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        try {
            dao = databaseHelper.getDao(CypWhitelistsInfo.class);
        } catch (SQLException e) {
            OpenHelperManager.releaseHelper();
            return;
        }
        SQLiteDatabase writableDatabase = databaseHelper.getWritableDatabase();
        writableDatabase.beginTransaction();
        try {
            DeleteBuilder deleteBuilder = dao.deleteBuilder();
            deleteBuilder.where().eq("packageName", packageName);
            deleteBuilder.delete();
            writableDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
        } finally {
            writableDatabase.endTransaction();
        }
        OpenHelperManager.releaseHelper();
    }

    /**
     * Returns {whitelisted rows, other rows}, each sorted by name, or null when the DAO query
     * fails or no installed user app is reported. Example: installed A, B, C and saved B, X give
     * whitelisted [B] and other [A, C], and X's row is deleted.
     */
    @Override
    public final WhiteListInfo[][] loadWhiteLists(Context context) {
        TreeSet savedPackages = null;
        WhiteListInfo[][] whiteListInfoArr = null;
        List installedApps = CleanerFactory.getAppStore(context).getInstalledUserApps();
        DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        List savedRows;
        int savedCount;
        Dao dao;
        try {
            dao = databaseHelper.getDao(CypWhitelistsInfo.class);
            savedRows = dao.queryForAll();
        } catch (SQLException e) {
            OpenHelperManager.releaseHelper();
            return whiteListInfoArr;
        }
        if (savedRows == null) {
            savedCount = 0;
        } else {
            savedCount = savedRows.size();
        }
        int size = installedApps.size();
        SQLiteDatabase writableDatabase = databaseHelper.getWritableDatabase();
        if (size > 0) {
            if (savedCount > 0) {
                // Removing a name from this set both tests and consumes it, so whatever remains
                // after the loop names apps no longer installed.
                savedPackages = new TreeSet();
                for (CypWhitelistsInfo cypWhitelistsInfo : (List<CypWhitelistsInfo>) savedRows) {
                    savedPackages.add(cypWhitelistsInfo.packageName);
                }
            }
            ArrayList whitelistedInfos = new ArrayList(savedCount);
            // Clamped at 0 because more saved rows than installed apps would give a negative
            // capacity, which ArrayList rejects.
            int otherCapacity = size - savedCount;
            if (otherCapacity < 0) {
                otherCapacity = 0;
            }
            ArrayList otherInfos = new ArrayList(otherCapacity);
            long index = 0;
            for (AppEntity appEntity : (List<AppEntity>) installedApps) {
                // Incremented before use, so index is 1-based in installed-app list order.
                index++;
                WhiteListInfo whiteListInfo = new WhiteListInfo();
                whiteListInfo.index = index;
                String packageName = appEntity.packageName;
                whiteListInfo.appEntity = appEntity;
                // If a package appears twice in the installed list, only its first occurrence is
                // marked whitelisted; the second finds the name already removed and lands in the
                // other list.
                boolean wasSaved = savedPackages != null ? savedPackages.remove(packageName) : false;
                if (wasSaved) {
                    whiteListInfo.whitelisted = wasSaved;
                    whitelistedInfos.add(whiteListInfo);
                } else {
                    otherInfos.add(whiteListInfo);
                }
            }
            // Entries left in the set belong to apps that are no longer present
            if (!(savedPackages == null || savedPackages.size() <= 0)) {
                writableDatabase.beginTransaction();
                Iterator iterator = savedPackages.iterator();
                while (iterator.hasNext()) {
                    String stalePackageName = (String) iterator.next();
                    // Each delete swallows its own SQLException, so one failing package does not
                    // stop the rest, and the transaction is still marked successful.
                    try {
                        DeleteBuilder deleteBuilder = dao.deleteBuilder();
                        deleteBuilder.where().eq("packageName", stalePackageName);
                        deleteBuilder.delete();
                    } catch (SQLException e) {
                    }
                }
                writableDatabase.setTransactionSuccessful();
                writableDatabase.endTransaction();
            }
            // The helper is released before sorting because the remaining work uses only in-memory
            // lists.
            OpenHelperManager.releaseHelper();
            int whitelistedSize = whitelistedInfos.size();
            int otherSize = otherInfos.size();
            WhiteListInfo[] whitelistedArray = new WhiteListInfo[whitelistedSize];
            WhiteListInfo[] otherArray = new WhiteListInfo[otherSize];
            if (whitelistedSize > 0) {
                Collections.sort(whitelistedInfos, comparator);
                whitelistedInfos.toArray(whitelistedArray);
            }
            if (otherSize > 0) {
                Collections.sort(otherInfos, comparator);
                otherInfos.toArray(otherArray);
            }
            // Both arrays exist even when empty, so this branch always yields two non-null
            // entries.
            whiteListInfoArr = new WhiteListInfo[][]{whitelistedArray, otherArray};
        } else if (savedCount > 0) {
            for (CypWhitelistsInfo staleInfo : (List<CypWhitelistsInfo>) savedRows) {
                writableDatabase.beginTransaction();
                try {
                    dao.delete(staleInfo);
                    writableDatabase.setTransactionSuccessful();
                } catch (SQLException e) {
                } finally {
                    writableDatabase.endTransaction();
                }
            }
            OpenHelperManager.releaseHelper();
        } else {
            OpenHelperManager.releaseHelper();
        }
        return whiteListInfoArr;
    }

    /**
     * Returns the number of whitelist rows, or 0 if getting the DAO or counting fails.
     */
    @Override
    public final int countWhiteList(Context context) {
        DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        int count = 0;
        try {
            count = (int) databaseHelper.getDao(CypWhitelistsInfo.class).countOf();
        } catch (SQLException e) {
        }
        OpenHelperManager.releaseHelper();
        return count;
    }

    /**
     * Maps each package name to its stored row, and a package stored twice keeps its last row.
     * Returns null rather than an empty map when the table is empty or the query fails.
     */
    @Override
    public final HashMap getWhiteListMap(Context context) {
        DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        try {
            List<CypWhitelistsInfo> rows = databaseHelper.getDao(CypWhitelistsInfo.class).queryForAll();
            int size = rows == null ? 0 : rows.size();
            if (size == 0) {
                OpenHelperManager.releaseHelper();
                return null;
            }
            HashMap hashMap = new HashMap(size);
            for (CypWhitelistsInfo cypWhitelistsInfo : rows) {
                hashMap.put(cypWhitelistsInfo.packageName, cypWhitelistsInfo);
            }
            OpenHelperManager.releaseHelper();
            return hashMap;
        } catch (SQLException e) {
            OpenHelperManager.releaseHelper();
            return null;
        }
    }
}
