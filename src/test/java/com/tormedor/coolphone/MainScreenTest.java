/*
 * Checks the start-up wiring and the main screen against a simulated device: the services the
 * application starts, the launcher hand-off, the battery reading and mode name, and the
 * first-launch unit dialog. It also covers the Wi-Fi, brightness, timeout and data icons,
 * LockScreenEventService's screen-off actions and crash forwarding. setUp drains the services
 * CypApplication started into startedServices, and service() builds one from its recorded intent,
 * so a test runs only the services it asks for. Icons are compared through the drawable resource
 * ids that theme attributes resolve to, and every broadcast is followed by idle so receivers run
 * before the checks.
 */
package com.tormedor.coolphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.DialogFragment;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.TypedArray;
import android.net.wifi.WifiManager;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiangwenshenqi.cold.R;
import com.obnotix.CrashReporter;
import com.obnotix.CrashState;
import com.obnotix.ExceptionForwarder;
import com.tormedor.coolphone.activity.LauncherActivity;
import com.tormedor.coolphone.activity.MainActivity;
import com.tormedor.coolphone.bean.SysSettingParameterInfo;
import com.tormedor.coolphone.clean.impl.CleanerFactory;
import com.tormedor.coolphone.manager.SwitchType;
import com.tormedor.coolphone.manager.TemperatureSettings;
import com.tormedor.coolphone.service.LockScreenEventService;
import com.tormedor.coolphone.service.SettingObserverService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(AppTestRunner.class)
public class MainScreenTest {
    private Application app;
    /**
     * Filled in setUp before anything else can start a service, so it holds exactly what the
     * application started on creation.
     */
    private final List<Intent> startedServices = new ArrayList<Intent>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Background work of AsyncTasks and loaders runs at once; results still come through the
        // main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowApplication shadowApp = shadowOf(app);
        // Drains the shadow's queue, so later getNextStartedService calls only see services
        // started after setUp.
        for (Intent intent; (intent = shadowApp.getNextStartedService()) != null; ) {
            startedServices.add(intent);
        }
    }

    /** Creates a service the app started, as the system would. */
    private <T extends Service> T service(Class<T> cls) {
        // Matches on the component class name and skips intents without a component; throws
        // AssertionError when the app never started that class.
        for (Intent intent : startedServices) {
            if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                return Robolectric.buildService(cls, intent).create().startCommand(0, 1).get();
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not started by the app");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void sendBattery(int tenthsOfDegree) {
        // Temperature is in tenths of a degree, so 412 is 41.2 °C and appears as 41°C. The
        // broadcast is not sticky, so only receivers already registered get it.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsOfDegree)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        idle();
    }

    private static int themed(MainActivity activity, int attr) {
        // Resolves a theme attribute to the drawable resource it points at in the activity's
        // theme, or 0 if unset; recycle returns the TypedArray for reuse.
        TypedArray array = activity.getTheme().obtainStyledAttributes(new int[]{attr});
        int resId = array.getResourceId(0, 0);
        array.recycle();
        return resId;
    }

    private static int shownRes(MainActivity activity, int viewId) {
        // getCreatedFromResId gives the resource the drawable was inflated from, which is compared
        // with the themed ids.
        return shadowOf(((ImageView) activity.findViewById(viewId)).getDrawable()).getCreatedFromResId();
    }

    private static String shownTemperature(MainActivity activity) {
        // CircleMask draws its reading, so its content description carries the displayed text.
        return String.valueOf(activity.findViewById(R.id.circleMask).getContentDescription());
    }

    @Test
    public void appStartsServicesAndLauncherOpensMainScreen() {
        assertTrue(app instanceof CypApplication);
        List<String> names = new ArrayList<String>();
        for (Intent intent : startedServices) {
            names.add(intent.getComponent().getShortClassName());
        }
        // names.toString() is the failure message, so a failed check lists what was actually
        // started.
        assertTrue(names.toString(), names.containsAll(Arrays.asList("com.tormedor.coolphone.service.SettingObserverService",
                "com.tormedor.coolphone.service.ExecutorService", "com.tormedor.coolphone.service.LockScreenEventService")));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LauncherActivity.class.getName(), launch.getComponent().getClassName());
        // the only entry in the phone's app list
        assertEquals(1, app.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 0).size());

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();

        // LauncherActivity only forwards: it starts MainActivity and finishes itself.
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // lifecycleCallbacks.activities must hold the running MainActivity; opening it also posts
        // a notification found under id 11.
        assertTrue(((CypApplication) app).lifecycleCallbacks.activities.contains(main));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull("main notification", shadowOf(nm).getNotification(11));
    }

    @Test
    public void showsBatteryTemperatureAndCurrentModeName() {
        // The service is created before the broadcast, and the screen built afterwards still shows
        // 41°C, so the reading is kept outside the activity.
        service(SettingObserverService.class);
        sendBattery(412);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();

        assertEquals("41°C", shownTemperature(main));
        assertEquals(R.drawable.circle_mask_c_standard, shownRes(main, R.id.temperature_standard_bg));
        // The first element of the localized text array is the name the screen shows.
        String modeName = CleanerFactory.getModeStore(app).getCurrentMode().getLocalizedText(app)[0];
        assertEquals(modeName, ((TextView) main.findViewById(R.id.cur_mode)).getText().toString());

        // A later broadcast redraws the resumed screen through change code 9.
        sendBattery(455);
        assertEquals("45°C", shownTemperature(main));

        // The mode-switch broadcast names the new mode.
        android.support.v4.content.LocalBroadcastManager.getInstance(app).sendBroadcast(
                new Intent("android.tormedor.broadcast.modetask.switchmode").putExtra("key_cur_mode_name", "Night"));
        idle();
        assertEquals("Night", ((TextView) main.findViewById(R.id.cur_mode)).getText().toString());
    }

    @Test
    public void firstLaunchAsksForTheUnitAndFahrenheitIsStored() {
        // With no unit stored, the first start shows the unit dialog under the empty tag.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        DialogFragment dialog = (DialogFragment) main.getFragmentManager().findFragmentByTag("");
        assertNotNull("unit dialog on first launch", dialog);

        dialog.getDialog().findViewById(R.id.temperature_setting_units_f_layout).performClick();
        idle();

        // Fahrenheit is stored as 2 and the screen redraws at once: 33 × 9/5 + 32 = 91.4, shown as
        // 91°F, with the Fahrenheit background.
        assertEquals(2, TemperatureSettings.getTemperatureSetting(app));
        assertEquals("91°F", shownTemperature(main)); // 33 °C until a battery broadcast arrives
        assertEquals(R.drawable.circle_mask_f_standard, shownRes(main, R.id.temperature_standard_bg));
        // The next start is no first launch.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Storing a unit also ends first launch, so a new MainActivity shows no dialog.
        assertNull(again.getFragmentManager().findFragmentByTag(""));
    }

    @Test
    public void wifiBrightnessAndTimeoutIconsChangeTheSetting() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi on, manual brightness 26 and a 30 s timeout are set before the observer service
        // and the screen exist, so the icons start from these values.
        wifi.setWifiEnabled(true);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 26);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        service(SettingObserverService.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(themed(main, R.attr.wifi_on), shownRes(main, R.id.wifi_switch));

        // The tap turns Wi-Fi off at once, but the icon stays wifi_disable until the
        // WIFI_STATE_CHANGED broadcast reports DISABLED, then becomes wifi_off.
        main.findViewById(R.id.wifi_switch).performClick();
        assertFalse(wifi.isWifiEnabled());
        assertEquals(themed(main, R.attr.wifi_disable), shownRes(main, R.id.wifi_switch));
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        idle();
        assertEquals(themed(main, R.attr.wifi_off), shownRes(main, R.id.wifi_switch));

        // One brightness tap moves one step: from 26 the value written is 51, with
        // appBrightness20Drawable shown.
        main.findViewById(R.id.lightness_switch).performClick();
        idle();
        assertEquals(51, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(themed(main, R.attr.appBrightness20Drawable), shownRes(main, R.id.lightness_switch));

        // One timeout tap steps from 30000 to 60000 ms.
        main.findViewById(R.id.timeout_switch).performClick();
        idle();
        assertEquals(60000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(themed(main, R.attr.appScreenTimeout1mDrawable), shownRes(main, R.id.timeout_switch));
    }

    /** A device whose hidden mobile-data getter can't be reached. */
    @Implements(ConnectivityManager.class)
    public static class NoDataGetter extends ShadowConnectivityManager {
        @Implementation
        protected boolean getMobileDataEnabled() {
            throw new SecurityException("hidden API");
        }
    }

    /** Neither the hidden getter nor the hidden setter of mobile data is there, nor a mobile network. */
    @Test
    @Config(shadows = NoDataGetter.class)
    public void dataIconShowsOffAndOpensMobileNetworkSettings() {
        // With no mobile network info as well, the icon shows data_off, and a tap can only start
        // ACTION_DATA_ROAMING_SETTINGS through the application.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(themed(main, R.attr.data_off), shownRes(main, R.id.data_switch));

        main.findViewById(R.id.data_switch).performClick();
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    /** Another app runs in the background. */
    private ActivityManager runningGame() {
        // Installs com.example.game, with no label or icon, as the only running process with pid
        // 4242, and returns the ActivityManager so callers can see which package was killed.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        shadowOf(app.getPackageManager()).installPackage(game);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Arrays.asList(new ActivityManager.RunningAppProcessInfo(
                game.packageName, 4242, new String[]{game.packageName})));
        return am;
    }

    @Test
    public void screenOffWithKillAndWifiFlagsClosesWifi() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        ActivityManager am = runningGame();
        service(LockScreenEventService.class);
        // The first setting leaves switchType unset and the second targets WIFI; both are saved
        // with targetState true, and screen-off then kills background apps and turns Wi-Fi off.
        SysSettingParameterInfo kill = new SysSettingParameterInfo();
        kill.targetState = true;
        SysSettingParameterInfo closeWifi = new SysSettingParameterInfo();
        closeWifi.switchType = SwitchType.WIFI;
        closeWifi.targetState = true;
        CleanerFactory.getSettingApplier().saveLockSetting(kill);
        CleanerFactory.getSettingApplier().saveLockSetting(closeWifi);

        // SCREEN_ON changes nothing; only SCREEN_OFF runs the saved actions.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        assertTrue(wifi.isWifiEnabled());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertFalse(wifi.isWifiEnabled());
        // getBackgroundPackage holds the package last passed to killBackgroundProcesses, here the
        // only running app.
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
    }

    @Test
    public void screenOffWithoutFlagsLeavesWifiOn() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        ActivityManager am = runningGame();
        service(LockScreenEventService.class);

        // With nothing saved, screen-off leaves Wi-Fi on and kills nothing, so
        // getBackgroundPackage stays null.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertTrue(wifi.isWifiEnabled());
        assertNull(shadowOf(am).getBackgroundPackage());
    }

    @Test
    public void backgroundCrashReachesReporterAndPreviousHandler() throws Exception {
        // At start the application has installed ExceptionForwarder as the default handler.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionForwarder);
        final Throwable[] seen = new Throwable[1];
        // Stands for the handler the host had installed before the app started.
        CrashState.defaultHandler = (thread, ex) -> seen[0] = ex;
        final RuntimeException crash = new IllegalStateException("background crash");

        // An uncaught exception on another thread goes to the default handler, and join waits
        // until that has run, so seen is set before the checks.
        Thread worker = new Thread(() -> {
            throw crash;
        });
        worker.start();
        worker.join();

        assertSame(crash, seen[0]);
        // The newest report is last in recentReports; it must start with the [BG] tag and the
        // package name and contain the message.
        String last = CrashReporter.recentReports.get(CrashReporter.recentReports.size() - 1);
        assertTrue(last, last.startsWith("[BG] " + app.getPackageName()) && last.contains("background crash"));
    }
}
