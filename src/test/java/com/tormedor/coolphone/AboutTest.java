/*
 * Drives About through the real path from the main screen via settings, then runs the update check
 * against a local store page server and asserts which result dialog appears. An update is offered
 * for a newer or numerically newer version; no update is offered for the same version or an
 * unreachable server. Tasks run inline and the server address reaches the app through a system
 * property, so each click completes the whole check before the assertions run.
 */
package com.tormedor.coolphone;

import static com.tormedor.coolphone.SettingsTest.click;
import static com.tormedor.coolphone.SettingsTest.open;
import static com.tormedor.coolphone.SettingsTest.openMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.widget.TextView;

import com.jiangwenshenqi.cold.R;
import com.tormedor.coolphone.activity.AboutActivity;
import com.tormedor.coolphone.activity.MainActivity;
import com.tormedor.coolphone.activity.SettingActivity;
import com.tormedor.coolphone.fragment.VersionNoUpdateDialog;
import com.tormedor.coolphone.fragment.VersionUpdateDialog;

import localstore.StorePageServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** About, opened from the settings screen, checks the local store page stand-in. */
@RunWith(AppTestRunner.class)
public class AboutTest {
    /**
     * Rebuilt by versionsCompareByNumberNotByText after it changes the installed version.
     */
    private AboutActivity about;
    /**
     * Null when no server runs, including after an unreachable check has stopped it.
     */
    private StorePageServer store;

    @Before
    public void setUp() {
        // Async tasks run on the calling thread, so a check finishes inside the click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity main = openMain().get();
        shadowOf(main).clickMenuItem(0);
        SettingActivity settings = open(main, SettingActivity.class).get();
        click(settings.findViewById(R.id.setting_about));
        about = open(settings, AboutActivity.class).get();
    }

    @After
    public void tearDown() {
        // Cleared so the next test does not inherit this test's store address.
        System.clearProperty("coolphone.store.url");
        if (store != null) {
            store.stop();
        }
    }

    /** Points the check at a store page for the given version, runs it, returns the result dialog. */
    private DialogFragment check(String version, boolean reachable) throws Exception {
        store = new StorePageServer(version, "Cools faster\nNew green theme");
        System.setProperty("coolphone.store.url", store.urlFormat());
        if (!reachable) {
            store.stop();
            // A stopped server leaves an address nothing answers; nulling the field keeps tearDown
            // from stopping it twice.
            store = null;
        }
        click(about.findViewById(R.id.about_check_update));
        // The detecting dialog is gone by the time click returns, because the task has already run
        // to its end.
        assertNull(about.getFragmentManager().findFragmentByTag("version_detecting"));
        return (DialogFragment) about.getFragmentManager().findFragmentByTag("version_result");
    }

    private static String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void showsNameAndVersion() {
        assertEquals(about.getString(R.string.app_name), ((TextView) about.findViewById(R.id.about_app_name)).getText().toString());
        // The test package's version name, 1.0, is shown with a prefix.
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
    }

    @Test
    public void newerVersionShowsUpdateDialogAndUpdateOpensMarket() throws Exception {
        DialogFragment dialog = check("1.1", true);
        assertTrue(dialog instanceof VersionUpdateDialog);
        assertTrue(text(dialog, R.id.update_title_txtv).contains("1.1"));
        String content = text(dialog, R.id.update_content_txtv);
        // Both change-log lines, newline included, reach the dialog body.
        assertTrue(content, content.contains("Cools faster\nNew green theme"));
        click(dialog.getView().findViewById(R.id.update_ok_btn));
        Intent market = shadowOf(about).getNextStartedActivity();
        // The update button opens the market page of the app's own package.
        assertEquals("market://details?id=" + about.getPackageName(), market.getDataString());
    }

    @Test
    public void versionsCompareByNumberNotByText() throws Exception {
        // As text, 1.9 sorts after 1.10, since 9 is above 1 at the third character; as numbers, 9
        // is below 10, so an update must be offered.
        shadowOf(about.getPackageManager()).getInternalMutablePackageInfo(about.getPackageName()).versionName = "1.9";
        // A fresh About screen reads the changed version name.
        about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        DialogFragment dialog = check("1.10", true);
        assertTrue(dialog instanceof VersionUpdateDialog);
        assertTrue(text(dialog, R.id.update_title_txtv).contains("1.10"));
    }

    @Test
    public void sameVersionShowsNoUpdateDialog() throws Exception {
        DialogFragment dialog = check("1.0", true);
        assertTrue(dialog instanceof VersionNoUpdateDialog);
        // The no-update dialog shows 1.0, which is both the installed and the offered version.
        assertTrue(text(dialog, R.id.no_new_version_textv).contains("1.0"));
    }

    @Test
    public void unreachableStoreEndsWithoutUpdate() throws Exception {
        DialogFragment dialog = check("9.9", false);
        // Even with 9.9 offered, a failed read ends in the no-update dialog, not an error.
        assertTrue(dialog instanceof VersionNoUpdateDialog);
    }
}
