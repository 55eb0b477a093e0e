/*
 * Loads one ModeEntity from the intent, or a fresh one from the mode store, and shows it on the
 * screen. The name, brightness and lock-time dialogs call back through their listener interfaces
 * and write into modeEntity at once. The eleven switches are copied into it only when save is
 * tapped. Save and delete hand the entity to ModeSaveTask or ModeDeleteTask, which call
 * returnToList, and the RESULT_OK reaches ModeActivity.onActivityResult under REQUEST_EDIT.
 */
package com.tormedor.coolphone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.tormedor.coolphone.clean.impl.CleanerFactory;
import com.tormedor.coolphone.database.vo.ModeEntity;
import com.tormedor.coolphone.fragment.BrightnessFragment;
import com.tormedor.coolphone.fragment.BrightnessListener;
import com.tormedor.coolphone.fragment.LockTimeFragment;
import com.tormedor.coolphone.fragment.LockTimeListener;
import com.tormedor.coolphone.fragment.ModeNameFragment;
import com.tormedor.coolphone.fragment.ModeNameListener;
import com.tormedor.coolphone.util.AppUtils;
import com.jiangwenshenqi.cold.R;

import java.util.Locale;

/**
 * Edits one mode: name, brightness and lock-screen time through their dialogs, the switches and
 * lock options on the screen. Save and delete run in the background, then the screen returns
 * RESULT_OK to the list.
 */
public class ModeEditActivity extends BaseThemeActivity implements View.OnClickListener, ModeNameListener, BrightnessListener, LockTimeListener {

    /**
     * ModeActivity reloads its list only for this request code together with RESULT_OK.
     */
    static final int REQUEST_EDIT = 1;

    /**
     * The working copy that every control edits; nothing reaches storage until ModeSaveTask or
     * ModeDeleteTask runs with it.
     */
    private ModeEntity modeEntity;
    private TextView nameValue;
    private TextView brightnessValue;
    private TextView lockValue;
    private SwitchCompat networkSwitch;
    private SwitchCompat wifiSwitch;
    private SwitchCompat bluetoothSwitch;
    private SwitchCompat autoSyncSwitch;
    private SwitchCompat vibrationSwitch;
    private SwitchCompat ringtoneSwitch;
    private SwitchCompat touchSwitch;
    private SwitchCompat killProcessSwitch;
    private SwitchCompat closeWifiSwitch;
    private SwitchCompat closeNetworkSwitch;
    private SwitchCompat autoCoolSwitch;

    /**
     * A null mode opens the screen for a new one.
     */
    public static void start(BaseThemeActivity activity, ModeEntity modeEntity) {
        Intent intent = new Intent(activity, ModeEditActivity.class);
        // A null entity is put as a null extra, so getParcelableExtra in onCreate returns null and
        // the screen starts a new mode.
        intent.putExtra("Extra_ModeEntity", modeEntity);
        // Started for a result, so leaving with Back returns RESULT_CANCELED and the list is not
        // reloaded.
        activity.startActivityForResult(intent, REQUEST_EDIT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.mode_edit_title);
        setContentView(R.layout.activity_mode_edit);
        modeEntity = getIntent().getParcelableExtra("Extra_ModeEntity");
        // A new mode starts from the device's present settings, named after the mode count.
        if (modeEntity == null)
            modeEntity = CleanerFactory.getModeStore(this).getDefaultMode();

        nameValue = (TextView) findViewById(R.id.nameValue);
        brightnessValue = (TextView) findViewById(R.id.brightnessValue);
        lockValue = (TextView) findViewById(R.id.lockValue);
        networkSwitch = (SwitchCompat) findViewById(R.id.networkSwitch);
        wifiSwitch = (SwitchCompat) findViewById(R.id.wifiSwitch);
        bluetoothSwitch = (SwitchCompat) findViewById(R.id.bluetoothSwitch);
        autoSyncSwitch = (SwitchCompat) findViewById(R.id.autoSyncSwitch);
        vibrationSwitch = (SwitchCompat) findViewById(R.id.vibrationSwitch);
        ringtoneSwitch = (SwitchCompat) findViewById(R.id.ringtoneSwitch);
        touchSwitch = (SwitchCompat) findViewById(R.id.touchSwitch);
        killProcessSwitch = (SwitchCompat) findViewById(R.id.killProcessSwitch);
        closeWifiSwitch = (SwitchCompat) findViewById(R.id.closeWifiSwitch);
        closeNetworkSwitch = (SwitchCompat) findViewById(R.id.closeNetworkSwitch);
        autoCoolSwitch = (SwitchCompat) findViewById(R.id.autoCoolSwitch);

        // Element 0 of getLocalizedText is the name shown for the mode, here and after a rename.
        nameValue.setText(modeEntity.getLocalizedText(this)[0]);
        showBrightness();
        // lockScreen is an index into lock_screen_times; the same index goes to LockTimeFragment
        // and comes back through onLockTimeSelected.
        lockValue.setText(getResources().getStringArray(R.array.lock_screen_times)[modeEntity.lockScreen]);
        networkSwitch.setChecked(modeEntity.network);
        wifiSwitch.setChecked(modeEntity.wifi);
        bluetoothSwitch.setChecked(modeEntity.bluetooth);
        autoSyncSwitch.setChecked(modeEntity.sync);
        vibrationSwitch.setChecked(modeEntity.vibration);
        ringtoneSwitch.setChecked(modeEntity.ringer);
        touchSwitch.setChecked(modeEntity.tactile);
        killProcessSwitch.setChecked(modeEntity.lockKill);
        closeWifiSwitch.setChecked(modeEntity.lockWifi);
        closeNetworkSwitch.setChecked(modeEntity.lockNetwork);
        autoCoolSwitch.setChecked(modeEntity.autoCool);

        // Only a stored mode of the user's own can be deleted, and not while it is current.
        View delete = findViewById(R.id.delete);
        delete.setVisibility(modeEntity.id != 0 && !modeEntity.isDefault && !modeEntity.current ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.nameLayout).setOnClickListener(this);
        findViewById(R.id.brightnessLayout).setOnClickListener(this);
        findViewById(R.id.lockLayout).setOnClickListener(this);
    }

