/*
 * Declares a final class with no fields or methods.
 */
package com.tormedor.coolphone.manager;

public final class SwitchMaps {
}
