/*
 * Opens the app's SQLite database through ORMLite and owns its schema. On first creation it makes
 * four entity tables, then seeds the mode table with the modes built by
 * ModeEntity.createDefaultModes. On an upgrade to version 2 it adds two tables and an autoCool
 * column to mode_table. Android calls onCreate or onUpgrade itself when the helper first opens the
 * database, choosing between them by comparing the stored version with DATABASE_VERSION.
 */
package com.tormedor.coolphone.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tormedor.coolphone.bean.ChartEntity;
import com.tormedor.coolphone.database.vo.CypWhitelistsInfo;
import com.tormedor.coolphone.database.vo.ModeEntity;
import com.tormedor.coolphone.database.vo.SwitchModeTaskEntity;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "data.sqlite";
    /**
     * Raising this makes Android run onUpgrade on existing installs, but onUpgrade handles only a
     * target of 2, so any new value needs its own case there.
     */
    private static final int DATABASE_VERSION = 2;
    /**
     * Kept so onCreate can build the seeded modes from the application context.
     */
    private final Context context;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }


    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {

            TableUtils.createTableIfNotExists(connectionSource, ModeEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, CypWhitelistsInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, SwitchModeTaskEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, ChartEntity.class);

            // Seeding runs only after the tables exist, and each default mode gets its generated
            // id when it is inserted.
            final Dao dao = getDao(ModeEntity.class);
            final List<ModeEntity> modes = ModeEntity.createDefaultModes(context
                    .getApplicationContext());
            for (final ModeEntity mode : modes) {
                dao.create(mode);
            }

        } catch (SQLException e) {
            // Thrown on, so the database is not marked created and the next open tries again.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion,
                          int newVersion) {
        // Chooses by the target version, not the starting one; with DATABASE_VERSION at 2, the
        // only path through here is 1 to 2.
        switch (newVersion) {
            case 2:
                try {
                    TableUtils.createTableIfNotExists(connectionSource, SwitchModeTaskEntity.class);
                    TableUtils.createTableIfNotExists(connectionSource, ChartEntity.class);
                    // Raw SQL is used because TableUtils creates tables but does not add columns
                    // to them; the column name must match the ModeEntity field autoCool, which
                    // ORMLite maps by field name.
                    db.execSQL("ALTER TABLE 'mode_table' ADD COLUMN autoCool SMALLINT;");
                } catch (SQLException e) {
                    // Thrown on, so the version stays 1 and the next open upgrades again.
                    throw new RuntimeException(e);
                }
                break;
        }

    }


}
