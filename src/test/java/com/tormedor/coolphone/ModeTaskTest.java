/*
 * Drives the mode-task screens through Robolectric. setUp clears the app's static singletons,
 * opens the main screen and follows its mode button into ModeActivity. Each test then adds, fires,
 * toggles or deletes tasks through the real views. saveTask chains the helpers in the order the
 * screen needs: open AddModeTaskActivity for a result, set both time pickers, pick the repeat day
 * and mode, save, then hand the result back through finishTask. Alarms are read from the shadow
 * AlarmManager and matched to a task by the extras of their saved intents, with the task id taken
 * from the row switch's tag; posted work lands only after idle() drains the main looper.
 */
package com.tormedor.coolphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ec.picker.TimePicker;
import com.jiangwenshenqi.cold.R;
import com.tormedor.coolphone.activity.AddModeTaskActivity;
import com.tormedor.coolphone.activity.MainActivity;
import com.tormedor.coolphone.activity.ModeActivity;
import com.tormedor.coolphone.clean.impl.CleanerFactory;
import com.tormedor.coolphone.database.vo.RepeatType;
import com.tormedor.coolphone.database.vo.SwitchModeTaskEntity;
import com.tormedor.coolphone.manager.AlarmScheduler;
import com.tormedor.coolphone.manager.ModeTaskRepository;
import com.tormedor.coolphone.manager.RepeatDay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Tasks saved from AddModeTaskActivity are listed and armed; their alarms switch the mode on
 * repeat days and restore it; boot re-arms started tasks; the switch and delete disarm.
 */
@RunWith(AppTestRunner.class)
public class ModeTaskTest {

