/*
 * Adds nothing itself; implementers get the _ID column name through CommonColumns.
 */
package com.tormedor.coolphone.database;

public interface TableColumns extends CommonColumns {

}
