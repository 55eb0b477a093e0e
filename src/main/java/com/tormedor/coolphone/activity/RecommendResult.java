/*
 * Carries a RunningAppInfo array from one step to the next; it has no behavior beyond holding it.
 */
package com.tormedor.coolphone.activity;

import com.tormedor.coolphone.bean.RunningAppInfo;

/**
 * Holder for an array of RunningAppInfo; entries stays null until assigned.
 */
final class RecommendResult {
	public RunningAppInfo[] entries;

	RecommendResult() {
	}
}
