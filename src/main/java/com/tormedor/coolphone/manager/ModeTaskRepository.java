/*
 * Reads switch-mode tasks from the ORMLite database via DatabaseHelper. Each query borrows the
 * helper from OpenHelperManager and releases it afterward. A SQLException is swallowed and leaves
 * a null result. getAllTasks also creates the table when it is absent and fills in each task's
 * display name from its mode. One instance is cached behind a soft reference under a lock, holding
 * the context from the call that created it.
 */
package com.tormedor.coolphone.manager;

import android.content.Context;

import com.tormedor.coolphone.clean.impl.CleanerFactory;
import com.tormedor.coolphone.database.DatabaseHelper;
import com.tormedor.coolphone.database.vo.ModeEntity;
import com.tormedor.coolphone.database.vo.SwitchModeTaskEntity;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.lang.ref.SoftReference;
import java.sql.SQLException;
import java.util.List;

public final class ModeTaskRepository {

    private static SoftReference instance;

    private static final Object lock = new Object();
    public Context context;

    private ModeTaskRepository(Context context) {
        this.context = context;
    }

    /**
     * Later calls ignore their context until the cached instance is collected and rebuilt.
     */
    public static final ModeTaskRepository getInstance(Context context) {
        synchronized (lock) {
            ModeTaskRepository s;
            if (instance == null) {
                s = new ModeTaskRepository(context);
                instance = new SoftReference(s);
            } else if ((s = (ModeTaskRepository) instance.get()) == null) {
                s = new ModeTaskRepository(context);
                instance = new SoftReference(s);
            }
            return s;
        }
    }

    /**
     * Same as getInstance.
     */
    public static final ModeTaskRepository from(Context context) {
        return getInstance(context);
    }

    public final SwitchModeTaskEntity getTask(int id) {
        List<SwitchModeTaskEntity> entityList = null;
        // Each getHelper here is balanced by the releaseHelper after the try block.
        DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        try {
            Dao<SwitchModeTaskEntity, Integer> dao = helper.getDao(SwitchModeTaskEntity.class);
            if (dao.isTableExists()) {
                entityList = dao.queryBuilder().where().eq("id", id).query();
            }
        } catch (SQLException e) {

        }
        OpenHelperManager.releaseHelper();

        // Returns the first row with this id, or null when the table is missing, the query failed
        // or no row matches.
        return entityList != null && entityList.size() > 0 ? entityList.get(0) : null;
    }

    /**
     * Returns null when the table was missing or the query failed; an existing empty table gives
     * an empty list.
     */
    public final List getAllTasks() {

        List<SwitchModeTaskEntity> entityList = null;
        DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        ConnectionSource connectionSource;
        try {
            Dao<SwitchModeTaskEntity, Integer> dao = helper.getDao(SwitchModeTaskEntity.class);
            if (dao.isTableExists()) {
                entityList = dao.queryForAll();
            } else {
                // The table is created so later calls find it, but this call still returns null.
                connectionSource = dao.getConnectionSource();
                TableUtils.createTableIfNotExists(connectionSource, SwitchModeTaskEntity.class);
            }
        } catch (SQLException e) {
        }
        OpenHelperManager.releaseHelper();


        if (entityList != null) {
            // Mode names are looked up after the helper is released. Any exception stops the
            // filling of names for the remaining tasks, but the list is still returned.
            try {
                for (SwitchModeTaskEntity ent : entityList) {
                    ModeEntity modeEntity = CleanerFactory.getModeStore(context).getModeById(ent.mModeId);
                    // A task whose mode is not found keeps its current mModeName.
                    if (modeEntity != null) {
                        ent.mModeName = modeEntity.getLocalizedText(context)[0];
                    }
                }
            } catch (ArrayIndexOutOfBoundsException e) {

            } catch (Exception e) {

            }
        }
        return entityList;
    }

    public final List getStaredTasks() {
        List<SwitchModeTaskEntity> entityList = null;
        DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        try {
            Dao<SwitchModeTaskEntity, Integer> dao = helper.getDao(SwitchModeTaskEntity.class);
            if (dao.isTableExists()) {
                // Starred means is_stared equals 1; the result is null when the table is missing
                // or the query fails.
                entityList = dao.queryBuilder().where().eq("is_stared", 1).query();

            }

        } catch (SQLException e) {

        }
        OpenHelperManager.releaseHelper();

        return entityList;
    }
}
