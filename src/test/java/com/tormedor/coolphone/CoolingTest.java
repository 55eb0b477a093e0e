/*
 * Drives both cooling paths on a simulated device: helpers install and run user apps through
 * DeviceApps and whitelist packages through the whitelist DAO, then a test either opens the scan
 * screen from MainActivity or starts ExecutorService directly. It then checks rows, counts,
 * started activities, the processes left and the posted notification. The processes list is shared
 * by every running call in a test, and each call hands the whole list back to the shadow
 * ActivityManager, so call order decides the process ids. setUp must run first: it makes AsyncTask
 * work run inline and creates SettingObserverService before any screen or service needs it.
 * Waiting means advancing the paused main looper, and cool also sleeps and polls because the
 * notification is posted asynchronously.
 */
package com.tormedor.coolphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.jiangwenshenqi.cold.R;
import com.tormedor.coolphone.activity.ExecuteActivity;
import com.tormedor.coolphone.activity.MainActivity;
import com.tormedor.coolphone.activity.ScanCompleteActivity;
import com.tormedor.coolphone.bean.AppEntity;
import com.tormedor.coolphone.bean.WhiteListInfo;
import com.tormedor.coolphone.clean.impl.CleanerFactory;
import com.tormedor.coolphone.database.DatabaseHelper;
import com.tormedor.coolphone.database.vo.ModeEntity;
import com.tormedor.coolphone.service.ExecutorService;
import com.tormedor.coolphone.service.SettingObserverService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One-key cool (scan list, whitelist from a row, cooling, ExecuteActivity) and auto cool
 * (the check in CypApplication, ExecutorService, CoolingTask, the cooling-complete notification).
 */
@RunWith(AppTestRunner.class)
public class CoolingTest {

    /**
     * Service actions: CLEAN starts cooling straight away, while AUTO is the action the auto-cool
     * check is expected to start ExecutorService with.
     */
    private static final String CLEAN = "com.tormedor.coolphone.intent.action.ACTION_CLEAN_CONTROL";
    private static final String AUTO = "com.tormedor.coolphone.intent.action.ACTION_AUTO_COOL";

    private CypApplication app;
    /**
     * JUnit builds a new instance per test, so each test starts with an empty list; each running
     * call appends to it, so earlier processes stay reported too.
     */
    private final List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();

    @Before
    public void setUp() {
        // AsyncTask background work runs on the calling thread, so scan results are ready once the
        // looper is idled; results still arrive through main-looper posts.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = (CypApplication) RuntimeEnvironment.getApplication();
        // The host creates the service the app started; CoolingTask and ExecuteActivity use it.
        Robolectric.buildService(SettingObserverService.class).create();
    }

