/*
 * Builds the CREATE TABLE IF NOT EXISTS statement for cyp_mode_config. Its primary key takes its
 * name from BaseColumns._ID, inherited through TableColumns and CommonColumns, so the column is
 * _id; running the statement twice changes nothing.
 */
package com.tormedor.coolphone.database;

/**
 * define the sql for mode config table.
 */
public final class ModeConfigTable implements TableColumns {

    static String createTableSql() {
        return new StringBuilder("CREATE TABLE IF NOT EXISTS " + "cyp_mode_config(")
                .append(_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("name TEXT,")
                .append("val TEXT,")
                .append("md_id INTEGER,")
                .append("type INTEGER,")
                .append("status INTEGER,")
                .append("create_at INTEGER,")
                .append("update_at INTEGER,")
                .append("reserved TEXT,")
                .append("reserved_int INTEGER);")
                .toString();
    }

}
