/*
 * Screen for creating or editing one scheduled mode-switch task: a start and end time of day, the
 * days it repeats and the mode it switches to. start opens it for a result, with an optional task
 * and list position. initView fills the pickers and labels from that task, or from a fresh entity,
 * and starts a loader that reads all modes in the background into modeOptions. The time pickers,
 * the repeat dialog and the mode dialog all write into the shared modeTask, repeatOptions and
 * repeatType, and Save checks those before inserting or updating the row in one transaction.
 * Delete removes the row the same way, and each successful write ends in finishWithResult.
 */
package com.tormedor.coolphone.activity;

import android.app.LoaderManager;
import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.content.res.TypedArray;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.StyleableAttrs;
import com.tormedor.coolphone.clean.impl.CleanerFactory;
import com.tormedor.coolphone.database.DatabaseHelper;
import com.tormedor.coolphone.database.vo.ModeEntity;
import com.tormedor.coolphone.database.vo.RepeatType;
import com.tormedor.coolphone.database.vo.SwitchModeTaskEntity;
import com.tormedor.coolphone.fragment.ModeTaskItem;
import com.tormedor.coolphone.fragment.ModeTaskSelFragment;
import com.tormedor.coolphone.fragment.OnTaskSelectedListener;
import com.tormedor.coolphone.manager.ModeTaskRepository;
import com.tormedor.coolphone.manager.RepeatDay;
import com.tormedor.coolphone.util.AppUtils;
import com.tormedor.coolphone.util.ToastUtil;
import com.ec.picker.OnTimeChangedListener;
import com.ec.picker.TimePicker;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.jiangwenshenqi.cold.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AddModeTaskActivity extends BaseThemeActivity 
implements LoaderManager.LoaderCallbacks, View.OnClickListener, OnTimeChangedListener {
    
    /**
     * Filled by ButterKnife.inject in onCreate; null before that call.
     */
    @InjectView(R.id.start_time_picker)     TimePicker mStartTimePicker;
    @InjectView(R.id.end_time_picker)       TimePicker mEndTimePicker;
    @InjectView(R.id.save_btn)              TextView mSaveBtn;
    @InjectView(R.id.cancel_btn)            TextView mCancelBtn;
    @InjectView(R.id.time_info)             TextView mTimeInfo;
    @InjectView(R.id.sel_repeat_info)       TextView mSelRepeatInfo;
    @InjectView(R.id.set_repeat_date)       RelativeLayout mSetRepeatDate;
    @InjectView(R.id.sel_mode_info)         TextView mSelModeInfo;
    @InjectView(R.id.set_task_mode)         RelativeLayout mSetTaskMode;
    
    /**
     * Seven weekday entries followed by the every-day entry at index 7, built in initView. The
     * repeat dialog toggles their selected flags and Save reads them.
     */
    List<ModeTaskItem> repeatOptions = new ArrayList<ModeTaskItem>();
    /**
     * Filled once, by onLoadFinished. Until the background load returns it is empty, so a mode
     * dialog opened earlier gets an empty list.
     */
    List<ModeTaskItem> modeOptions = new ArrayList<ModeTaskItem>();
    /**
     * Label colors read from the taskUiStyle theme attribute in initView, falling back to
     * Color.GRAY when the attribute is missing.
     */
    int normalColor;
    int activeColor;
    /**
     * GENERAL means Save writes the individually selected days. EVERDAY means Save writes only the
     * every-day day number.
     */
    RepeatType repeatType = RepeatType.GENERAL;

    /**
     * True when no task came in the intent; Save then inserts instead of updating.
     */
    boolean newTask;
    /**
     * The entity that every handler edits in place and that Save and delete write. It is non-null
     * after initView.
     */
    SwitchModeTaskEntity modeTask;
    /**
     * Position of the task in the caller's list, -1 for a new task; it is sent back unchanged in
     * the result.
     */
    int listPosition;
    /**
     * startCalendar and endCalendar hold the current start and end for Save's check that start
     * comes before end. onTimeChanged rebuilds each from time 0, so two values set that way differ
     * only by hour and minute.
     */
    private Calendar startCalendar = Calendar.getInstance();
    private Calendar endCalendar = Calendar.getInstance();
    
    /**
     * Opens the screen with request code 0. Pass a null task to create a new one; initView then
     * forces the position to -1.
     */
    public static final void start(BaseThemeActivity context, SwitchModeTaskEntity task, int position) {
        Intent intent = new Intent(context, AddModeTaskActivity.class);
        intent.putExtra("task_data", task);
        intent.putExtra("list_position", position);
        context.startActivityForResult(intent, 0);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setTitle(R.string.switch_mode_task_add_title);
        setContentView(R.layout.activity_mode_add_task);
        
        // Must follow setContentView, because inject looks up the views in the inflated layout and
        // initView uses the fields it sets.
        ButterKnife.inject(this);
        initView();
    }
    
    private void initView() {
        // Entries 0 and 1 of ModeTaskUiStyle give the normal and active colors. recycle frees the
        // TypedArray once both are read.
        TypedArray theme = getTheme().obtainStyledAttributes(null, StyleableAttrs.ModeTaskUiStyle, R.attr.taskUiStyle, 0);
        normalColor = theme.getColor(0, Color.GRAY);
        activeColor = theme.getColor(1, Color.GRAY);
        theme.recycle();
        
        // Both pickers report to onTimeChanged, which tells them apart by view id.
        mStartTimePicker.setOnTimeChangedListener(this);
        mEndTimePicker.setOnTimeChangedListener(this);
        
        mSaveBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
        mSetTaskMode.setOnClickListener(this);
        mSetRepeatDate.setOnClickListener(this);
        
        mTimeInfo.setTextColor(normalColor);
        mSelRepeatInfo.setTextColor(normalColor);
        mSelModeInfo.setTextColor(normalColor);
        mSaveBtn.setTextColor(activeColor);
        
        Context appContext = getApplicationContext();
        // Each item's type is the RepeatDay day number, which is later matched against the stored
        // comma-separated repeat string.
        repeatOptions.add(new ModeTaskItem(RepeatDay.MONDAY.dayNumber, RepeatDay.MONDAY.getName(appContext), RepeatDay.MONDAY.getShortName(appContext)));
        repeatOptions.add(new ModeTaskItem(RepeatDay.TUESDAY.dayNumber, RepeatDay.TUESDAY.getName(appContext), RepeatDay.TUESDAY.getShortName(appContext)));
        repeatOptions.add(new ModeTaskItem(RepeatDay.WEDNESDAY.dayNumber, RepeatDay.WEDNESDAY.getName(appContext), RepeatDay.WEDNESDAY.getShortName(appContext)));
        repeatOptions.add(new ModeTaskItem(RepeatDay.THURSDAY.dayNumber, RepeatDay.THURSDAY.getName(appContext), RepeatDay.THURSDAY.getShortName(appContext)));
        repeatOptions.add(new ModeTaskItem(RepeatDay.FRIDAY.dayNumber, RepeatDay.FRIDAY.getName(appContext), RepeatDay.FRIDAY.getShortName(appContext)));
        repeatOptions.add(new ModeTaskItem(RepeatDay.SATURDAY.dayNumber, RepeatDay.SATURDAY.getName(appContext), RepeatDay.SATURDAY.getShortName(appContext)));
        repeatOptions.add(new ModeTaskItem(RepeatDay.SUNDAY.dayNumber, RepeatDay.SUNDAY.getName(appContext), RepeatDay.SUNDAY.getShortName(appContext)));
        repeatOptions.add(new ModeTaskItem(RepeatDay.EVERDAY.dayNumber, RepeatDay.EVERDAY.getName(appContext), RepeatDay.EVERDAY.getShortName(appContext)));
        //time
        Intent intent = getIntent();
        // task_data is absent when creating a task. listPosition falls back to -1 when the extra
        // is missing.
        modeTask = intent.getParcelableExtra("task_data");
        listPosition = intent.getIntExtra("list_position", -1);
        StringBuffer buffer = new StringBuffer();
        if (modeTask != null) {
            newTask = false;
            Calendar startCal = modeTask.getStartCalendar();
            Calendar endCal = modeTask.getEndCalendar();
            mStartTimePicker.setCalendar(startCal);
            mEndTimePicker.setCalendar(endCal);
            
            //repeat
            //comma-separated day numbers, e.g. "1,3,5"
            buffer.setLength(0);
            // For a GENERAL task, repeatType keeps its GENERAL default, so only the day flags need
            // restoring.
            if (RepeatType.GENERAL == modeTask.getRepeatType()) {
                // Each non-empty number marks the first repeatOptions entry whose type equals it.
                // An empty stored string splits into a single empty part, which is skipped.
                String[] split = modeTask.mRepeatDate.split(",");
                if (split != null && split.length!=0) {
                     for (String s : split) {
                         if (!StringUtils.isEmpty(s)) {
                             int num = Integer.parseInt(s);
                             for (ModeTaskItem i : repeatOptions) {
                                 if (i.type == num) {
                                     i.selected = true;
                                     break;
                                 }
                             }
                         }
                    }
                 }
                // The label text comes from RepeatDay.formatDays on the stored string, not from
                // the flags set above.
                buffer.append(RepeatDay.formatDays(appContext, modeTask.mRepeatDate));
            } else if (RepeatType.EVERDAY == modeTask.getRepeatType()) {
                // Index 7 is the every-day entry, the last one added above. Reordering
                // repeatOptions breaks this and the index lookups in onClick. Save reads repeatType,
                // so it must match the task even when the repeat picker is left untouched.
                repeatType = RepeatType.EVERDAY;
                ModeTaskItem item = repeatOptions.get(7);
                item.selected = true;
                buffer.append(item.name);
            }
            mSelRepeatInfo.setText(buffer.toString());
            mSelModeInfo.setText(modeTask.mModeName);
        } else {
            //create
            modeTask = new SwitchModeTaskEntity();
            // Both times start at the start picker's current hour and minute. An untouched new
            // task therefore has start equal to end, and Save refuses it until a picker moves.
            listPosition = -1;
            newTask = true;
            int hour = mStartTimePicker.getCurrentHour();
            int minute = mStartTimePicker.getCurrentMinute();
            buffer.setLength(0);
            modeTask.mStartTime = AppUtils.createTimeOfDay(hour, minute).getTimeInMillis();
            buffer.setLength(0);
            modeTask.mEndTime = AppUtils.createTimeOfDay(hour, minute).getTimeInMillis();
        }
        // Seeds the comparison calendars from the task, so Save can check the times even when
        // neither picker is touched.
        startCalendar.setTimeInMillis(modeTask.mStartTime);
        endCalendar.setTimeInMillis(modeTask.mEndTime);
        buffer.setLength(0);
        // Shows "start - end" with spaces around the hyphen; onTimeChanged writes it without
        // spaces.
        mTimeInfo.setText(buffer.append(AppUtils.formatTimeOfDay(modeTask.mStartTime)).
                append(" - ").append(AppUtils.formatTimeOfDay(modeTask.mEndTime)));
        // Hides any label whose text is blank, such as both labels for a new task with no days or
        // mode chosen yet.
        updateVisibility(mSelRepeatInfo);
        updateVisibility(mSelModeInfo);
        //async load modes
        getLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_btn:
                //save
                StringBuffer buffer = new StringBuffer();
                // EVERDAY stores the single every-day day number. Otherwise the selected day
                // numbers are joined in list order, each with a comma in front, and the first
                // comma is cut: ",1,3,5" becomes "1,3,5".
                if (RepeatType.EVERDAY == repeatType) {
                    buffer.append(RepeatDay.EVERDAY.dayNumber);
                } else {
                    for (ModeTaskItem i : repeatOptions) {
                        if (i.selected) {
                            buffer.append(",");
                            buffer.append(i.type);
                        }
                    }
                    // Any selection makes the buffer at least two characters long. With none
                    // selected it stays empty, and the blank check below rejects the save.
                    if (buffer.length() >= 2) {
                        buffer.replace(0, 1, "");
                    }
                }
                // Stored as the enum ordinal, so reordering the RepeatType constants changes what
                // saved rows mean.
                modeTask.mRepeatType = repeatType.ordinal();
                modeTask.mRepeatDate = buffer.toString();
                
                Context appContext = getApplicationContext();
                boolean saveData = true;
                // Checks run in this order, and the first failure shows a toast and blocks the
                // save: start not before end, no repeat days, then a mode id that is not positive.
                if (startCalendar.getTimeInMillis() >= endCalendar.getTimeInMillis()) {
                    saveData = false;
                    ToastUtil.show(appContext, getString(R.string.mode_task_alarm_str_sbe));
                } else if (AppUtils.isBlank(modeTask.mRepeatDate)) {
                    saveData = false;
                    ToastUtil.show(appContext, getString(R.string.mode_task_alarm_str_repeat));
                } else if (modeTask.mModeId <= 0) {
                    saveData = false;
                    ToastUtil.show(appContext, getString(R.string.mode_task_alarm_str_mode));
                }
                if (saveData) {
                    if (newTask) {
                        // Helpers from getHelper are paired with releaseHelper, called after the
                        // transaction whether or not the insert worked. If the DAO throws,
                        // setTransactionSuccessful is skipped and endTransaction rolls the insert
                        // back.
                        ModeTaskRepository repository = ModeTaskRepository.from(this);
                        DatabaseHelper helper = OpenHelperManager.getHelper(repository.context, DatabaseHelper.class);
                        SQLiteDatabase db = helper.getWritableDatabase();
                        db.beginTransaction();
                        boolean stored = false;
                        try {
                            helper.getDao(SwitchModeTaskEntity.class).createIfNotExists(modeTask);
                            db.setTransactionSuccessful();
                            stored = true;
                        } catch (SQLException e) {
                        } finally {
                            db.endTransaction();
                        }
                        OpenHelperManager.releaseHelper();
                        // opt_type 4097 marks a newly created task. A failed insert keeps the
                        // screen open and returns nothing.
                        if (stored)
                            finishWithResult(4097);
                    } else {
                        // Mirrors the insert path but calls update, which ORMLite matches to the
                        // row by the entity's id.
                        ModeTaskRepository repository = ModeTaskRepository.from(this);
                        DatabaseHelper helper = OpenHelperManager.getHelper(repository.context, DatabaseHelper.class);
                        SQLiteDatabase db = helper.getWritableDatabase();
                        db.beginTransaction();
                        boolean stored = false;
                        try {
                            helper.getDao(SwitchModeTaskEntity.class).update(modeTask);
                            db.setTransactionSuccessful();
                            stored = true;
                        } catch (SQLException e) {
                        } finally {
                            db.endTransaction();
                        }
                        OpenHelperManager.releaseHelper();
                        // opt_type 12289 marks an edited task. A failed update keeps the screen
                        // open and returns nothing.
                        if (stored)
                            finishWithResult(12289);
                    }
                }
                break;
            case R.id.cancel_btn:
                // Closes without setResult, so the caller receives no result data.
                finish();
                break;
            case R.id.set_repeat_date:
                ModeTaskSelFragment.show(this, repeatOptions, new OnTaskSelectedListener() {
                    @Override
                    public void onTaskSelected(ModeTaskSelFragment fragment, ModeTaskItem task) {
                        StringBuffer buffer = new StringBuffer();
                        // Toggling every-day clears all single days. If every-day ends up
                        // selected, the label shows its name and repeatType becomes EVERDAY.
                        // Otherwise the label is empty and repeatType goes back to GENERAL.
                        if (RepeatDay.EVERDAY.dayNumber == task.type) {
                            if (task.selected) {
                                repeatType = RepeatType.EVERDAY;
                                buffer.append(task.name);
                            } else {
                                repeatType = RepeatType.GENERAL;
                            }
                            for (ModeTaskItem i : repeatOptions) {
                                if (i.type != RepeatDay.EVERDAY.dayNumber) {
                                    i.selected = false;
                                }
                            }
                            // Lets the open dialog redraw the flags changed here.
                            fragment.refresh();
                        } else {
                            // Picking any single day drops every-day. The label joins the short
                            // names of the selected days.
                            repeatType = RepeatType.GENERAL;
                            repeatOptions.get(7).selected = false;
                            int selectedCount = 0;
                            for (ModeTaskItem i : repeatOptions) {
                                if (i.selected) {
                                    buffer.append(",");
                                    buffer.append(i.summary);
                                    selectedCount += 1;
                                }
                            }
                            fragment.refresh();
                            // Only all seven weekdays can reach seven, since index 7 was just
                            // cleared. The label then shows the every-day summary, while
                            // repeatType stays GENERAL and Save stores the seven day numbers.
                            if (7 == selectedCount) {
                                buffer.setLength(0);
                                buffer.append(repeatOptions.get(7).summary);
                            } else {
                                // Cuts the leading comma, so ",Mon,Wed" becomes "Mon,Wed".
                                if (buffer.length() >= 2) {
                                    buffer.replace(0, 1, "");
                                }
                            }
                        }
                        mSelRepeatInfo.setText(buffer.toString());
                        updateVisibility(mSelRepeatInfo);
                    }
                }, false);
                break;
            case R.id.set_task_mode:
                ModeTaskSelFragment.show(this, modeOptions, new OnTaskSelectedListener() {
                    @Override
                    public void onTaskSelected(ModeTaskSelFragment fragment, ModeTaskItem task) {
                        // A selected mode copies its id and name into the task. Deselecting sets
                        // the id to -1, which Save's mode check rejects, and blanks the label so
                        // updateVisibility hides it.
                        if (task.selected) {
                            modeTask.mModeId = task.type;
                            mSelModeInfo.setText(task.name);
                            modeTask.mModeName = task.name;
                        } else {
                            modeTask.mModeId = -1;
                            mSelModeInfo.setText("");
                            modeTask.mModeName = "";
                        }
                        updateVisibility(mSelModeInfo);
                    }
                }, true);
                break;
        }
    }
    
    /**
     * Shows the label when its text is non-blank and hides it otherwise. Visibility is set only
     * when it would change, and a null view is ignored.
     */
    static void updateVisibility(TextView textView) {
        if (textView == null) {
            return;
        }
        if (AppUtils.isBlank(textView.getText().toString())) {
            if (View.GONE != textView.getVisibility()) {
                textView.setVisibility(View.GONE);
            }
        } else {
            if (textView.getVisibility() != View.VISIBLE) {
                textView.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * Rebuilds the changed calendar from time 0 with the new hour and minute, then stores its
     * millis in the task. For example, 08:30 and 17:00 land on the same base date and compare by
     * time of day alone.
     */
    @Override
    public void onTimeChanged(TimePicker picker, int newHour, int newMinute) {
        StringBuffer buffer = new StringBuffer();
        if (picker.getId() == R.id.start_time_picker) {
            startCalendar.setTimeInMillis(0);
            startCalendar.set(Calendar.HOUR_OF_DAY, newHour);
            startCalendar.set(Calendar.MINUTE, newMinute);
            modeTask.mStartTime = startCalendar.getTimeInMillis();
        } else if (picker.getId() == R.id.end_time_picker) {
            endCalendar.setTimeInMillis(0);
            endCalendar.set(Calendar.HOUR_OF_DAY, newHour);
            endCalendar.set(Calendar.MINUTE, newMinute);
            modeTask.mEndTime = endCalendar.getTimeInMillis();
        }
        buffer.setLength(0);
        // The label is refreshed even when the id matches neither picker, showing the unchanged
        // times.
        mTimeInfo.setText(buffer.append(AppUtils.formatTimeOfDay(modeTask.mStartTime)).append("-").append(AppUtils.formatTimeOfDay(modeTask.mEndTime)));
    }
    
    @Override 
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_mode_task_modify, menu);
        // A task whose mIsStared is 1 has the delete item hidden, so it cannot be deleted from
        // this screen.
        if (modeTask != null && 1 == modeTask.mIsStared) {
            menu.findItem(R.id.del_cur_task).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.del_cur_task:
                // Same pattern as Save: one transaction, rolled back if the DAO throws, and the
                // helper released afterwards.
                ModeTaskRepository repository = ModeTaskRepository.from(this);
                DatabaseHelper helper = OpenHelperManager.getHelper(repository.context, DatabaseHelper.class);
                SQLiteDatabase db = helper.getWritableDatabase();
                db.beginTransaction();
                boolean deleted = false;
                try {
                    helper.getDao(SwitchModeTaskEntity.class).delete(modeTask);
                    db.setTransactionSuccessful();
                    deleted = true;
                } catch (SQLException e) {
                } finally {
                    db.endTransaction();
                }
                OpenHelperManager.releaseHelper();
                // opt_type 8193 marks a deleted task. A failed delete keeps the screen open and
                // returns nothing.
                if (deleted)
                    finishWithResult(8193);
                break;
        }
        // The superclass still gets the call after finishWithResult has run, and for every other
        // menu item.
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Returns result code 1 with the operation code, the task as it is after the edit, and
     * listPosition, all for the caller's onActivityResult.
     */
    private void finishWithResult(int optType) {
        Intent intent = new Intent();
        intent.putExtra("opt_type", optType);
        intent.putExtra("task_data", modeTask);
        intent.putExtra("list_position", listPosition);
        // Result code 1 is what the caller receives; a screen closed by cancel or the back key
        // returns no data at all.
        setResult(1, intent);
        finish();
    }
  
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // The loader caches no result, so onStartLoading forces a fresh load every time it starts.
        return new AsyncTaskLoader(this) {
            
            @Override
            protected void onStartLoading() {
                forceLoad();
            }

            @Override
            public Object loadInBackground() {
                // Runs off the UI thread; the list it returns is passed to onLoadFinished.
                return loadModes(getContext());
            }
        };
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The loader is dropped after one result so it is not run or delivered again. The modes
        // join modeOptions here, on the UI thread that reads it.
        modeOptions.addAll((List<ModeTaskItem>) data);
        getLoaderManager().destroyLoader(0);
    }

    /**
     * Nothing to release; modeOptions keeps the loaded items.
     */
    @Override
    public void onLoaderReset(Loader loader) {}
    
    /**
     * Runs on the loader's background thread. It returns a new list, which onLoadFinished appends
     * to modeOptions, and marks the task's current mode as selected.
     */
    private List loadModes(Context context) {
        List<ModeTaskItem> items = new ArrayList<ModeTaskItem>();
        // A null or empty mode list leaves the result empty, so the mode dialog offers nothing.
        List<ModeEntity> modes = CleanerFactory.getModeStore(CypApplication.getInstance()).getAllModes();
        if (modes != null && modes.size() > 0) {
            for (ModeEntity mode : modes) {
                // If the localized text cannot be read, the mode gets an empty name rather than
                // stopping the load. Otherwise the first localized string becomes the name.
                String name = "";
                try {
                    name = mode.getLocalizedText(context)[0];
                } catch (ArrayIndexOutOfBoundsException e) {
                } catch (Exception e) {
                }
                // The item's type holds the mode id, which the mode dialog copies into mModeId
                // when the item is selected.
                ModeTaskItem item = new ModeTaskItem(mode.id, name, "");
                items.add(item);
                if (modeTask != null && modeTask.mModeId == mode.id) {
                    item.selected = true;
                }
            }
        }
        return items;
    }
}
