/*
 * Shows only the loading layout; its style and view injection come from BaseFragment.
 */
package com.tormedor.coolphone.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jiangwenshenqi.cold.R;

public final class LoadingFragment extends BaseFragment {
	 
    @Override
	public final View onCreateView( LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState )
	{
        // Inflated without attaching, so the fragment manager adds the view.
        return inflater.inflate( R.layout.fragment_loading, container, false );
	}
    
}
