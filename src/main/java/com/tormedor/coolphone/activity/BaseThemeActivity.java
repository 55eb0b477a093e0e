/*
 * Base for the app's themed screens. On creation it applies the theme whose index is stored under
 * key_current_theme. On resume it recreates itself when themeChanged has been set, so a theme
 * picked elsewhere reaches screens that are already open. The flag is saved with the instance
 * state, so a rebuild does not lose it. It also runs a Flurry session from onStart to onStop, and
 * it backs isDestroyed with its own flag on older platforms.
 */
package com.tormedor.coolphone.activity;

import android.annotation.TargetApi;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.tormedor.coolphone.bean.ThemeEntity;
import com.tormedor.coolphone.fragment.BaseFragment;
import com.tormedor.coolphone.manager.ThemeManager;
import com.flurry.android.FlurryAgent;
import com.jiangwenshenqi.cold.R;

public abstract class BaseThemeActivity extends android.support.v7.app.AppCompatActivity {

    protected final String className = getClass().getSimpleName();
    /**
     * Set in onDestroy and read by isDestroyed only below API 17, where the platform method does
     * not exist.
     */
    private boolean destroyed;
    /**
     * Set from outside, by ThemeActivity.changeTheme, when the stored theme changes; onResume
     * clears it and recreates the screen.
     */
    public boolean themeChanged;

    @Override
    @TargetApi(value = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean isDestroyed() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
            return destroyed;
        else
            return super.isDestroyed();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment != null && (fragment instanceof BaseFragment)) {
            BaseFragment.isSelectionEnabled();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Index 0 is used when no theme has been stored yet; ThemeActivity.changeTheme writes this
        // key with the list position the user picked.
        int themeIndex = (new ThemeManager()).prefs.getInt("key_current_theme", 0);
        ThemeEntity themeentity = (ThemeEntity)ThemeManager.themes.get(themeIndex);
        // The two shortcut screens get their shortcut theme instead and leave the status bar
        // colour alone.
        if (!(this instanceof ShortcutSettingActivity) && !(this instanceof ShortcutCleanActivity)) {
            setTheme(themeentity.styleId);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int attrs[] = new int[1];
                attrs[0] = android.R.attr.colorPrimaryDark;
                // The status bar takes colorPrimaryDark from the theme just set, since it is read
                // after setTheme; black is used when the attribute is missing.
                TypedArray typedarray = getTheme().obtainStyledAttributes(attrs);
                int statusBarColor = typedarray.getColor(0, Color.BLACK);
                typedarray.recycle();
                getWindow().setStatusBarColor(statusBarColor);
            }
        } else {
            setTheme(themeentity.shortcutThemeResId);
        }

        // Restores a pending theme change saved by onSaveInstanceState, so onResume still
        // recreates after the screen was rebuilt.
        if (bundle != null && bundle.containsKey("Extra_Changed_Theme"))
            themeChanged = bundle.getBoolean("Extra_Changed_Theme", false);
        // The main screen shows no up arrow.
        if (this instanceof MainActivity)
            super.getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem) {
        switch (menuitem.getItemId()) {
            default:
                return super.onOptionsItemSelected(menuitem);

            case android.R.id.home:
                // Treated as a cancel, then finish.
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
        // Only the home item reaches this line; every other item is answered by super.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (themeChanged) {
            themeChanged = false;
            // The flag is cleared before recreate, so the state saved during the rebuild holds
            // false and the new instance does not recreate again; onCreate then applies the newly
            // stored theme.
            recreate();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("Extra_Changed_Theme", themeChanged);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each visible period is one Flurry session. It starts here with the key from resources
        // and ends in onStop.
        String flurryKey = getString(R.string.flurry_key);
        FlurryAgent.onStartSession(getApplicationContext(), flurryKey);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(getApplicationContext());
    }
}