    private static void idle() {
        // Moves the paused main looper's clock 200 ms ahead and runs every task due in that
        // window, including delayed posts; anything delayed longer stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Installs a user app (with an icon) and runs it in its own process. */
    private void running(String packageName, String label) {
        DeviceApps.run(app, processes, packageName, label);
    }

    /**
     * Saves one whitelisted entry; getWhiteListMap later finds it by its package name, which also
     * serves as the label.
     */
    private static void whitelist(Context context, String packageName) {
        WhiteListInfo info = new WhiteListInfo();
        info.appEntity = new AppEntity(0, 0, packageName, packageName);
        info.whitelisted = true;
        CleanerFactory.getWhiteListDao().saveWhiteList(context, new WhiteListInfo[] {info});
    }

    private ScanCompleteActivity openScan() {
        // Follows the user's path: set up MainActivity, tap start_scan, then build
        // ScanCompleteActivity from the very intent MainActivity started, so any extras it added
        // arrive; the closing idle lets the posted scan results fill the list.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.start_scan).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // the main screen goes to the back, as on a device
        controller.pause().stop();
        assertEquals(ScanCompleteActivity.class.getName(), intent.getComponent().getClassName());
        ScanCompleteActivity scan = Robolectric.buildActivity(ScanCompleteActivity.class, intent).setup().get();
        idle();
        return scan;
    }

    private static RecyclerView rows(ScanCompleteActivity scan) {
        // RecyclerView creates row views only after a measure and layout pass, which never happens
        // by itself here; a fixed 480 x 2000 px box gives the few rows in these tests room to be
        // laid out.
        RecyclerView list = scan.findViewById(R.id.scan_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        idle();
        return list;
    }

    /**
     * Looks only at laid-out children and matches the app_name text exactly; null means no visible
     * row has that label, which the tests use to show an app was filtered out or removed.
     */
    private static View row(ScanCompleteActivity scan, String name) {
        RecyclerView list = rows(scan);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.app_name)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    private static String count(ScanCompleteActivity scan) {
        // The count is read as display text, so it is compared with strings such as "3".
        return ((TextView) scan.findViewById(R.id.scan_count_txtv)).getText().toString();
    }

    @Test
    public void scanListsRunningAppsWhitelistsFromRowAndCoolsMarkedOnes() {
        // Four apps run and Alpha is whitelisted before the scan, so the adapter holds three items
        // (Beta, Gamma, Delta) and Alpha has no row.
        running("com.example.alpha", "Alpha");
        running("com.example.beta", "Beta");
        running("com.example.gamma", "Gamma");
        running("com.example.delta", "Delta");
        whitelist(app, "com.example.alpha");

        ScanCompleteActivity scan = openScan();
        assertEquals(3, rows(scan).getAdapter().getItemCount());
        assertNull(row(scan, "Alpha"));
        View beta = row(scan, "Beta");
        assertNotNull(beta);
        // The icon is the red ColorDrawable DeviceApps installed, so a non-null drawable shows the
        // row loaded the app's icon.
        assertNotNull(((ImageView) beta.findViewById(R.id.app_icon)).getDrawable());
        assertEquals("3", count(scan));
        // the bottom bar has risen
        assertEquals(scan.getResources().getDimensionPixelOffset(R.dimen.bottom_button_height),
                scan.findViewById(R.id.scan_bottom_bar).getLayoutParams().height);

        // Delta is unmarked, Beta goes to the whitelist from its row
        row(scan, "Delta").findViewById(R.id.app_checkbox).performClick();
        // Unmarking only lowers the count from 3 to 2; Delta's row stays and is still found after
        // cooling.
        assertEquals("2", count(scan));
        // Tapping the row body rather than the checkbox opens the whitelist dialog; confirming it
        // stores Beta, removes its row and brings the count from 2 to 1.
        beta.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        idle();
        assertTrue(CleanerFactory.getWhiteListDao().getWhiteListMap(app).containsKey("com.example.beta"));
        assertNull(row(scan, "Beta"));
        assertEquals("1", count(scan));

        // cooling handles only Gamma, the one marked app left
        scan.findViewById(R.id.scan_cool_button).performClick();
        idle();
        Intent result = shadowOf(scan).getNextStartedActivity();
        assertEquals(ExecuteActivity.class.getName(), result.getComponent().getClassName());
        // The -1 default makes a missing apps_count extra fail the check; 1 is Gamma alone.
        assertEquals(1, result.getIntExtra("apps_count", -1));
        // Cooled rows leave the list while the unmarked Delta stays, and the scan screen then
        // finishes.
        assertNull(row(scan, "Gamma"));
        assertNotNull(row(scan, "Delta"));
        assertTrue(scan.isFinishing());

        ExecuteActivity done = Robolectric.buildActivity(ExecuteActivity.class, result).setup().get();
        // ExecuteActivity formats execute_result_message with the apps_count it was started with,
        // here 1.
        assertEquals(app.getString(R.string.execute_result_message, 1),
                ((TextView) done.findViewById(R.id.execute_result_txtv)).getText().toString());
    }

    @Test
    public void noRunningAppsOpensExecuteActivityOnceWithZero() {
        // Hands the still-empty list to the shadow so no process runs; the scan has nothing to
        // show and goes straight to ExecuteActivity with 0.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
        ScanCompleteActivity scan = openScan();
        Intent result = shadowOf(scan).getNextStartedActivity();
        assertEquals(ExecuteActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(0, result.getIntExtra("apps_count", -1));
        // A second started activity would mean the empty result was handled twice.
        assertNull(shadowOf(scan).getNextStartedActivity());
        assertTrue(scan.isFinishing());
    }

    /** Runs the service on an intent and waits for its executor to post the notification. */
    private Notification cool(Intent intent) throws InterruptedException {
        // startCommand(0, 1) passes no flags and start id 1; the notification is then looked up
        // under id 101.
        Robolectric.buildService(ExecutorService.class, intent).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls at most 100 times at 50 ms (about 5 seconds), idling the main looper between
        // sleeps so work posted from another thread runs; returns null if nothing arrived by then.
        for (int i = 0; i < 100 && shadowOf(manager).getNotification(101) == null; i++) {
            Thread.sleep(50);
            idle();
        }
        return shadowOf(manager).getNotification(101);
    }

    @Test
    public void cleanControlCoolsAndPostsCoolingCompleteNotification() throws InterruptedException {
        running("com.example.alpha", "Alpha");
        running("com.example.beta", "Beta");
        whitelist(app, "com.example.alpha");
        // CLEAN cools right away with no scan screen, and the whitelist still applies.
        Notification notification = cool(new Intent(CLEAN));
        assertNotNull(notification);
        // The notification uses a custom RemoteViews layout, so its layout id shows which
        // notification it is.
        assertEquals(R.layout.notification_cooling_complete, notification.contentView.getLayoutId());
        // only the app not whitelisted was closed
        List<ActivityManager.RunningAppProcessInfo> left =
                ((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        // Exactly one process is left, and it is the whitelisted Alpha.
        assertEquals(1, left.size());
        assertEquals("com.example.alpha", left.get(0).processName);
    }

    /**
     * Writes the flag straight to the ModeEntity table through the ORMLite helper; releaseHelper
     * balances getHelper so the helper's use count drops back.
     */
    private void setAutoCool(boolean autoCool) throws Exception {
        ModeEntity mode = CleanerFactory.getModeStore(app).getCurrentMode();
        mode.autoCool = autoCool;
        OpenHelperManager.getHelper(app, DatabaseHelper.class).getDao(ModeEntity.class).update(mode);
        OpenHelperManager.releaseHelper();
    }

    /** Sends the battery broadcast; returns the service intent the auto-cool check started, if any. */
    private Intent check(int temperature, long lastCoolAgoMs) {
        // Sets the last-cool time to now minus lastCoolAgoMs and uses commit, which writes
        // synchronously, so the receiver reads the new value. Services started earlier are cleared
        // so only one started by this broadcast is returned. Temperature goes in tenths of a
        // degree: 40 becomes 400.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putLong("key_more_than_time", System.currentTimeMillis() - lastCoolAgoMs).commit();
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", temperature * 10));
        idle();
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void autoCoolStartsOnlyWhenAllConditionsHold() throws Exception {
        long sixMinutes = 6 * 60 * 1000;
        setAutoCool(true);
        // Each null check drops one condition and keeps the others: 35 °C instead of 40 with six
        // minutes passed, then 40 °C with only four minutes passed.
        assertNull(check(35, sixMinutes));
        assertNull(check(40, 4 * 60 * 1000));

        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, MainActivity.class);
        // With MainActivity reported as the top activity, no service starts; the empty task list
        // afterwards brings back the case where the app is not in front.
        shadowOf(am).setTasks(Collections.singletonList(top));
        assertNull(check(40, sixMinutes));
        shadowOf(am).setTasks(Collections.<ActivityManager.RunningTaskInfo>emptyList());

        setAutoCool(false);
        // With the mode's autoCool flag off, even 40 °C after six minutes starts nothing; turned
        // back on, the same call starts the AUTO intent.
        assertNull(check(40, sixMinutes));
        setAutoCool(true);
        Intent started = check(40, sixMinutes);
        assertEquals(AUTO, started.getAction());
        // the interval starts again from this run
        long stamp = PreferenceManager.getDefaultSharedPreferences(app).getLong("key_more_than_time", 0);
        // The stored stamp now falls within a minute of the present, so starting the service
        // rewrote it.
        assertTrue(System.currentTimeMillis() - stamp < 60 * 1000);

        running("com.example.beta", "Beta");
        // Beta gives the AUTO intent an app to close, and that run also ends in the
        // cooling-complete notification.
        assertNotNull(cool(started));

        // a fresh install has no stored time: the interval counts as passed
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove("key_more_than_time").commit();
        shadowOf(app).clearStartedServices();
        // 400 tenths is the same 40 °C that passed above.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", 400));
        idle();
        assertEquals(AUTO, shadowOf(app).getNextStartedService().getAction());
    }
}
