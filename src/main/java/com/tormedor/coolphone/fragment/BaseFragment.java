/*
 * Base for the app's dialog fragments. onCreate gives each one a title-less, light, minimum-width
 * dialog style, and onViewCreated hands the created view to ViewInjector so subclasses get their
 * views bound.
 */
package com.tormedor.coolphone.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.tormedor.coolphone.manager.ViewInjector;

public abstract class BaseFragment extends DialogFragment {

	/**
	 * Fixed at false here; nothing in the base supports selection.
	 */
	public static boolean isSelectionEnabled()
	{
		return false;
	}

	/**
	 * The base has no back handling of its own; back goes on to the activity.
	 */
	public static void handleBackPressed()
	{
	}
	
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setStyle( DialogFragment.STYLE_NO_TITLE,
                android.R.style.Theme_Holo_Light_Dialog_MinWidth );
    }
    
    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState )
    {
        ViewInjector.injectViews(this, view);
    }
}
