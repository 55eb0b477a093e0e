/*
 * Drives two lists on one screen. Modes are loaded by ModeLoadTask on the thread pool and
 * delivered to showModes, which keeps them for position lookups; applying a mode goes through
 * ModeApplyTask. Tasks are read from ModeTaskRepository once in onCreate, and from then on
 * taskAdapter.tasks is the in-memory copy this class edits directly. Every change to a task's
 * mIsStared is written with saveTask and reflected in its alarms with armTask. Results from the
 * two edit screens arrive in onActivityResult and are told apart by request and result code.
 */
package com.tormedor.coolphone.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;

import com.tormedor.coolphone.database.DatabaseHelper;
import com.tormedor.coolphone.database.vo.ModeEntity;
import com.tormedor.coolphone.database.vo.SwitchModeTaskEntity;
import com.tormedor.coolphone.fragment.ModeInfoFragment;
import com.tormedor.coolphone.fragment.ModeInfoListener;
import com.tormedor.coolphone.manager.AlarmScheduler;
import com.tormedor.coolphone.manager.ModeTaskRepository;
import com.tormedor.coolphone.util.ToastUtil;
import com.tormedor.coolphone.widget.ModeAdapter;
import com.tormedor.coolphone.widget.ModeListener;
import com.tormedor.coolphone.widget.ModeSwitchListener;
import com.tormedor.coolphone.widget.ModeSwitchTaskAdapter;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.jiangwenshenqi.cold.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the modes with the current one checked. A mode's check applies it, its text shows its
 * summary, whose confirm applies it too. A long press on a mode opens ModeEditActivity for it, the
 * add button for a new one; the list reloads when the edit screen saved or deleted. Below, the
 * scheduled tasks: a row's switch starts or stops its task, a tap or the add button opens
 * AddModeTaskActivity.
 */
