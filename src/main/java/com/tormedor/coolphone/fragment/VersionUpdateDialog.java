/*
 * Offers an update. The title is built from the app name and the "extrat_server_version" argument,
 * and the body from the optional "extrat_whats_new" argument. OK dismisses the dialog and notifies
 * the attached activity if it implements OnUpdateConfirmedListener; cancel only dismisses.
 * onResume stretches the dialog window to full width.
 */
package com.tormedor.coolphone.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.jiangwenshenqi.cold.R;

public final class VersionUpdateDialog extends DialogFragment implements View.OnClickListener {

	private OnUpdateConfirmedListener listener;
	
    @Override
    public final void onAttach( Activity activity )
    {
        super.onAttach( activity );
        
        if (activity instanceof OnUpdateConfirmedListener)
        {
        	// Hosts that do not implement it leave listener null, so OK just closes.
        	listener = (OnUpdateConfirmedListener) activity;
        }
    }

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
		View rootView = inflater.inflate( R.layout.fragment_version_update, container, false );
		
		Resources res = getResources();
  
		// Arguments must be set before showing; they are read without a null check.
		Bundle args = getArguments();
		TextView title = (TextView) rootView.findViewById( R.id.update_title_txtv );
		String serverVersion = args.getString( "extrat_server_version" );
		String appName = res.getString( R.string.app_name );
		title.setText( res.getString( R.string.version_update_dialog_title, appName, serverVersion ) );
		
		TextView content = (TextView) rootView.findViewById( R.id.update_content_txtv );
		// A missing key yields an empty string, so the format still gets its argument.
		String whatsNew = args.containsKey( "extrat_whats_new" ) ? args
				.getString( "extrat_whats_new" ) : "";
		String txt = res.getString( R.string.version_update_content, whatsNew );
		content.setText( txt );
		
		rootView.findViewById( R.id.update_ok_btn ).setOnClickListener( this );
		rootView.findViewById( R.id.update_cancel_btn ).setOnClickListener( this );
		
		return rootView;
	}

	@Override
	public final void onClick( View v )
	{
		switch ( v.getId() )
		{
			case R.id.update_ok_btn :
				// Dismissed first, allowing state loss so a late click after state saving does not
				// throw; the listener is told afterwards.
				dismissAllowingStateLoss();
				if (listener != null)
				{
					listener.onUpdateConfirmed();
				}
				break;
				
			case R.id.update_cancel_btn :
				dismissAllowingStateLoss();
				break;
		}
	}
	
    @Override
    public final void onResume()
    {
        super.onResume();
        // The window exists once the dialog has started, so sizing it here replaces the width from
        // the style with full width.
        Window window = getDialog().getWindow();
        int w = ViewGroup.LayoutParams.MATCH_PARENT;
        int h = ViewGroup.LayoutParams.WRAP_CONTENT;
        
        window.setLayout( w, h );
    }

    @Override
    public final void onDetach()
    {
    	super.onDetach();
    	// Cleared so the dialog holds no reference to the detached activity.
    	listener = null;
    }
}
