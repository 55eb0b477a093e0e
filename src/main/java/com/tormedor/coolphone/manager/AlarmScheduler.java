/*
 * Schedules and cancels exact wake-up alarms that broadcast to ModeTaskReceiver at a given hour
 * and minute. Each alarm is keyed by type and task id. The id is the PendingIntent request code,
 * and both values go into the intent's type, so scheduleAlarm and cancelAlarm build equal
 * PendingIntents and a cancel removes the matching alarm. One instance is cached behind a soft
 * reference under a lock.
 */
package com.tormedor.coolphone.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.tormedor.coolphone.receiver.ModeTaskReceiver;

import java.lang.ref.SoftReference;
import java.util.Calendar;

/**
 * 定制闹铃
 */
public final class AlarmScheduler {

    /**
     * A soft reference lets the collector drop the instance under memory pressure; getInstance
     * then builds a new one.
     */
    private static SoftReference instance;

    private static final Object lock = new Object();

    AlarmManager alarmManager;
    Context context;

    private AlarmScheduler(Context context) {
        this.context = context;
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * The context from the first call, or from the call that rebuilds a collected instance, is
     * kept; contexts passed on other calls are ignored.
     */
    public static final AlarmScheduler getInstance(Context context) {
        synchronized (lock) {
            AlarmScheduler s = null;
            if (instance == null) {
                s = new AlarmScheduler(context);
                instance = new SoftReference(s);
            } else if ((s = (AlarmScheduler) instance.get()) == null) {
                s = new AlarmScheduler(context);
                instance = new SoftReference(s);
            }
            return s;
        }
    }

    private Intent createAlarmIntent(int type, int taskId) {
        Intent intent = new Intent(context, ModeTaskReceiver.class);
        intent.putExtra("key_alarm_type", type);
        intent.putExtra("key_alarm_task_lite_id", taskId);
        // Extras are not compared when PendingIntents are matched, so the type string keeps each
        // type/id pair distinct; for example, type 1 and task 7 give mode_task_alarm_type_1_7.
        intent.setType(String.format("mode_task_alarm_type_%s_%s", type, taskId));
        return intent;
    }

    /**
     * 取消闹铃
     *
     * @param type   闹铃种类
     * @param taskid 任务ID
     */
    public final void cancelAlarm(int type, int taskid) {
        // Flag 0 yields the PendingIntent matching this request code and intent; cancel removes
        // any alarm set with an equal one.
        PendingIntent pi = PendingIntent.getBroadcast(context, taskid, createAlarmIntent(type, taskid), 0);
        alarmManager.cancel(pi);
    }

    /**
     * 创新闹铃
     *
     * @param time        开始时间
     * @param type        闹铃种类
     * @param taskId      任务ID
     */
    public final void scheduleAlarm(Calendar time, int type, int taskId) {
        Calendar now = Calendar.getInstance();
        // Only the hour and minute come from time; the date comes from today. If that moment is
        // not in the future, it moves one day ahead. At 14:30, a time of 09:00 fires tomorrow at
        // 09:00, while 15:00 fires today.
        now.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
        now.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
        if (now.getTimeInMillis() <= Calendar.getInstance().getTimeInMillis()) {
            now.set(Calendar.DAY_OF_YEAR, now.get(Calendar.DAY_OF_YEAR) + 1);
        }
        PendingIntent pi = PendingIntent.getBroadcast(context, taskId, createAlarmIntent(type, taskId), 0);
        // Seconds are zeroed after the future check, so the alarm fires at the start of the chosen
        // minute.
        now.set(Calendar.SECOND, 0);
        // From KitKat on, set() may be batched and delayed, so setExact is used to keep the chosen
        // time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, now.getTimeInMillis(), pi);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, now.getTimeInMillis(), pi);
        }
    }
}
