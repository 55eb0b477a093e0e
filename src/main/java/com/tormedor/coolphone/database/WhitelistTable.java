/*
 * Returns the SQL that creates cyp_whitelists if it is absent: an autoincrement _id key from
 * BaseColumns, package name, icon and version columns, timestamps and two reserved columns.
 */
package com.tormedor.coolphone.database;

/**
 * set up table cyp_whitelists
 */
public final class WhitelistTable implements TableColumns {

    static String createTableSql() {
        return new StringBuilder("CREATE TABLE IF NOT EXISTS " + "cyp_whitelists(")
                .append(_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("name TEXT,")
                .append("package_name TEXT,")
                .append("icon TEXT,")
                .append("version INTEGER,")
                .append("type INTEGER,")
                .append("status INTEGER,")
                .append("create_at INTEGER,")
                .append("update_at INTEGER,")
                .append("reserved TEXT,")
                .append("reserved_int INTEGER);")
                .toString();
    }

}