    /**
     * Kept as a controller so tests can read the main screen's mode label after alarms change the
     * mode.
     */
    private ActivityController<MainActivity> main;
    private ModeActivity modes;
    /**
     * Shadow of the application's AlarmManager; getScheduledAlarms lists what is armed, and cancel
     * removes entries from that list.
     */
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        // A new process starts without the singletons that keep the first caller's context;
        // Robolectric keeps them from the previous test's application.
        for (Class<?> c : new Class<?>[]{AlarmScheduler.class, ModeTaskRepository.class, CleanerFactory.class}) {
            // CleanerFactory keeps its store in modeStoreRef and the other two keep theirs in
            // instance. Clearing them before any activity is built makes this test's first caller
            // create fresh ones.
            Field field = c.getDeclaredField(c == CleanerFactory.class ? "modeStoreRef" : "instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // AsyncTask background work runs at once on the calling thread; its onPostExecute still
        // waits for idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The mode button only records an intent; ModeActivity is built from it here.
        main.get().findViewById(R.id.switch_mode).performClick();
        modes = Robolectric.buildActivity(ModeActivity.class, shadowOf(main.get()).getNextStartedActivity())
                .setup().get();
        // Lets the list load its tasks before a test reads the rows.
        idle();
    }

    private static void idle() {
        // Runs every message queued on the main looper, including AsyncTask results, dialog shows
        // and fragment transactions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Today as the tasks count days: Monday 1 to Sunday 7. */
    private static int today() {
        // Calendar counts Sunday as 1 through Saturday as 7, and adding 5 then wrapping shifts
        // this: Sunday gives (1+5)%7+1 = 7, Monday gives (2+5)%7+1 = 1, Saturday gives (7+5)%7+1 =
        // 6.
        return (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
    }

    private static RecyclerView laidOut(View view) {
        // An exact 480 by 2000 measure and layout makes the RecyclerView bind its rows as
        // children; without it there are no child rows to find.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);
        return (RecyclerView) view;
    }

    private RecyclerView taskRows() {
        return laidOut(modes.findViewById(R.id.task_list));
    }

    /**
     * Child 0 of the picker is treated as the hour picker and child 1 as the minute picker.
     * Minutes go to 0, so a time always falls on the hour: 8 gives 08:00.
     */
    private static void setTime(AddModeTaskActivity add, int pickerId, int hour) {
        TimePicker picker = add.findViewById(pickerId);
        NumberPicker hours = (NumberPicker) picker.getChildAt(0);
        ((NumberPicker) picker.getChildAt(1)).setValue(0);
        hours.setValue(hour);
        // NumberPicker.setValue does not notify its listener, so the change is reported to the
        // TimePicker by hand.
        picker.onValueChange(hours, 0, hour);
    }

    /** Opens an option list of the task screen and taps the option at the position. */
    private static void pick(AddModeTaskActivity add, int rowId, int position) {
        add.findViewById(rowId).performClick();
        idle();
        // The option dialog is looked up by its tag; the next line throws a null pointer if the
        // click showed none.
        DialogFragment sel = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag("mode_task_sel");
        // The dialog's root view is taken as a list and laid out so its option rows exist;
        // position is the option's index from 0.
        laidOut(sel.getView()).getChildAt(position).performClick();
        idle();
        // A dialog still shown after the tap is dismissed, so the choice is applied and the next
        // pick does not find it under the same tag.
        if (sel.isAdded()) {
            sel.dismiss();
            idle();
        }
    }

    private void finishTask(AddModeTaskActivity add, Intent started) {
        // Lets the save or delete finish the screen before its result is read.
        idle();
        assertTrue(add.isFinishing());
        // Delivers the result code and intent to ModeActivity, as the system does when a
        // started-for-result screen ends, so the list refreshes.
        shadowOf(modes).receiveResult(started, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        idle();
    }

    /** Saves a task from hour start to hour end on the day, switching to the mode at the position. */
    private void saveTask(int day, int start, int end, int mode) {
        modes.findViewById(R.id.add_task).performClick();
        ShadowActivity.IntentForResult started = shadowOf(modes).getNextStartedActivityForResult();
        AddModeTaskActivity add = Robolectric.buildActivity(AddModeTaskActivity.class, started.intent).setup().get();
        idle();
        setTime(add, R.id.start_time_picker, start);
        setTime(add, R.id.end_time_picker, end);
        // Repeat options start at position 0 for day 1, so day 3 taps position 2 and day 8 taps
        // the eighth option.
        pick(add, R.id.set_repeat_date, day - 1);
        // mode is a position in the mode list; position 1 is the super mode, as
        // savedTaskIsListedAndArmed checks.
        pick(add, R.id.set_task_mode, mode);
        add.findViewById(R.id.save_btn).performClick();
        finishTask(add, started.intent);
    }

    /** The armed alarm of the type (4096 start, 8192 end) for the task, or null. */
    private ShadowAlarmManager.ScheduledAlarm alarm(int type, int taskId) {
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            // Each alarm's PendingIntent keeps the intent it wraps; missing extras read as 0.
            Intent intent = shadowOf(a.operation).getSavedIntent();
            if (intent.getIntExtra("key_alarm_type", 0) == type
                    && intent.getIntExtra("key_alarm_task_lite_id", 0) == taskId)
                return a;
        }
        return null;
    }

    private String currentMode() {
        // Element 0 of the localized texts is the mode name, the same string the lists and the
        // main screen show.
        return CleanerFactory.getModeStore(modes).getCurrentMode().getLocalizedText(modes)[0];
    }

    private String mainScreenMode() {
        return ((TextView) main.get().findViewById(R.id.cur_mode)).getText().toString();
    }

    @Test
    public void savedTaskIsListedAndArmed() {
        modes.findViewById(R.id.add_task).performClick();
        ShadowActivity.IntentForResult started = shadowOf(modes).getNextStartedActivityForResult();
        AddModeTaskActivity add = Robolectric.buildActivity(AddModeTaskActivity.class, started.intent).setup().get();
        idle();
        // A new task starts and ends at the same time: refused.
        add.findViewById(R.id.save_btn).performClick();
        assertEquals(add.getString(R.string.mode_task_alarm_str_sbe), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // Closes the refused screen so the next add_task click starts a fresh one.
        add.finish();

        saveTask(1, 8, 9, 1);
        RecyclerView rows = taskRows();
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.getChildAt(0);
        assertEquals(modes.getString(R.string.switch_mode_super_name),
                ((TextView) row.findViewById(R.id.task_mode_name)).getText().toString());
        // The list row shows start and end as HH:mm joined by a dash with no spaces.
        assertEquals("08:00-09:00", ((TextView) row.findViewById(R.id.task_excute_time)).getText().toString());
        assertTrue(((SwitchCompat) row.findViewById(R.id.open_close_switch)).isChecked());

        // The row switch carries the task id in its tag, and alarms are matched by that id.
        int id = (Integer) row.findViewById(R.id.open_close_switch).getTag();
        // One start alarm and one end alarm for the single task.
        assertEquals(2, alarms.getScheduledAlarms().size());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm(4096, id).triggerAtTime);
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        at.setTimeInMillis(alarm(8192, id).triggerAtTime);
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        // Alarms are armed for a coming time, never one already past.
        assertTrue(at.getTimeInMillis() > System.currentTimeMillis());
    }

    @Test
    public void startAlarmOnRepeatDaySwitchesModeAndEndAlarmRestores() {
        // The seeded current mode, which the end alarm must bring back.
        String custom = currentMode();
        // A task on today's weekday, so its start alarm fires on a repeat day.
        saveTask(today(), 8, 9, 1);
        int id = (Integer) taskRows().getChildAt(0).findViewById(R.id.open_close_switch).getTag();

        // Firing runs the receiver behind the PendingIntent; the mode change lands after idle().
        alarms.fireAlarm(alarm(4096, id));
        idle();
        String superName = modes.getString(R.string.switch_mode_super_name);
        assertEquals(superName, currentMode());
        // The main screen's label follows the change without being paused or resumed.
        assertEquals(superName, mainScreenMode());
        // Re-armed for its next day.
        assertTrue(alarm(4096, id) != null);

        alarms.fireAlarm(alarm(8192, id));
        idle();
        assertEquals(custom, currentMode());
        assertEquals(custom, mainScreenMode());
        // After a full cycle both alarms are armed again, one for start and one for end.
        assertEquals(2, alarms.getScheduledAlarms().size());
    }

    @Test
    public void startAlarmOnOtherDayKeepsMode() {
        String custom = currentMode();
        // The weekday after today: 7 wraps to 1, and otherwise 3 becomes 4. The start alarm then
        // fires on a day the task does not repeat.
        saveTask(today() % 7 + 1, 8, 9, 1);
        int id = (Integer) taskRows().getChildAt(0).findViewById(R.id.open_close_switch).getTag();

        alarms.fireAlarm(alarm(4096, id));
        idle();
        assertEquals(custom, currentMode());
        // The alarm is re-armed even though the mode was kept.
        assertTrue(alarm(4096, id) != null);
    }

    @Test
    public void bootReArmsStartedTasksOnly() {
        // Day 3 from 8 to 9, switching to the mode at position 1.
        saveTask(3, 8, 9, 1);
        // Overlaps the first task on the same day: refused, the task stays stopped.
        saveTask(3, 8, 10, 0);
        assertEquals(modes.getString(R.string.mode_task_alarm_str_mode_start_conflict),
                ShadowToast.getTextOfLatestToast());
        RecyclerView rows = taskRows();
        SwitchCompat first = rows.getChildAt(0).findViewById(R.id.open_close_switch);
        // The refused second task is listed, but its switch is off.
        assertFalse(((SwitchCompat) rows.getChildAt(1).findViewById(R.id.open_close_switch)).isChecked());
        // Only the first task's start and end alarms are armed.
        assertEquals(2, alarms.getScheduledAlarms().size());

        // The device restarts without alarms.
        AlarmManager manager = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        // The list is copied because each cancel removes an entry from the shadow's own list while
        // it is being walked.
        for (ShadowAlarmManager.ScheduledAlarm a : new ArrayList<>(alarms.getScheduledAlarms()))
            manager.cancel(a.operation);
        // The boot broadcast reaches the app's receivers; idle() runs what they post.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();

        int id = (Integer) first.getTag();
        // Exactly the started task's two alarms come back, and the stopped task gets none.
        assertEquals(2, alarms.getScheduledAlarms().size());
        assertTrue(alarm(4096, id) != null);
        assertTrue(alarm(8192, id) != null);
    }

    @Test
    public void switchAndDeleteDisarmTask() {
        saveTask(5, 20, 22, 0);
        SwitchCompat toggle = taskRows().getChildAt(0).findViewById(R.id.open_close_switch);
        int id = (Integer) toggle.getTag();

        // Each toggle sends a down event and then a click, the sequence of a finger tap on the
        // switch.
        toggle.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        toggle.performClick();
        assertFalse(toggle.isChecked());
        // mIsStared holds 0 for a stopped task and 1 for a started one.
        assertEquals(0, ModeTaskRepository.from(modes).getTask(id).mIsStared);
        // Stopping the only task cancels both of its alarms.
        assertEquals(0, alarms.getScheduledAlarms().size());
        toggle.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        toggle.performClick();
        assertEquals(1, ModeTaskRepository.from(modes).getTask(id).mIsStared);
        // Starting it again arms both start and end.
        assertEquals(2, alarms.getScheduledAlarms().size());

        // A tap opens the task; its menu deletes it.
        taskRows().getChildAt(0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(modes).getNextStartedActivityForResult();
        AddModeTaskActivity add = Robolectric.buildActivity(AddModeTaskActivity.class, started.intent).setup().get();
        idle();
        // The task screen shows the range with spaces around the dash, unlike the list row.
        assertEquals("20:00 - 22:00", ((TextView) add.findViewById(R.id.time_info)).getText().toString());
        shadowOf(add).clickMenuItem(R.id.del_cur_task);
        finishTask(add, started.intent);

        assertEquals(0, taskRows().getAdapter().getItemCount());
        // Deleting removes the stored task as well as its row.
        assertEquals(null, ModeTaskRepository.from(modes).getTask(id));
        List scheduled = alarms.getScheduledAlarms();
        // Both alarms go with the task.
        assertEquals(0, scheduled.size());
    }

    @Test
    public void everyDayTaskEditedInItsTimeOnlyStaysEveryDay() {
        // Day 8 is the list's last option, every day.
        saveTask(8, 8, 9, 1);
        int id = (Integer) taskRows().getChildAt(0).findViewById(R.id.open_close_switch).getTag();
        // Option 8 is stored as the every-day repeat type.
        assertEquals(RepeatType.EVERDAY, ModeTaskRepository.from(modes).getTask(id).getRepeatType());

        taskRows().getChildAt(0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(modes).getNextStartedActivityForResult();
        AddModeTaskActivity add = Robolectric.buildActivity(AddModeTaskActivity.class, started.intent).setup().get();
        idle();
        // Only the end hour changes; the repeat option is left untouched.
        setTime(add, R.id.end_time_picker, 10);
        add.findViewById(R.id.save_btn).performClick();
        finishTask(add, started.intent);

        SwitchModeTaskEntity task = ModeTaskRepository.from(modes).getTask(id);
        assertEquals(RepeatType.EVERDAY, task.getRepeatType());
        // The stored repeat date is still 8, the every-day option.
        assertEquals("8", task.mRepeatDate);
    }

    @Test
    public void rowTappedWhileTheListIsUpdatingOpensNothing() {
        saveTask(2, 8, 9, 1);
        RecyclerView rows = taskRows();
        // Clears earlier intents, so the null check below sees only what this tap starts.
        shadowOf(modes).clearNextStartedActivities();
        // The rows have no adapter position until the next layout.
        rows.getAdapter().notifyDataSetChanged();
        // With no adapter position to look up, the tap starts no task screen.
        rows.getChildAt(0).performClick();
        assertNull(shadowOf(modes).getNextStartedActivityForResult());
    }

    @Test
    public void repeatPickerOpenWhenTheScreenIsRecreatedClosesAndOpensAgain() {
        modes.findViewById(R.id.add_task).performClick();
        ActivityController<AddModeTaskActivity> controller = Robolectric.buildActivity(AddModeTaskActivity.class,
                shadowOf(modes).getNextStartedActivityForResult().intent).setup();
        idle();
        // Opens the repeat option dialog before the screen is rebuilt.
        controller.get().findViewById(R.id.set_repeat_date).performClick();
        idle();
        // Recreation destroys the screen and builds a new one, as a rotation does.
        controller.recreate();
        idle();
        // The option dialog is not brought back with the new screen.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("mode_task_sel"));
        // The row still opens a working dialog; position 0 is Monday.
        pick(controller.get(), R.id.set_repeat_date, 0);
        // The chosen day shows by its short name.
        assertEquals(RepeatDay.MONDAY.getShortName(modes),
                ((TextView) controller.get().findViewById(R.id.sel_repeat_info)).getText().toString());
    }
}
