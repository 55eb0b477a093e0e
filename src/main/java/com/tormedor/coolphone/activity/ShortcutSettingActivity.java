/*
 * Hosts QuickSwitchFragment and SwitchModeFragment in the two containers of
 * activity_shortcut_setting, adding them only on first creation.
 */
package com.tormedor.coolphone.activity;

import android.os.Bundle;

import com.tormedor.coolphone.fragment.QuickSwitchFragment;
import com.tormedor.coolphone.fragment.SwitchModeFragment;
import com.jiangwenshenqi.cold.R;

/**
 * Target of the quick-settings home-screen shortcut: the quick switches above the list of modes.
 */
public class ShortcutSettingActivity extends BaseThemeActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_shortcut_setting);
        // After a recreation the fragment manager has restored both fragments itself.
        if (bundle == null) {
            // A single transaction adds both fragments, so they are committed together. Adding
            // them again after a recreation would stack a second copy of each on the restored
            // ones.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.shortcut_quick_switch_container, new QuickSwitchFragment())
                    .add(R.id.shortcut_switch_mode_container, new SwitchModeFragment())
                    .commit();
        }
    }
}
