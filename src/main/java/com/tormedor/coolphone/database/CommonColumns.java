package com.tormedor.coolphone.database;

import android.provider.BaseColumns;

/**
 * common columns for all tables;
 */
public interface CommonColumns extends BaseColumns {

}
