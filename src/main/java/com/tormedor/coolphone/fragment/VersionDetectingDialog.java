/*
 * Title-less dialog in the Version_Dialog style that only shows the version-detecting layout. It
 * has no buttons or callbacks of its own.
 */
package com.tormedor.coolphone.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jiangwenshenqi.cold.R;

public final class VersionDetectingDialog extends DialogFragment {

    @Override
    public final void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setStyle( DialogFragment.STYLE_NO_TITLE, R.style.Version_Dialog );
    }
    
	@Override
	public final View onCreateView( LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState )
	{
		View rootView = inflater.inflate( R.layout.fragment_version_detecting, container, false );
		
		return rootView;
	}
}
