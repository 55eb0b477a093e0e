/*
 * Empty final class that declares no fields or methods.
 */
package com.tormedor.coolphone.database;

public final class DatabaseConstants {

}
