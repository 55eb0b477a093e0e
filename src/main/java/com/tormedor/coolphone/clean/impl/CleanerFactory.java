/*
 * Hands out one lazily created instance of each cleaner component, cached in a static reference so
 * later calls reuse it. Each getter first reads the reference without locking, then re-checks and
 * creates under a lock, so concurrent first calls build one instance. The references are soft, or
 * weak for the chart store, so the garbage collector may clear them; the next call then builds a
 * fresh instance, and any state the old one held is lost.
 */
package com.tormedor.coolphone.clean.impl;

import android.content.Context;

import com.tormedor.coolphone.clean.AppStore;
import com.tormedor.coolphone.clean.ChartStore;
import com.tormedor.coolphone.clean.CleanPlanProvider;
import com.tormedor.coolphone.clean.Cleaner;
import com.tormedor.coolphone.clean.ModeStore;
import com.tormedor.coolphone.clean.SettingApplier;
import com.tormedor.coolphone.clean.WhiteListDao;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

public class CleanerFactory {
	private CleanerFactory() {}
	
    /**
     * One lock guards every getter except getChartStore, which locks on the class object instead.
     */
    private static final Object LOCK = new Object();
    private static SoftReference appStoreRef;
    private static SoftReference modeStoreRef;
    private static SoftReference whiteListDaoRef;
    private static SoftReference cleanPlanProviderRef;
    private static SoftReference settingApplierRef;
    private static SoftReference cleanerRef;
    private static WeakReference chartStoreRef;
	
    public static AppStore getAppStore(Context context) {
		AppStore store;
		// The referent is copied into a local within the same expression, so a clear between the
		// check and the return can't yield null.
		if (appStoreRef != null && (store = (AppStore) appStoreRef.get()) != null) {
			return store;
		}
		
		synchronized (LOCK) {
			if (appStoreRef == null || (store = (AppStore) appStoreRef.get()) == null) {
				// The store is built with the context from the call that creates it; contexts
				// passed on later calls are ignored until the reference is cleared.
				store = new ProcessManager(context);
				appStoreRef = new SoftReference(store);
			}
		}
		
		return store;
	}
	
	public static WhiteListDao getWhiteListDao() {
		WhiteListDao store;
		if (whiteListDaoRef != null && (store = (WhiteListDao) whiteListDaoRef.get()) != null) {
			return store;
		}
		
		synchronized (LOCK) {
			if (whiteListDaoRef == null || (store = (WhiteListDao) whiteListDaoRef.get()) == null) {
				store = new WhiteListManager();
				whiteListDaoRef = new SoftReference(store);
			}
		}
		
		return store;
	}
	
	
	public static CleanPlanProvider getCleanPlanProvider() {
		CleanPlanProvider store;
		if (cleanPlanProviderRef != null && (store = (CleanPlanProvider) cleanPlanProviderRef.get()) != null) {
			return store;
		}
		
		synchronized (LOCK) {
			if (cleanPlanProviderRef == null || (store = (CleanPlanProvider) cleanPlanProviderRef.get()) == null) {
				store = new CleanPlanProviderImpl();
				cleanPlanProviderRef = new SoftReference(store);
			}
		}
		
		return store;
	}

    public static ModeStore getModeStore(Context context) {
        ModeStore store;
        if (modeStoreRef != null && (store = (ModeStore) modeStoreRef.get()) != null) {
            return store;
        }

        synchronized (LOCK) {
            if (modeStoreRef == null || (store = (ModeStore) modeStoreRef.get()) == null) {
                // As with the app store, only the context of the creating call reaches
                // ModeStoreImpl.
                store = new ModeStoreImpl(context);
                modeStoreRef = new SoftReference(store);
            }
        }

        return store;
    }

    public static SettingApplier getSettingApplier() {
        SettingApplier store;
        if (settingApplierRef != null && (store = (SettingApplier) settingApplierRef.get()) != null) {
            return store;
        }

        synchronized (LOCK) {
            if (settingApplierRef == null || (store = (SettingApplier) settingApplierRef.get()) == null) {
                store = new SettingApplierImpl();
                settingApplierRef = new SoftReference(store);
            }
        }

        return store;
    }

    public static Cleaner getCleaner() {
        Cleaner store;
        if (cleanerRef != null && (store = (Cleaner) cleanerRef.get()) != null) {
            return store;
        }

        synchronized (LOCK) {
            if (cleanerRef == null || (store = (Cleaner) cleanerRef.get()) == null) {
                store = new CleanerImpl();
                cleanerRef = new SoftReference(store);
            }
        }

        return store;
    }
	
    public static ChartStore getChartStore() {
    	ChartStore chartStore;
		if (chartStoreRef != null && (chartStore = (ChartStore) chartStoreRef.get()) != null) {
			return chartStore;
		}
		
		synchronized (CleanerFactory.class) {
			if (chartStoreRef == null || (chartStore = (ChartStore) chartStoreRef.get()) == null) {
				chartStore = new ChartStoreImpl();
				// A weak reference may be cleared at any collection once no strong reference
				// remains, so the chart store is rebuilt more readily than the soft-cached
				// components.
				chartStoreRef = new WeakReference(chartStore);
			}
		}
		
		return chartStore;
	}
}
