/*
 * Returns the SQL that creates cyp_mode if it is absent, with an autoincrement _id key from
 * BaseColumns followed by name, desc and timestamp columns and two reserved columns.
 */
package com.tormedor.coolphone.database;

/**
 * set up table cyp_mode
 */
public final class ModeTable implements TableColumns {

    static String createTableSql() {
        return new StringBuilder("CREATE TABLE IF NOT EXISTS " + "cyp_mode(")
                .append(_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("name TEXT,")
                .append("desc TEXT,")
                .append("type INTEGER,")
                .append("status INTEGER,")
                .append("create_at INTEGER,")
                .append("update_at INTEGER,")
                .append("reserved TEXT,")
                .append("reserved_int INTEGER);")
                .toString();
    }

}
