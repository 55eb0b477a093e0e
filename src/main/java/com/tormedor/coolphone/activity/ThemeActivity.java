/*
 * Lets the user pick a theme from a list and spreads the choice. The index is stored under the key
 * BaseThemeActivity reads on creation, and open theme pickers are recreated at once. Every other
 * themed screen is flagged to recreate on its next resume, and the notification is refreshed. The
 * chosen theme's name goes back to the caller as an OK result.
 */
package com.tormedor.coolphone.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.bean.ThemeEntity;
import com.tormedor.coolphone.manager.NotificationHelper;
import com.tormedor.coolphone.manager.ThemeManager;
import com.tormedor.coolphone.widget.ThemeAdapter;
import com.tormedor.coolphone.widget.ThemeSelectListener;
import com.jiangwenshenqi.cold.R;

import java.util.ArrayList;

public class ThemeActivity extends BaseThemeActivity implements ThemeSelectListener {

    @InjectView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private ThemeAdapter adapter;
    /**
     * The chosen theme's name; the picker recreates itself on a choice, and the new instance
     * returns it again.
     */
    private String themeName;

    public static void start(BaseThemeActivity activity) {
        Intent intent = new Intent(activity, ThemeActivity.class);
        // Request code 0 lets the caller match the theme result.
        activity.startActivityForResult(intent, 0);
    }

    @Override
    public final void changeTheme(int position, ThemeEntity theme) {
        ThemeManager manager = new ThemeManager();
        final Context context = getApplicationContext();
        manager.prefs.edit().putInt("key_current_theme", position).apply();
        final CypApplication application = CypApplication.getInstance();
        // Walks every activity tracked by the application's lifecycle callbacks, including this
        // one, so this picker is recreated as well.
        final ArrayList<Activity> activities = (ArrayList<Activity>) application.lifecycleCallbacks.activities;
        for (Activity old : activities) {
            if (old instanceof ThemeActivity) {
                old.recreate();
            } else if (old instanceof BaseThemeActivity) {
                BaseThemeActivity activity = (BaseThemeActivity) old;
                // Screens in the background are only flagged; BaseThemeActivity.onResume recreates
                // them when they come back.
                activity.themeChanged = true;
            }
        }
        NotificationHelper.getInstance().refreshNotification(context);
        // The adapter is refilled from ThemeManager after the new index has been written.
        adapter.setItems(manager.getThemes());
        themeName = theme.name;
        // The result is set on every choice, so leaving with the back button after picking still
        // reports the latest theme name.
        setResult(RESULT_OK, new Intent().putExtra("Extra_Theme_Name", themeName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        // Injection must follow setContentView so the recycler view can be found in the layout.
        ButterKnife.inject(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ThemeAdapter(this);
        mRecyclerView.setAdapter(adapter);
        adapter.setItems(new ThemeManager().getThemes());
        if (savedInstanceState != null && savedInstanceState.getString("Extra_Theme_Name") != null) {
            themeName = savedInstanceState.getString("Extra_Theme_Name");
            setResult(RESULT_OK, new Intent().putExtra("Extra_Theme_Name", themeName));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("Extra_Theme_Name", themeName);
    }
}
