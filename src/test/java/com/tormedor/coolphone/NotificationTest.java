/*
 * Drives the app's ongoing notification through Robolectric. setUp switches on both parts of the
 * notification, enables Wi-Fi, creates SettingObserverService and sends one battery broadcast, so
 * notification 11 exists before each test. A test inflates the posted RemoteViews, clicks a button
 * in it, and then idles the main looper so the resulting broadcasts and callbacks run. It then
 * reads the reposted notification and compares its texts and icon resource ids with the ids
 * resolved from the theme. The TorchCamera shadow captures the camera the app opens and can be
 * made to reject parameters, so the flashlight tests can inspect the torch or make it fail.
 */
package com.tormedor.coolphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.hardware.Camera;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiangwenshenqi.cold.R;
import com.tormedor.coolphone.manager.FlashlightController;
import com.tormedor.coolphone.service.ExecutorService;
import com.tormedor.coolphone.service.SettingObserverService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The ongoing notification 11 (main part and switcher), its buttons through
 * NotificationMainOngoingReceiver, and the cool action through ExecutorService.
 */
@RunWith(AppTestRunner.class)
@Config(shadows = NotificationTest.TorchCamera.class)
public class NotificationTest {

    /**
     * The host's camera; remembers the one last opened so its torch can be looked at. With
     * noTorch it refuses the torch parameters, as a camera without a torch mode does.
     */
    @Implements(Camera.class)
    public static class TorchCamera extends ShadowCamera {
        /**
         * Static because open() is static and each camera gets its own shadow instance. setUp
         * never clears it, so it only holds this test's camera after the test has triggered an
         * open.
         */
        static Camera last;
        /**
         * setUp resets this to false. The failed-torch test sets it before its first tap and
         * clears it before the retry.
         */
        static boolean noTorch;

        /**
         * Every camera opened through the no-argument open() is still built by ShadowCamera but is
         * also kept in last, so a test can reach the camera the app used after a click.
         */
        @Implementation
        protected static Camera open() {
            return last = ShadowCamera.open();
        }

        @Override
        @Implementation
        protected void setParameters(Camera.Parameters params) {
            // Throwing here makes the app's torch attempt fail the way it would on hardware
            // without a torch mode. failedTorchShowsOffAndTheNextTapLightsIt then checks that the
            // camera is released and a warning toast is shown.
            if (noTorch) {
                throw new RuntimeException("setParameters failed");
            }
            super.setParameters(params);
        }
    }

