/*
 * Receives the newly chosen unit: 1 for Celsius, 2 for Fahrenheit.
 */
package com.tormedor.coolphone.fragment;

public interface OnTemperatureUnitChangedListener {

	void onUnitChanged(int unit);
}
