/*
 * Shows the stored settings of one mode, held in a ModeEntity, in a dialog and reports
 * confirmation to a ModeInfoListener. newInstance puts the entity in the arguments. onViewCreated
 * reads it back, writes its brightness, lock time and eleven flags into the views, and picks which
 * buttons to show depending on whether the mode is the current one. onClick hands that same entity
 * to the listener on confirm, and closes the dialog on confirm, cancel or back.
 */
package com.tormedor.coolphone.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormedor.coolphone.database.vo.ModeEntity;
import com.tormedor.coolphone.util.AppUtils;
import com.jiangwenshenqi.cold.R;

import java.util.Locale;

public class ModeInfoFragment extends BaseFragment implements View.OnClickListener
{
    @InjectView(R.id.brightnessValue)
    TextView mBrightnessValue;

    @InjectView(R.id.lockValue)
    TextView mLockValue;

    @InjectView(R.id.networkSwitch)
    SwitchCompat mNetworkSwitch;

    @InjectView(R.id.wifiSwitch)
    SwitchCompat mWifiSwitch;

    @InjectView(R.id.bluetoothSwitch)
    SwitchCompat mBluetoothSwitch;

    @InjectView(R.id.autoSyncSwitch)
    SwitchCompat mAutoSyncSwitch;

    @InjectView(R.id.vibrationSwitch)
    SwitchCompat mVibrationSwitch;

    @InjectView(R.id.ringtoneSwitch)
    SwitchCompat mRingtoneSwitch;

    @InjectView(R.id.touchSwitch)
    SwitchCompat mTouchSwitch;

    @InjectView(R.id.killProcessSwitch)
    SwitchCompat mKillProcessSwitch;

    @InjectView(R.id.closeWifiSwitch)
    SwitchCompat mCloseWifiSwitch;

    @InjectView(R.id.closeNetworkSwitch)
    SwitchCompat mCloseNetworkSwitch;

    @InjectView(R.id.autoCoolSwitch)
    SwitchCompat mAutoCoolSwitch;

    @InjectView(R.id.linearLayout)
    LinearLayout mLinearLayout;

    @InjectView(R.id.cancel)
    Button mCancel;

    @InjectView(R.id.confirm)
    Button mConfirm;

    @InjectView(R.id.back)
    Button mBack;

    /**
     * Not stored in the arguments, so after a rebuild onAttach supplies it from the host.
     */
    private ModeInfoListener listener;

    /**
     * Read from the arguments in onViewCreated and used by onClick; it stays null until the view
     * has been created.
     */
    private ModeEntity modeEntity;

    public static ModeInfoFragment newInstance(ModeEntity modeEntity, ModeInfoListener listener)
    {
        ModeInfoFragment fragment = new ModeInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("Extra_ModeEntity", modeEntity);
        fragment.setArguments(bundle);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // A fragment that the system rebuilt with its screen did not pass through newInstance:
        // the host, which must implement ModeInfoListener, takes the listener's place.
        if (listener == null)
            listener = (ModeInfoListener) activity;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.confirm:
                // The entity goes out exactly as it was read from the arguments, because the
                // switches do not write back into it.
                listener.onModeConfirmed(modeEntity);
                // falls through: confirming also dismisses
            case R.id.cancel:
            case R.id.back:
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.dialog_mode_info, container, false);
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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Taken from the arguments, which the system restores when it rebuilds the fragment,
        // unlike plain fields.
        modeEntity = getArguments().getParcelable("Extra_ModeEntity");
        String brightnessText = getString(R.string.edit_mode_auto);
        // A brightness of -1 means automatic and keeps the localized auto text. Any other value is
        // shown as a percentage: for example 200 gives 20000 / 255 = 78 after truncation.
        if (modeEntity.brightness != -1)
        {
            int percent = modeEntity.brightness * 100 / 255;
            brightnessText = AppUtils.isRtlLanguage() ? "٪" + String.format(Locale.getDefault(), "%d", percent) : String.format(Locale.getDefault(), "%d", percent) + "%";
        }
        mBrightnessValue.setText(brightnessText);
        String[] lockTimes = this.getResources().getStringArray(R.array.lock_screen_times);
        // lockScreen is used directly as an index into the lock_screen_times array, so it must lie
        // within that array's bounds.
        mLockValue.setText(lockTimes[modeEntity.lockScreen]);
        mNetworkSwitch.setChecked(modeEntity.network);
        mWifiSwitch.setChecked(modeEntity.wifi);
        mBluetoothSwitch.setChecked(modeEntity.bluetooth);
        mAutoSyncSwitch.setChecked(modeEntity.sync);
        mVibrationSwitch.setChecked(modeEntity.vibration);
        mRingtoneSwitch.setChecked(modeEntity.ringer);
        mTouchSwitch.setChecked(modeEntity.tactile);
        mKillProcessSwitch.setChecked(modeEntity.lockKill);
        mCloseWifiSwitch.setChecked(modeEntity.lockWifi);
        mCloseNetworkSwitch.setChecked(modeEntity.lockNetwork);
        mAutoCoolSwitch.setChecked(modeEntity.autoCool);

        // For the current mode the container is hidden and only back is shown. For any other mode
        // the container shows and back is hidden.
        mLinearLayout.setVisibility(modeEntity.current ? View.GONE : View.VISIBLE);
        mBack.setVisibility(modeEntity.current ? View.VISIBLE : View.GONE);

        // All three buttons share this fragment as their click listener, and onClick tells them
        // apart by id.
        mCancel.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }
}