    private Application app;
    private NotificationManager manager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs AsyncTask background work inline on the calling thread, so only the callbacks
        // posted to the main looper are left for idle() to run.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Static state survives across tests, so it is cleared here before each one.
        TorchCamera.noTorch = false;
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both parts of the notification are switched on.
        app.getSharedPreferences("app_notification", 0).edit().putInt("notification_version", 2)
                .putBoolean("isShowNotificationMain", true).putBoolean("isShowNotificationSwitcher", true).commit();
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        // The service must exist before the broadcast below, otherwise nothing would be listening
        // and notification 11 would never be posted.
        Robolectric.buildService(SettingObserverService.class).create();
        // 412 tenths of a degree is 41.2 °C. The first test expects that to read back as "41" with
        // the hot thermometer icon.
        sendBattery(412);
    }

    @After
    public void tearDown() {
        // The torch lives in a static of the app's, so none is left on for the next test.
        FlashlightController.turnOff();
    }

    /** The battery broadcast reaches the app's SettingObserverService, which posts notification 11. */
    private void sendBattery(int tenthsOfDegree) {
        // Level 80 of scale 100 yields the "80" battery text and the notifiBattery80 icon; only
        // the temperature changes between calls.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsOfDegree)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // The receiver runs and the notification is posted on the main looper, so nothing is
        // visible until the looper is idled.
        idle();
    }

    /**
     * Advances the paused main looper by 200 ms and runs everything posted or due within that
     * window; anything delayed longer stays queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /**
     * Inflates the expanded layout of the current notification 11 into a real view tree, so the
     * tests can find its children and click the notification's buttons. Every call rereads the
     * latest posted notification, which is why tests call it again after each tap.
     */
    private View expanded() {
        Notification notification = shadowOf(manager).getNotification(11);
        assertNotNull(notification);
        return notification.bigContentView.apply(app, null);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Icons are compared by the resource id their drawable was created from, not by pixels.
     */
    private int icon(View view, int id) {
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Resolves a theme attribute to its resource id under AppTheme_Blue, the theme the icons are
     * expected in when none has been picked. If the attribute is undefined the result is 0, and
     * the icon comparison fails.
     */
    private int themed(int attr) {
        TypedArray array = app.obtainStyledAttributes(R.style.AppTheme_Blue, new int[]{attr});
        int resId = array.getResourceId(0, 0);
        array.recycle();
        return resId;
    }

    @Test
    public void mainNotificationShowsBatteryTemperatureAndSwitcher() {
        View view = expanded();
        Notification notification = shadowOf(manager).getNotification(11);
        assertEquals(R.layout.notification_app_base, notification.contentView.getLayoutId());
        // The ongoing flag must be set on the notification that SettingObserverService posted.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(app.getString(R.string.notification_app_battery_template, "80"), text(view, R.id.notifi_app_battery_txtv));
        // 412 tenths becomes "41": the whole degrees of 41.2 °C, with the fraction dropped.
        assertEquals(app.getString(R.string.notification_app_temperature_centigrade, "41"), text(view, R.id.notifi_app_temperature_txtv));
        assertEquals(app.getString(R.string.notification_app_action), text(view, R.id.notifi_app_action_txtv));
        assertEquals(themed(R.attr.notifiBattery80), icon(view, R.id.notifi_app_battery_imgv));
        assertEquals(themed(R.attr.notifiThermometerHot), icon(view, R.id.notifi_app_temperature_imgv));
        // setUp enabled Wi-Fi and nothing has lit the torch yet, so Wi-Fi shows on and the
        // flashlight shows off.
        assertEquals(themed(R.attr.notifiWifiOn), icon(view, R.id.notification_app_settings_wifi_imgv));
        assertEquals(themed(R.attr.notifiFlashlightOff), icon(view, R.id.notification_app_settings_flashlight_imgv));
    }

    @Test
    public void withTheSwitcherOffOnlyTheMainPartIsShown() {
        // Only the switcher flag changes here. The next battery broadcast makes the service
        // rebuild the notification under the new setting.
        app.getSharedPreferences("app_notification", 0).edit().putBoolean("isShowNotificationSwitcher", false).commit();
        sendBattery(300);
        Notification notification = shadowOf(manager).getNotification(11);
        // With the switcher off there is no expanded view. The collapsed view carries the main
        // part alone, so it has no Wi-Fi button.
        assertNull(notification.bigContentView);
        View view = notification.contentView.apply(app, null);
        // 300 tenths is exactly 30.0 °C, shown as "30".
        assertEquals(app.getString(R.string.notification_app_temperature_centigrade, "30"), text(view, R.id.notifi_app_temperature_txtv));
        assertNull(view.findViewById(R.id.notification_app_wifi));
    }

    @Test
    public void wifiButtonTurnsWifiOff() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        View view = expanded();
        view.findViewById(R.id.notification_app_wifi).performClick();
        // The click's effect only takes place once the main looper has run.
        idle();
        assertFalse(wifi.isWifiEnabled());
        // Redrawn with the Wi-Fi button pending until the Wi-Fi state broadcast arrives.
        assertEquals(themed(R.attr.notifiWifiPending), icon(expanded(), R.id.notification_app_settings_wifi_imgv));
    }

    @Test
    public void flashlightButtonTurnsTorchOnAndOff() {
        // The device is declared to have a camera flash before the tap.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        expanded().findViewById(R.id.notification_app_flashlight).performClick();
        idle();
        Camera camera = TorchCamera.last;
        assertNotNull(camera);
        // A torch lit through the Camera API needs both the torch flash mode and a running
        // preview, so the test checks both.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isPreviewing());
        // The toast template is filled with the first entry of switch_value_items, the entry this
        // test pairs with switching the torch on.
        assertEquals(app.getString(R.string.app_toast_flashlight, app.getResources().getStringArray(R.array.switch_value_items)[0]),
                ShadowToast.getTextOfLatestToast());
        View view = expanded();
        assertEquals(themed(R.attr.notifiFlashlightOn), icon(view, R.id.notification_app_settings_flashlight_imgv));

        // The second tap must turn the torch off and release the same camera the first tap opened.
        view.findViewById(R.id.notification_app_flashlight).performClick();
        idle();
        assertTrue(shadowOf(camera).isReleased());
        assertEquals(themed(R.attr.notifiFlashlightOff), icon(expanded(), R.id.notification_app_settings_flashlight_imgv));
    }

    @Test
    public void failedTorchShowsOffAndTheNextTapLightsIt() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        TorchCamera.noTorch = true;
        expanded().findViewById(R.id.notification_app_flashlight).performClick();
        idle();
        // The rejected parameters must not leave the camera held: it is released and the
        // flashlight warning becomes the latest toast.
        assertTrue(shadowOf(TorchCamera.last).isReleased());
        assertEquals(app.getString(R.string.notification_app_warning_flashlight), ShadowToast.getTextOfLatestToast());
        // A new battery broadcast forces a rebuild, so the icon read next reflects the app's state
        // after the failure rather than the view drawn before the tap.
        sendBattery(412);
        View view = expanded();
        assertEquals(themed(R.attr.notifiFlashlightOff), icon(view, R.id.notification_app_settings_flashlight_imgv));

        TorchCamera.noTorch = false;
        // The same path now succeeds, which shows that the failure left nothing behind that blocks
        // a retry.
        view.findViewById(R.id.notification_app_flashlight).performClick();
        idle();
        assertTrue(shadowOf(TorchCamera.last).isPreviewing());
        assertEquals(themed(R.attr.notifiFlashlightOn), icon(expanded(), R.id.notification_app_settings_flashlight_imgv));
    }

    @Test
    public void mobileDataButtonOpensMobileNetworkSettings() {
        expanded().findViewById(R.id.notification_app_mobiledata).performClick();
        idle();
        // The mobile-data button opens a settings screen instead of switching data itself, and the
        // intent it starts carries ACTION_DATA_ROAMING_SETTINGS.
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void coolActionShowsProcessingAndPostsCoolingComplete() throws InterruptedException {
        // The services the app started itself.
        shadowOf(app).clearStartedServices();
        expanded().findViewById(R.id.notifi_app_action_txtv).performClick();
        idle();
        // Robolectric only records the started service and runs nothing, so the test builds
        // ExecutorService itself from this intent.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals("com.tormedor.coolphone.intent.action.ACTION_CLEAN_CONTROL", intent.getAction());

        // The system starts ExecutorService on that intent.
        Robolectric.buildService(ExecutorService.class, intent).create().startCommand(0, 1);
        View view = expanded();
        assertEquals(app.getString(R.string.notification_app_processing), text(view, R.id.notifi_app_action_txtv));
        // a second tap while cooling does nothing
        view.findViewById(R.id.notifi_app_action_txtv).performClick();
        idle();
        // Null shows that the second tap started no service while the first cooling was still
        // running.
        assertNull(shadowOf(app).getNextStartedService());

        // Cooling runs on a real background thread, so the loop polls up to 100 times, 50 ms apart
        // (about 5 s), for notification 101, idling each time to run posted callbacks. If it never
        // appears, the next line fails on the null notification.
        for (int i = 0; i < 100 && shadowOf(manager).getNotification(101) == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(R.layout.notification_cooling_complete, shadowOf(manager).getNotification(101).contentView.getLayoutId());
        // The callback that restores the action text is posted after notification 101, so one more
        // idle is needed before checking the text.
        idle();
        assertEquals(app.getString(R.string.notification_app_action), text(expanded(), R.id.notifi_app_action_txtv));
    }
}