public class ModeActivity extends BaseThemeActivity implements ModeListener, ModeInfoListener, View.OnClickListener,
        View.OnLongClickListener, RecyclerView.OnChildAttachStateChangeListener, ModeSwitchListener,
        CompoundButton.OnCheckedChangeListener {

    private RecyclerView recyclerView;
    private ModeAdapter adapter;
    /**
     * Set by showModes; a row's adapter position is its index into this list.
     */
    private List modes;
    private RecyclerView taskList;
    private ModeSwitchTaskAdapter taskAdapter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ModeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.mode_list_title);
        setContentView(R.layout.activity_mode);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ModeAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnChildAttachStateChangeListener(this);
        findViewById(R.id.add_mode).setOnClickListener(this);
        loadModes();
        // The scheduled tasks; getAllTasks gives null while their table is new.
        List tasks = ModeTaskRepository.from(this).getAllTasks();
        taskList = (RecyclerView) findViewById(R.id.task_list);
        taskList.setLayoutManager(new LinearLayoutManager(this));
        taskAdapter = new ModeSwitchTaskAdapter(this, tasks != null ? tasks : new ArrayList());
        taskAdapter.switchListener = this;
        taskList.setAdapter(taskAdapter);
        findViewById(R.id.add_task).setOnClickListener(this);
    }

    private void loadModes() {
        // The thread-pool executor lets a reload run without queuing behind tasks started with
        // execute, which share the serial executor.
        new ModeLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Called by ModeLoadTask with every stored mode.
     */
    final void showModes(List modes) {
        // Stored before the adapter gets the items, so any row a long press can reach has an entry
        // here at its position.
        this.modes = modes;
        adapter.setItems(modes);
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // The row's text and check take the touches, so they carry the long press too.
        view.setOnLongClickListener(this);
        view.findViewById(R.id.checkedTextView).setOnLongClickListener(this);
        view.findViewById(R.id.textView).setOnLongClickListener(this);
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
    }

    @Override
    public boolean onLongClick(View view) {
        // findContainingItemView climbs from the pressed child to its row. NO_POSITION, for
        // example for a row being removed, returns false so the press is not consumed.
        int position = recyclerView.getChildAdapterPosition(recyclerView.findContainingItemView(view));
        if (position == RecyclerView.NO_POSITION)
            return false;
        ModeEditActivity.start(this, (ModeEntity) modes.get(position));
        return true;
    }

    @Override
    public void onModeClicked(ModeEntity modeEntity) {
        // The info dialog gets this activity as its ModeInfoListener, so its confirm comes back as
        // onModeConfirmed.
        ModeInfoFragment.newInstance(modeEntity, this).show(getSupportFragmentManager(), "mode_info");
    }

    @Override
    public void onModeSwitched(ModeEntity modeEntity) {
        applyMode(modeEntity);
    }

    @Override
    public void onModeConfirmed(ModeEntity modeEntity) {
        applyMode(modeEntity);
    }

    /**
     * ModeApplyTask makes the mode current, writes its settings to the device and reloads the list.
     */
    private void applyMode(ModeEntity modeEntity) {
        new ModeApplyTask(this).execute(new ModeEntity[]{modeEntity});
        // The toast names the mode at once, before ModeApplyTask has finished.
        ToastUtil.show(this, getString(R.string.switch_mode_task_toast_message, modeEntity.getLocalizedText(this)[0]));
    }

    @Override
    public void onClick(View view) {
        // No mode: the edit screen starts a new one from the device's present settings.
        if (view.getId() == R.id.add_mode)
            ModeEditActivity.start(this, null);
        else if (view.getId() == R.id.add_task)
            AddModeTaskActivity.start(this, null, -1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ModeEditActivity answers with REQUEST_EDIT (1) and RESULT_OK after a save or delete; a
        // task result is taken as request code 0 with result code 1. Any other pair, such as a
        // cancelled edit, changes nothing.
        if (requestCode == ModeEditActivity.REQUEST_EDIT && resultCode == RESULT_OK)
            loadModes();
        else if (requestCode == 0 && resultCode == 1)
            showTaskResult(data);
    }

    /**
     * AddModeTaskActivity's result: a new task starts unless it overlaps a started one, an edited
     * started task is checked again, a deleted one is disarmed; the list shows the change.
     */
    private void showTaskResult(Intent data) {
        // 8193 takes the delete branch; 4097, like an already started task, must pass the time
        // check. For example, a new task with position -1 and 4097 that passes the check gets
        // mIsStared 1, is saved, appended, and has both alarms armed.
        int optType = data.getIntExtra("opt_type", 0);
        SwitchModeTaskEntity task = data.getParcelableExtra("task_data");
        // -1, as the add button passes, means the task is not in the list yet, so it is appended
        // below.
        int position = data.getIntExtra("list_position", -1);
        if (8193 == optType) {
            // Clearing the flag makes armTask below cancel both alarms; the row is removed only
            // when its position is known.
            task.mIsStared = 0;
            if (position >= 0)
                taskAdapter.tasks.remove(position);
        } else {
            if (4097 == optType || 1 == task.mIsStared) {
                // checkTimeConflict returning true lets the task start, as onCheckedChanged also
                // reads it; false leaves it stopped.
                task.mIsStared = ModeSwitchTaskAdapter.checkTimeConflict(this, task) ? 1 : 0;
                saveTask(task);
            }
            if (position >= 0)
                taskAdapter.tasks.set(position, task);
            else
                taskAdapter.tasks.add(task);
        }
        // Every branch ends here, so the alarms follow the task's final mIsStared.
        armTask(task);
        taskAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClicked(SwitchModeTaskEntity task) {
        // indexOf gives the position that comes back as list_position, so showTaskResult replaces
        // this row in place.
        AddModeTaskActivity.start(this, task, taskAdapter.tasks.indexOf(task));
    }

    /**
     * The switch flips itself when the touch ends; its change is followed once.
     */
    @Override
    public void onItemPressed(int taskId) {
        ((CompoundButton) taskList.findViewWithTag(taskId)).setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Removed first, so that neither setChecked(false) below nor a later rebinding of the row
        // calls back in here.
        button.setOnCheckedChangeListener(null);
        SwitchModeTaskEntity task = null;
        for (Object t : taskAdapter.tasks) {
            // The switch is tagged with its task id, as onItemPressed's lookup shows; with no
            // match the change is ignored below.
            if (((SwitchModeTaskEntity) t).mId == (Integer) button.getTag())
                task = (SwitchModeTaskEntity) t;
        }
        // A row bound again shows the task's own state: nothing to do.
        if (task == null || (1 == task.mIsStared) == checked)
            return;
        // A conflicting start is undone on the switch. With the listener already removed, that
        // reset does not come back here, and nothing is saved.
        if (checked && !ModeSwitchTaskAdapter.checkTimeConflict(this, task)) {
            button.setChecked(false);
            return;
        }
        task.mIsStared = checked ? 1 : 0;
        saveTask(task);
        armTask(task);
    }

    private void saveTask(SwitchModeTaskEntity task) {
        // OpenHelperManager counts the helper's users, so this getHelper is paired with the
        // releaseHelper below, which is also reached after a caught SQLException.
        DatabaseHelper helper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        try {
            helper.getDao(SwitchModeTaskEntity.class).update(task);
        } catch (SQLException e) {
        }
        OpenHelperManager.releaseHelper();
    }

    /**
     * A started task has its start (4096) and end (8192) alarms armed, a stopped one neither.
     */
    private void armTask(SwitchModeTaskEntity task) {
        AlarmScheduler scheduler = AlarmScheduler.getInstance(this);
        if (1 == task.mIsStared) {
            scheduler.scheduleAlarm(task.getStartCalendar(), 4096, task.mId);
            scheduler.scheduleAlarm(task.getEndCalendar(), 8192, task.mId);
        } else {
            scheduler.cancelAlarm(4096, task.mId);
            scheduler.cancelAlarm(8192, task.mId);
        }
    }
}
