package com.tormedor.coolphone.clean;

import android.content.Context;

import com.tormedor.coolphone.bean.ScanResultInfo;
import com.tormedor.coolphone.bean.WhiteListInfo;

import java.util.List;

/**
 * Entry point for the one-key clean: scan builds the plan, cleanUp applies the user's selection,
 * and closeApps closes the listed apps. Get it from CleanerFactory.getCleaner().
 */
public interface Cleaner {
    /**
     * check the clean plan.
     * @param context
     */
	public ScanResultInfo scan(Context context);
	
	/**find all running process
	 * @param context : Context
	 * @param scanListener
	 */
	void findRunningApps(Context context, AppScanListener scanListener);
	
	/**
	 * 执行清理动作
	 *@param context : Context
	 *@param scanResultInfo: 所有待清理项中用户选择的项
	 *@param cleanFinishedListener: 清理结束后的callback监听
	 * */
	void cleanUp(Context context, ScanResultInfo scanResultInfo, CleanFinishedListener cleanFinishedListener);
	
	/**
	 * 将应用加入白名单
	 * @param context
	 * @param appList
	 * @param cleanFinishedListener
	 */
	void closeApps(Context context, List<WhiteListInfo> appList, WhiteListCleanListener cleanFinishedListener);
}