    /**
     * -1 shows the auto label, any other value a percentage of 255, as ModeInfoFragment does.
     */
    private void showBrightness() {
        // The auto label is the default; it stays only when brightness is -1.
        String brightnessText = getString(R.string.edit_mode_auto);
        if (modeEntity.brightness != -1) {
            // Integer division truncates: 128 gives 12800 / 255 = 50, 255 gives 100 and 0 gives 0.
            int percent = modeEntity.brightness * 100 / 255;
            // In a right-to-left language the Arabic percent sign goes before the number;
            // otherwise % follows it. Both use the default locale's digits.
            brightnessText = AppUtils.isRtlLanguage() ? "٪" + String.format(Locale.getDefault(), "%d", percent) : String.format(Locale.getDefault(), "%d", percent) + "%";
        }
        brightnessValue.setText(brightnessText);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nameLayout:
                // The dialog opens with the name as shown now, which may already hold an unsaved
                // rename.
                ModeNameFragment.newInstance(nameValue.getText().toString(), this).show(getSupportFragmentManager(), "mode_name");
                break;
            case R.id.brightnessLayout:
                // The dialog starts from the entity's brightness, where -1 stands for automatic.
                BrightnessFragment.newInstance(modeEntity.brightness, this).show(getSupportFragmentManager(), "brightness");
                break;
            case R.id.lockLayout:
                String[] lockTimes = getResources().getStringArray(R.array.lock_screen_times);
                LockTimeFragment.newInstance(lockTimes, modeEntity.lockScreen, this).show(getSupportFragmentManager(), "lock_time");
                break;
            case R.id.save:
                // The switches are read only here; a dialog's value was already written into the
                // entity when it was chosen.
                modeEntity.network = networkSwitch.isChecked();
                modeEntity.wifi = wifiSwitch.isChecked();
                modeEntity.bluetooth = bluetoothSwitch.isChecked();
                modeEntity.sync = autoSyncSwitch.isChecked();
                modeEntity.vibration = vibrationSwitch.isChecked();
                modeEntity.ringer = ringtoneSwitch.isChecked();
                modeEntity.tactile = touchSwitch.isChecked();
                modeEntity.lockKill = killProcessSwitch.isChecked();
                modeEntity.lockWifi = closeWifiSwitch.isChecked();
                modeEntity.lockNetwork = closeNetworkSwitch.isChecked();
                modeEntity.autoCool = autoCoolSwitch.isChecked();
                // The whole entity goes to the save task, including the name, brightness and lock
                // time set through the dialogs.
                new ModeSaveTask(this).execute(new ModeEntity[]{modeEntity});
                break;
            case R.id.delete:
                // Reachable only when onCreate made the delete button visible.
                new ModeDeleteTask(this).execute(new ModeEntity[]{modeEntity});
                break;
        }
    }

    @Override
    public void onNameEntered(String name) {
        // ModeNameFragment compared the trimmed text with the stored names; store it the same way.
        modeEntity.name = name.trim();
        nameValue.setText(modeEntity.getLocalizedText(this)[0]);
    }

    @Override
    public void onBrightnessSelected(int brightness) {
        // The value stays in the working copy until save is tapped.
        modeEntity.brightness = brightness;
        showBrightness();
    }

    @Override
    public void onLockTimeSelected(int position, String name) {
        // The index is stored, and the label is only shown.
        modeEntity.lockScreen = position;
        lockValue.setText(name);
    }

    /**
     * Called by ModeSaveTask and ModeDeleteTask when they are done.
     */
    final void returnToList() {
        // RESULT_OK makes ModeActivity reload its modes; finish returns to it.
        setResult(RESULT_OK);
        finish();
    }
}
