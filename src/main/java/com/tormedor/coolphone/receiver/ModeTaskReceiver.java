/*
 * Handles a task alarm by first rearming the same alarm for the task's next start or end time,
 * then switching the phone's mode if the task's repeat days include today. A start alarm (type
 * 4096) records the current mode id in default shared preferences before applying the task's mode.
 * An end alarm (type 8192) reads that id back and, if one is recorded, restores that mode. Each
 * switch vibrates for 100 ms and posts a local broadcast carrying the new mode's name.
 */
package com.tormedor.coolphone.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.tormedor.coolphone.manager.AlarmScheduler;
import com.tormedor.coolphone.manager.ModeTaskRepository;
import com.tormedor.coolphone.manager.RepeatDay;
import com.tormedor.coolphone.clean.impl.CleanerFactory;
import com.tormedor.coolphone.util.AppUtils;
import com.tormedor.coolphone.database.vo.ModeEntity;
import com.tormedor.coolphone.database.vo.SwitchModeTaskEntity;

import java.util.Calendar;

public class ModeTaskReceiver extends BroadcastReceiver {

    /**
     * Buzzes for 100 ms. ModeAlarmSetStartupReceiver also calls it once per rearmed task.
     */
    public static final void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(100);
    }

    /**
     * Posts an in-process broadcast with the first element of the mode's localized texts as
     * key_cur_mode_name. A null mode or context sends nothing.
     */
    private static void sendModeSwitchBroadcast(Context context, ModeEntity modeEntity) {
        if (modeEntity != null && context != null) {
            Intent intent = new Intent();
            intent.setAction("android.tormedor.broadcast.modetask.switchmode");
            String[] nameAndSummary = modeEntity.getLocalizedText(context);
            intent.putExtra("key_cur_mode_name", nameAndSummary[0]);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Returns true when the comma-separated mRepeatDate list holds today's day number or the
     * everyday number of RepeatDay. For example, on a Wednesday Calendar gives 4, which maps to 3,
     * so "1,3,5" matches. A null task or a blank list gives false.
     */
    private static boolean isScheduledToday(SwitchModeTaskEntity taskEntity) {
        if (taskEntity != null) {
            String dateStrings = taskEntity.mRepeatDate;
            if (AppUtils.isBlank(dateStrings)) return false;
            int repeatDateNum;
            Calendar calendar = Calendar.getInstance();
            int todayNum = calendar.get(Calendar.DAY_OF_WEEK);
            // Calendar counts Sunday as 1; repeat dates count Monday as 1 and Sunday as 7
            switch (todayNum) {
                case 1:
                    repeatDateNum = 7;
                    break;
                case 2:
                    repeatDateNum = 1;
                    break;
                case 3:
                    repeatDateNum = 2;
                    break;
                case 4:
                    repeatDateNum = 3;
                    break;
                case 5:
                    repeatDateNum = 4;
                    break;
                case 6:
                    repeatDateNum = 5;
                    break;
                case 7:
                    repeatDateNum = 6;
                    break;
                default:
                    repeatDateNum = -1;
                    break;
            }
            String[] dateArray = dateStrings.split(",");
            int num = 0;
            for (String str : dateArray) {
                // Integer.parseInt throws NumberFormatException on any entry that is not a plain
                // integer, such as one with a space after the comma.
                num = Integer.parseInt(str);
                if (num == repeatDateNum ||
                        RepeatDay.EVERDAY.dayNumber == num) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onReceive(Context context, final Intent intent) {
        if (intent != null && intent.hasExtra("key_alarm_type")) {
            int scheduleTaskType = intent.getIntExtra("key_alarm_type", 0);
            // A missing task id extra defaults to 0.
            int taskLiteEntityId = intent.getIntExtra("key_alarm_task_lite_id", 0);
            SwitchModeTaskEntity modeTaskEntity = ModeTaskRepository.getInstance(context).getTask(taskLiteEntityId);
            Calendar calendar;
            // The alarm is rearmed before the today check, so a task keeps firing on the days it
            // skips.
            if (4096 == scheduleTaskType) {
                calendar = AppUtils.createCalendar(modeTaskEntity.mStartTime);
                AlarmScheduler.getInstance(context).scheduleAlarm(calendar, scheduleTaskType, modeTaskEntity.mId);
                if (isScheduledToday(modeTaskEntity)) {
                    vibrate(context);
                    ModeEntity oldModeEntry = CleanerFactory.getModeStore(context).getCurrentMode();
                    ModeEntity modeItem = CleanerFactory.getModeStore(context).getModeById(modeTaskEntity.mModeId);
                    CleanerFactory.getModeStore(context).updateModeSetting(modeItem, 4096);
                    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
                    // Stores the mode that was active before the switch so the end alarm can
                    // restore it. A later start alarm overwrites it.
                    sharedPrefs.edit().putInt("key_mode_task_old_mode_id_record", oldModeEntry.id).apply();
                    sendModeSwitchBroadcast(context, modeItem);
                }
            } else if (8192 == scheduleTaskType) {
                calendar = AppUtils.createCalendar(modeTaskEntity.mEndTime);
                AlarmScheduler.getInstance(context).scheduleAlarm(calendar, scheduleTaskType, modeTaskEntity.mId);
                if (isScheduledToday(modeTaskEntity)) {
                    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
                    // A missing record reads as -1 and, like any negative id, skips the restore.
                    int oldModeId = sharedPrefs.getInt("key_mode_task_old_mode_id_record", -1);
                    if (oldModeId >= 0) {
                        vibrate(context);
                        ModeEntity oldModeEntity = CleanerFactory.getModeStore(context).getModeById(oldModeId);
                        CleanerFactory.getModeStore(context).updateModeSetting(oldModeEntity, 4096);
                        sendModeSwitchBroadcast(context, oldModeEntity);
                    }
                }
            }
        }
    }

}
