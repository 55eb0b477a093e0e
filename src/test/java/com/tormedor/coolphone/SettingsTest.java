/*
 * Tests the settings screen and the activities it leads to, reaching each one as a user would.
 * setUp shows MainActivity, clicks its first menu item and builds SettingActivity from the intent
 * that click started. Each test clicks a row through click(), which idles the main looper. It then
 * checks the stored preference, the text the row shows, or the next activity, opened with open().
 * AsyncTask work runs inline, so its results are in place after a single idle.
 */
package com.tormedor.coolphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiangwenshenqi.cold.R;
import com.tormedor.coolphone.activity.FeedbackActivity;
import com.tormedor.coolphone.activity.MainActivity;
import com.tormedor.coolphone.activity.SettingActivity;
import com.tormedor.coolphone.activity.ThemeActivity;
import com.tormedor.coolphone.manager.TemperatureSettings;
import com.tormedor.coolphone.widget.IndicatorView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Settings, themes and feedback, each opened from the main screen's menu. */
@RunWith(AppTestRunner.class)
public class SettingsTest {
    private Application app;
    private ActivityController<MainActivity> main;
    private ActivityController<SettingActivity> settingsController;
    private SettingActivity settings;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        main = openMain();
        // open() below asserts that menu item 0 starts SettingActivity, so a reordered menu fails
        // in setUp.
        shadowOf(main.get()).clickMenuItem(0);
        settingsController = open(main.get(), SettingActivity.class);
        settings = settingsController.get();
    }

    /** The main screen, shown. */
    static ActivityController<MainActivity> openMain() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static void idle() {
        // Runs only tasks that are already due; the clock is not advanced, so delayed posts stay
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the activity the given one just started, with the intent it sent. */
    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> cls) {
        // getNextStartedActivity consumes the recorded intent, so each started activity can be
        // opened only once. If nothing was started, the intent is null and the class check throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Clicks and lets ButterKnife's debouncer re-enable clicks. */
    static void click(View view) {
        view.performClick();
        idle();
    }

    /** The text a row shows at its end; it must be on screen. */
    private String actionText(int rowId) {
        TextView action = (TextView) settings.findViewById(rowId).findViewById(R.id.indicator_action);
        // The row's action text must be visible before it is read, so a hidden value fails even if
        // its text is right.
        assertEquals(View.VISIBLE, action.getVisibility());
        return action.getText().toString();
    }

    @Test
    public void mainNotificationSwitchOffIsStoredAndHidesPreview() {
        View preview = settings.findViewById(R.id.setting_notifi_primary_preview);
        assertEquals(View.VISIBLE, preview.getVisibility());
        click(settings.findViewById(R.id.setting_notifi_primary_switch));
        // The default is true, so the test fails both when a true is stored and when nothing is
        // stored.
        assertFalse(app.getSharedPreferences("app_notification", Context.MODE_PRIVATE).getBoolean("isShowNotificationMain", true));
        assertEquals(View.GONE, preview.getVisibility());
        // The row's divider becomes visible once the preview below it is hidden.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_notifi_primary).findViewById(R.id.indicator_divider).getVisibility());
    }

    @Test
    public void fahrenheitShowsOnTemperatureRow() {
        assertEquals(app.getString(R.string.temperature_centigrade_unit), actionText(R.id.setting_temperature));
        click(settings.findViewById(R.id.setting_temperature));
        // The temperature dialog is added with an empty tag, so it is found by that tag.
        DialogFragment dialog = (DialogFragment) settings.getFragmentManager().findFragmentByTag("");
        click(dialog.getView().findViewById(R.id.temperature_setting_units_f_layout));
        // The stored setting changes as soon as the Fahrenheit option is clicked, and the row text
        // follows without reopening the screen.
        assertEquals(2, TemperatureSettings.getTemperatureSetting(app));
        assertEquals(app.getString(R.string.temperature_fahrenheit_unit), actionText(R.id.setting_temperature));
    }

    @Test
    public void greenThemeIsStoredAndMainScreenComesBackInIt() {
        assertEquals(app.getString(R.string.theme_blue), actionText(R.id.setting_theme));
        click(settings.findViewById(R.id.setting_theme));
        ActivityController<ThemeActivity> picker = open(settings, ThemeActivity.class);
        ThemeActivity themes = picker.get();
        // Lets the RecyclerView lay out its items, so that findViewHolderForAdapterPosition can
        // return a holder.
        idle();
        RecyclerView list = (RecyclerView) themes.findViewById(R.id.recyclerView);
        assertEquals(4, list.getAdapter().getItemCount());
        // Position 1 is the green theme: the stored index 1, the result name and the new theme
        // resource below all confirm it.
        click(list.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("key_current_theme", 0));
        // The result is set on the first instance before it recreates itself.
        assertEquals(Activity.RESULT_OK, shadowOf(themes).getResultCode());
        assertEquals(app.getString(R.string.theme_green), shadowOf(themes).getResultIntent().getStringExtra("Extra_Theme_Name"));
        // The picker has recreated itself in the new theme; that instance returns the choice.
        ThemeActivity recreated = picker.get();
        assertNotSame(themes, recreated);
        assertEquals(R.style.AppTheme_Green, recreated.getThemeResId());
        assertEquals(Activity.RESULT_OK, shadowOf(recreated).getResultCode());
        assertEquals(app.getString(R.string.theme_green), shadowOf(recreated).getResultIntent().getStringExtra("Extra_Theme_Name"));

        // The main screen recreates itself on its next resume; a new one comes up green.
        assertTrue(main.get().themeChanged);
        assertEquals(R.style.AppTheme_Green, openMain().get().getThemeResId());
        // Cycling SettingActivity through stop and back to resume makes the theme row show the new
        // name.
        settingsController.pause().stop().restart().start().resume();
        idle();
        // The controller's activity is fetched again in case the cycle replaced the instance.
        settings = settingsController.get();
        assertEquals(app.getString(R.string.theme_green), actionText(R.id.setting_theme));
    }

    @Test
    public void quickSettingsShortcutRowSendsInstallBroadcast() {
        click(settings.findViewById(R.id.setting_quick_shortcut).findViewById(R.id.indicator_action));
        // Scans every broadcast for the install action and keeps the last match. If none matches,
        // install stays null and the next assertion throws.
        Intent install = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
                install = sent;
            }
        }
        assertEquals(app.getString(R.string.app_name_setting), install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent target = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertTrue(target.getComponent().getClassName().endsWith("ShortcutSettingActivity"));
    }

    @Test
    public void emptyFeedbackIsNotSentAndWrittenOneIsHandedOn() {
        click(settings.findViewById(R.id.setting_feed_back));
        FeedbackActivity feedback = open(settings, FeedbackActivity.class).get();
        TextView content = (TextView) feedback.findViewById(R.id.feedback_content);
        // Whitespace alone counts as empty feedback.
        content.setText("   ");
        click(feedback.findViewById(R.id.feedback_send));
        // Nothing was started and the empty-feedback toast was shown instead.
        assertNull(shadowOf(feedback).getNextStartedActivity());
        assertEquals(app.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());

        content.setText("Runs hot while charging");
        click(feedback.findViewById(R.id.feedback_send));
        // The written text is handed on in an ACTION_SEND intent wrapped in a chooser, and the
        // feedback screen then finishes.
        Intent chooser = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Runs hot while charging", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void indicatorRowReportsMessageTapsAndKeepsItsIconWhenReattached() {
        IndicatorView theme = settings.findViewById(R.id.setting_theme);
        // A one-element array lets the lambda record the view it receives.
        View[] tapped = new View[1];
        theme.setOnClickMessageListener(view -> tapped[0] = view);
        click(theme.findViewById(R.id.indicator_message));
        // The listener receives the whole row, not the message child that was tapped.
        assertSame(theme, tapped[0]);

        // Builds a row from attributes alone, outside any layout, so only the icon and message
        // given here apply.
        IndicatorView row = new IndicatorView(settings, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.indicatorIcon, "@drawable/ic_launcher")
                .addAttribute(R.attr.indicatorMessage, "Row").build());
        ViewGroup parent = new FrameLayout(settings);
        ((ViewGroup) settings.findViewById(android.R.id.content)).addView(parent);
        parent.addView(row);
        // Detaching and reattaching the row must not lose the icon that was set from its
        // attributes.
        parent.removeView(row);
        parent.addView(row);
        assertNotNull(((ImageView) row.findViewById(R.id.indicator_icon)).getDrawable());
    }
}
