/*
 * Background service that runs cooling jobs one at a time on a single-thread executor.
 * ACTION_CLEAN_CONTROL switches the main notification to its off state, runs a CoolingTask, and
 * switches the notification back on when the task completes. ACTION_AUTO_COOL runs the same task
 * with no listener. Each CoolingTask posts message 1 to this service's handler, which builds the
 * themed cooling-complete notification. The service returns START_STICKY, so the system may
 * restart it after it is killed.
 */
package com.tormedor.coolphone.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.tormedor.coolphone.manager.NotificationHelper;
import com.tormedor.coolphone.manager.StateHolder;
import com.tormedor.coolphone.manager.ThemeManager;
import com.tormedor.coolphone.util.CoolingEndedNotification;
import com.jiangwenshenqi.cold.R;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.StringUtils;

public class ExecutorService extends Service {
    static final String TAG = ExecutorService.class.getSimpleName();

    /**
     * Static so the private execute helper can reach it. onCreate replaces it and onDestroy clears
     * it.
     */
    private static Executor executor;

    Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            // -1 is the fallback text color when the theme gives no message style or that style
            // has no text color. titleColor uses the same fallback.
            int messageColor = -1;
            switch (msg.what) {
                case 1: {
                    CoolingEndedNotification.init(getApplicationContext());
                    NotificationManager notificationManager =
                            (NotificationManager) CoolingEndedNotification.context.getSystemService("notification");
                    Resources resources = CoolingEndedNotification.context.getResources();
                    RemoteViews views = new RemoteViews(CoolingEndedNotification.context.getPackageName(),
                            R.layout.notification_cooling_complete);
                    // Reads the notification background, title style and message style from the
                    // current theme, at indices 0, 1 and 2 of the attribute array.
                    int themeStyle = new ThemeManager().getCurrentTheme().styleId;
                    TypedArray array = CoolingEndedNotification.context.obtainStyledAttributes(themeStyle,
                            new int[]{R.attr.notifiBackground, R.attr.notifiBaseTitleStyle, R.attr.notifiMessageStyle});
                    int backgroundRes = array.getResourceId(0, 0);
                    int titleStyle = array.getResourceId(1, 0);
                    int titleColor;
                    // getResourceId returns 0 when the theme does not define the attribute, so the
                    // color falls back to -1 without a lookup.
                    if (titleStyle != 0) {
                        TypedArray styleArray = CoolingEndedNotification.context.obtainStyledAttributes(titleStyle,
                                new int[]{android.R.attr.textColor});
                        titleColor = styleArray.getColor(0, -1);
                        // Each TypedArray is recycled after its last read, because the arrays are
                        // pooled.
                        styleArray.recycle();
                    } else {
                        titleColor = -1;
                    }
                    int messageStyle = array.getResourceId(2, 0);
                    if (messageStyle != 0) {
                        TypedArray styleArray = CoolingEndedNotification.context.obtainStyledAttributes(messageStyle,
                                new int[]{android.R.attr.textColor});
                        messageColor = styleArray.getColor(0, -1);
                        styleArray.recycle();
                    }
                    array.recycle();
                    views.setInt(R.id.notifi_cooling_layout, "setBackgroundResource", backgroundRes);
                    views.setTextColor(R.id.notifi_title_txtv, titleColor);
                    views.setTextColor(R.id.notifi_message_txtv, messageColor);
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(CoolingEndedNotification.context);
                    // Lollipop and newer get the status icon, and older releases use the launcher
                    // icon.
                    int smallIcon = Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT ? R.mipmap.ic_stat_notify_task : R.drawable.ic_launcher;
                    CharSequence ticker = resources.getString(R.string.app_name);
                    // ticker text is cut to 5120 characters
                    builder.setTicker(ticker != null && ticker.length() > 5120 ? ticker.subSequence(0, 5120) : ticker);
                    // Using id 101 means a later completion replaces the earlier notification
                    // instead of adding another.
                    notificationManager.notify(101, builder.setSmallIcon(smallIcon).setContent(views).build());
                    break;
                }
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    /**
     * Recreates the executor when it is null, such as after onDestroy, so a queued job still runs.
     */
    private static void execute(Runnable runnable) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(runnable);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Each creation of the service starts with a new single-thread executor.
        executor = Executors.newSingleThreadExecutor();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        executor = null;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            if (!StringUtils.isEmpty(action)) {
                if ("com.tormedor.coolphone.intent.action.ACTION_CLEAN_CONTROL".equals(action)) {
                    // The notification goes to its off state before the job is queued, and it goes
                    // back on only from the listener.
                    NotificationHelper.getInstance().showNotificationForAction(getApplicationContext(),
                            StateHolder.getInstanceWithState(StateHolder.STATE_OFF));
                    execute(new CoolingTask(getApplicationContext(), handler, new CompletionListener() {
                        @Override
                        public final void onCompleted() {
                            NotificationHelper.getInstance().showNotificationForAction(getApplicationContext(),
                                    StateHolder.getInstanceWithState(StateHolder.STATE_ON));
                        }
                    }));
                }
                if ("com.tormedor.coolphone.intent.action.ACTION_AUTO_COOL".equals(action)) {
                    execute(new AutoCoolTask(this));
                }
            }
        }
        return START_STICKY;
    }

    /**
     * The auto-cool job, run on the service's executor: the same cooling as ACTION_CLEAN_CONTROL,
     * ending with the cooling-complete notification, without switching the main notification's state.
     */
    static final class AutoCoolTask implements Runnable {

        /**
         * Kept so run can take the application context and handler when the job executes, not when
         * it is queued.
         */
        final ExecutorService service;

        AutoCoolTask(ExecutorService service) {
            this.service = service;
        }

        @Override
        public final void run() {
            // Calls run directly, so the cooling happens on the executor thread that is already
            // running this job.
            new CoolingTask(service.getApplicationContext(), service.handler, null).run();
        }
    }
}
