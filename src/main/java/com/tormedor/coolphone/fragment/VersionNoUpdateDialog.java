/*
 * Tells the user the installed version is the latest, filling the text with the app name and the
 * version passed under "extrat_local_version".
 */
package com.tormedor.coolphone.fragment;

import android.app.DialogFragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jiangwenshenqi.cold.R;

/**
 * <p>
 * 当前没有新版本，该框填充已经为最新的系统，但是一定要在 {@link #getArguments()} 指定
 * {@code "extrat_local_version"} 标识的内容不能为空。
 * </p>
 */
public final class VersionNoUpdateDialog extends DialogFragment {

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
		View rootView = inflater.inflate( R.layout.fragment_version_noupdate, container, false );
		
		TextView content = (TextView) rootView.findViewById( R.id.no_new_version_textv );
		// Arguments must be set before showing; getString is called on them without a null check.
		Bundle args = getArguments();
		 
		String versionName = args.getString( "extrat_local_version" );
		Resources res = getResources();
		// The version_no_update format takes the app name first, then the version.
		String txt = res.getString( R.string.version_no_update, 
				res.getString( R.string.app_name ), versionName);
		content.setText( txt );
		
		
		return rootView;
	}
}
