/*
 * Shows a brightness dialog with a switch for automatic brightness, a 0–255 seek bar and a
 * percentage label, and reports the choice to a BrightnessListener when the dialog closes.
 * newInstance stores the starting value in the arguments. onViewCreated applies that value and
 * only then attaches this fragment as listener of both controls, after which the slider and the
 * switch keep each other in step. The value sent is -1 when the switch is on, and otherwise the
 * bar's progress.
 */
package com.tormedor.coolphone.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormedor.coolphone.util.AppUtils;
import com.jiangwenshenqi.cold.R;

import java.util.Locale;

public class BrightnessFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener
{
    @InjectView(R.id.switchCompat)
    SwitchCompat mSwitchCompat;

    @InjectView(R.id.seekBar)
    SeekBar mSeekBar;

    @InjectView(R.id.textView)
    TextView mTextView;

    /**
     * Held only in memory, not in the arguments; newInstance fills it, or onAttach after a
     * rebuild.
     */
    private BrightnessListener listener;

    public static BrightnessFragment newInstance(int brightness, BrightnessListener listener)
    {
        BrightnessFragment fragment = new BrightnessFragment();
        Bundle bundle = new Bundle(1);
        bundle.putInt("Extra_Brightness", brightness);
        fragment.setArguments(bundle);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // A fragment that the system rebuilt with its screen did not pass through newInstance:
        // the host, which must implement BrightnessListener, takes the listener's place.
        if (listener == null)
            listener = (BrightnessListener) activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Any change of the switch, on or off, moves the bar to 128, its middle, and the label
        // then follows through onProgressChanged.
        mSeekBar.setProgress(128);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.dialog_brightness, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        // A dialog closed with its view, as when the screen is recreated, reports nothing: the
        // rebuilt dialog reports instead.
        if (mSwitchCompat == null)
            return;
        // -1 stands for automatic brightness
        listener.onBrightnessSelected(mSwitchCompat.isChecked() ? -1 : mSeekBar.getProgress());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Integer division truncates: 128 gives 12800 / 255 = 50, 255 gives 100 and 0 gives 0.
        int percent = progress * 100 / 255;
        // When AppUtils.isRtlLanguage() reports true, the percent sign goes before the number
        // instead of after it.
        mTextView.setText(AppUtils.isRtlLanguage() ? "٪" + String.format(Locale.getDefault(), "%d", percent) : String.format(Locale.getDefault(), "%d", percent) + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
        // Touching the bar turns automatic brightness off. If the switch was on, that fires
        // onCheckedChanged, which resets the bar to 128 before the drag moves it.
        mSwitchCompat.setChecked(false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        int brightness = getArguments().getInt("Extra_Brightness");
        if (brightness == -1)
        {
            mSwitchCompat.setChecked(true);
            // Automatic mode puts the bar at its middle and the label at a fixed 50 percent, which
            // matches 128 * 100 / 255.
            mSeekBar.setProgress(128);
            mTextView.setText(AppUtils.isRtlLanguage() ? "٪" + String.format(Locale.getDefault(), "%d", 50) : String.format(Locale.getDefault(), "%d", 50) + "%");
        }
        else
        {
            mSeekBar.setProgress(brightness);
            int percent = brightness * 100 / 255;
            mTextView.setText(AppUtils.isRtlLanguage() ? "٪" + String.format(Locale.getDefault(), "%d", percent) : String.format(Locale.getDefault(), "%d", percent) + "%");
        }

        // Attached last so that the setup above fires neither callback; that is why both branches
        // write the label directly.
        mSwitchCompat.setOnCheckedChangeListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);
    }
}
