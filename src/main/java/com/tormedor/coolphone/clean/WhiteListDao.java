package com.tormedor.coolphone.clean;

import android.content.Context;

import com.tormedor.coolphone.bean.WhiteListInfo;

import java.util.HashMap;

/**
 * Persists whitelisted packages. Callers read only the keys of getWhiteListMap, which are package
 * names, and treat a null or empty map as no whitelist.
 */
public interface WhiteListDao {
	/**
	 * save white lists
	 * @param context
	 * @param whiteListInfos : WhiteListInfo[]
	 * */
    int saveWhiteList(Context context, WhiteListInfo[] whiteListInfos);
    
	/**
	 * remove white list
	 * @param context
	 * @param packageName : the conditional packageName
	 * */
    void removeWhiteList(Context context, String packageName);
    
	/**
	 * load all white lists
	 * @param context
	 * return WhiteListInfo[][]
	 * */
    WhiteListInfo[][] loadWhiteLists(Context context);
    
	/**
	 * count white lists
	 * @param context
	 * return all records as int
	 * */
    int countWhiteList(Context context);
    
	/**
	 * get white list package names as hash key store
	 * @param context
	 * return HashMap as hash key store
	 * */
    HashMap getWhiteListMap(Context context);
    
}
