package com.tormedor.coolphone.clean;

import com.tormedor.coolphone.bean.ChartEntity;

import java.util.List;

/**
 * CleanerFactory holds this store weakly, so it may be rebuilt after garbage collection.
 */
public interface ChartStore {
	/**
	 * @return all chart entries
	 * */
    List<ChartEntity> getChartData();
    
	/**
	 * @param chartEntity entry to add
	 * */
    void addChartEntry(ChartEntity chartEntity);
}
