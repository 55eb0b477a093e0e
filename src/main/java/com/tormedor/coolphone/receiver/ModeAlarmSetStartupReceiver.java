/*
 * Rearms the alarms of each stored task returned by getStaredTasks. For every task it schedules a
 * type-4096 alarm at the task's start time and a type-8192 alarm at its end time, both keyed by
 * the task id.
 */
package com.tormedor.coolphone.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tormedor.coolphone.manager.AlarmScheduler;
import com.tormedor.coolphone.manager.ModeTaskRepository;
import com.tormedor.coolphone.util.AppUtils;
import com.tormedor.coolphone.database.vo.SwitchModeTaskEntity;

import java.util.Calendar;
import java.util.List;

public class ModeAlarmSetStartupReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        List<SwitchModeTaskEntity> taskEntities = ModeTaskRepository.getInstance(context).getStaredTasks();
        // A null or empty list schedules nothing and gives no vibration.
        if (taskEntities != null && taskEntities.size() > 0) {
            Calendar calendar;
            for (SwitchModeTaskEntity taskEntity : taskEntities) {
                calendar = AppUtils.createCalendar(taskEntity.mStartTime);
                AlarmScheduler.getInstance(context).scheduleAlarm(calendar, 4096, taskEntity.mId);
                calendar = AppUtils.createCalendar(taskEntity.mEndTime);
                AlarmScheduler.getInstance(context).scheduleAlarm(calendar, 8192, taskEntity.mId);
                // Vibrates once per task, so three stored tasks give three short buzzes.
                ModeTaskReceiver.vibrate(context);
            }
        }
    }
}
