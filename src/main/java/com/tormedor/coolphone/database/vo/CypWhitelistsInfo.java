/*
 * ORMLite row mapped field by field to cyp_whitelists. ORMLite uses the public no-argument
 * constructor to build objects when it reads rows.
 */
package com.tormedor.coolphone.database.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One whitelisted package, stored by ORMLite in cyp_whitelists. Times are epoch milliseconds.
 */
@DatabaseTable(tableName = "cyp_whitelists")
public class CypWhitelistsInfo {
    /**
     * generatedId makes the database assign id on insert, so a new object keeps 0 until then.
     */
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String name;
    @DatabaseField
    public String packageName;
    @DatabaseField
    public int status;
    @DatabaseField
    public long createAt;
    @DatabaseField
    public long updateAt;

    public CypWhitelistsInfo() {
    }
}
