/*
 * Lets the user pick Celsius or Fahrenheit, with unit codes 1 and 2. onCreate reads the stored
 * unit, and onCreateView checks the matching row. A click on either unit row updates the check
 * boxes and flags, then dismisses. If the pick differs from the stored unit, it is written to the
 * "Temperature_Setting" preferences, the attached activity is told if it implements
 * OnTemperatureUnitChangedListener, and the main notification is refreshed.
 */
package com.tormedor.coolphone.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.tormedor.coolphone.manager.NotificationHelper;
import com.tormedor.coolphone.manager.TemperatureSettings;
import com.jiangwenshenqi.cold.R;

/**
 * <p>
 *  展示模式是通过静态方法 {@link #show(android.app.Activity)} 实现的
 * </p>
 */
public final class TemperatureSettingDialog extends DialogFragment implements View.OnClickListener {

	/**
	 * Set only when the host activity implements the interface; cleared on detach.
	 */
	private OnTemperatureUnitChangedListener listener;

	/**
	 * Read once at creation; onClick compares the new choice with it to decide whether anything is
	 * saved.
	 */
	private int unit;

	private CheckBox cCheckBox;

	private CheckBox fCheckBox;
    
	private RelativeLayout cFlag;

	private RelativeLayout fFlag;
    
	/**
	 * Returns code 1 so onClick can take it as the new choice; the other flag goes INVISIBLE and
	 * keeps its layout space.
	 */
	private int selectCelsius() {
		cCheckBox.setChecked(true);
		fCheckBox.setChecked(false);
        cFlag.setVisibility(View.VISIBLE);
        fFlag.setVisibility(View.INVISIBLE);
		return 1;
	}

    /**
     * Mirror of selectCelsius, returning code 2.
     */
    private int selectFahrenheit() {
		cCheckBox.setChecked(false);
		fCheckBox.setChecked(true);
        cFlag.setVisibility(View.INVISIBLE);
        fFlag.setVisibility(View.VISIBLE);
		return 2;
	}

	/**
	 * Shows a new instance through the activity's fragment manager, with an empty tag.
	 */
	public static void show( Activity activity ) {
		new TemperatureSettingDialog().show( activity.getFragmentManager(), "" );
	}
   
    @Override
    public final void onAttach( Activity activity ) {
        super.onAttach( activity );
        
        if (activity instanceof OnTemperatureUnitChangedListener) {
        	listener = (OnTemperatureUnitChangedListener) activity;
        }
    }

    @Override
    public final void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setStyle( DialogFragment.STYLE_NO_TITLE, R.style.Version_Dialog );
		
        unit = TemperatureSettings.getTemperatureSetting(getActivity());
    }
    
	@Override
    public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		View rootView = inflater.inflate( R.layout.fragment_temperature_setting, container, false );
        // The root and the title also send clicks here; ids the switch does not match return at
        // default without doing anything.
        rootView.setOnClickListener(this);

        cCheckBox = (CheckBox) rootView.findViewById( R.id.check_box_c );
        fCheckBox = (CheckBox) rootView.findViewById( R.id.check_box_f );
        cFlag = (RelativeLayout) rootView.findViewById(R.id.check_flag_c);
        fFlag = (RelativeLayout) rootView.findViewById(R.id.check_flag_f);
        rootView.findViewById( R.id.temperature_setting_units_c_layout ).setOnClickListener( this );
        rootView.findViewById( R.id.temperature_setting_units_f_layout ).setOnClickListener( this );
        rootView.findViewById(R.id.temperature_setting_title_txtv).setOnClickListener(this);
        int checkedUnit = TemperatureSettings.getTemperatureSetting(getActivity());
        // Any stored value other than 1 shows Fahrenheit as checked.
        if (1 == checkedUnit){
        	selectCelsius();
		} else {
			selectFahrenheit();
		}
		return rootView;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		cCheckBox = null;
		fCheckBox = null;
	}

	@Override
	public final void onResume() {
		super.onResume();
	}
    
    @Override
    public final void onDetach() {
    	super.onDetach();
    	// Dropping the reference keeps the dialog from holding the detached activity.
    	listener = null;
    }

	@Override
	public final void onClick( View v ) {
		int resId = v.getId();
		// Starts from the stored unit; each case that continues replaces it with the clicked unit.
		int curSelected = unit;
		switch ( resId ) {
			case R.id.temperature_setting_units_c_layout :
				curSelected = selectCelsius();
				break;
				
			case R.id.temperature_setting_units_f_layout :
				curSelected = selectFahrenheit();
				break;

			// Closes without saving anything.
			case R.id.temperature_setting_layout :
				dismissAllowingStateLoss();
				return;

			default :
				return;
		}


		// Dismissed before saving, allowing state loss so a click that arrives after state is
		// saved does not throw.
		dismissAllowingStateLoss();
        // Example: stored 1, Fahrenheit tapped, so curSelected is 2; it differs, so 2 is saved and
        // sent. Tapping Celsius instead gives 1, which equals 1, and the dialog only closes.
        if (unit != curSelected) {
			Context context = v.getContext();
			SharedPreferences preferences = context.getSharedPreferences("Temperature_Setting", Context.MODE_PRIVATE);
			// commit writes synchronously, so the value is stored before listeners and the
			// notification read it.
			preferences.edit().putInt("Temperature_Setting", curSelected).commit();
			if (listener != null) {
				listener.onUnitChanged(curSelected);
			}
            NotificationHelper.getInstance().showMainNotification(context);
        }
	}
}
