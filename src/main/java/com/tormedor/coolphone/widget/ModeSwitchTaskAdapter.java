/*
 * Displays scheduled mode-switch tasks in a RecyclerView, one row each with repeat days, start-end
 * time, mode name and an on/off switch, and checks whether a task's time window collides with
 * other starred tasks. Row taps and presses on the switch both go to the one ModeSwitchListener. A
 * press reports the task id kept as the switch's tag; a tap reports the task at the tapped
 * position. Binding sizes the date and time labels from widths cached on the adapter after the
 * first bind.
 */
package com.tormedor.coolphone.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.support.v7.widget.SwitchCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormedor.coolphone.StyleableAttrs;
import com.tormedor.coolphone.database.vo.SwitchModeTaskEntity;
import com.tormedor.coolphone.manager.ModeTaskRepository;
import com.tormedor.coolphone.manager.RepeatDay;
import com.tormedor.coolphone.util.AppUtils;
import com.tormedor.coolphone.util.ToastUtil;
import com.jiangwenshenqi.cold.R;

import java.util.Date;
import java.util.List;

public final class ModeSwitchTaskAdapter extends RecyclerView.Adapter {
    /**
     * Width left for the date label, the divider and the time label; computed once from the first
     * bound row and reused for every later row.
     */
    int        availableWidth;
    /**
     * Measured text width of the date label, recomputed for each bound row.
     */
    int        dateWidth;
    /**
     * Fixed 80dp width of the time label, converted to pixels on the first bind.
     */
    int        timeWidth;
    Activity   activity;
    public List tasks          = null;
    int        textColor;
    public ModeSwitchListener switchListener    = null;
    /**
     * Reports only the start of a press on a row's switch, with the task id read from the switch's
     * tag as set in onBindViewHolder. Returning false leaves the touch to the switch itself, so
     * the switch still toggles.
     */
    private View.OnTouchListener touchListener   = new View.OnTouchListener() {
                                                     @Override
                                                     public boolean onTouch(View v, MotionEvent event) {
                                                         int id = (Integer) v.getTag();
                                                         if (MotionEvent.ACTION_DOWN == event.getAction()
                                                                 && null != switchListener) {
                                                             switchListener.onItemPressed(id);
                                                         }
                                                         return false;
                                                     }
                                                 };
    /**
     * Shared by every row holder; turns the tapped position into its task and forwards it, and
     * does nothing when no listener is set or the list slot holds null.
     */
    private ModeTaskClickListener clickListener   = new ModeTaskClickListener() {
                                                      @Override
                                                      public void onModeTaskClick(int position) {
                                                          if (null != switchListener) {
                                                              SwitchModeTaskEntity task = (SwitchModeTaskEntity) tasks
                                                                      .get(position);
                                                              if (null != task) {
                                                                  switchListener.onItemClicked(task);
                                                              }
                                                          }
                                                      }
                                                  };

    public ModeSwitchTaskAdapter(Activity ctx, List data) {
        super();
        tasks = data;
        activity = ctx;
        // Reads a color from the theme's taskUiStyle attribute against the ModeTaskUiStyle set,
        // with gray when index 0 is unset. The TypedArray is recycled at once, and the color is
        // later applied to each row's time label.
        TypedArray ta = ctx.getTheme().obtainStyledAttributes(
                null, StyleableAttrs.ModeTaskUiStyle, R.attr.taskUiStyle, 0);
        this.textColor = ta.getColor(0, Color.GRAY);
        ta.recycle();
    }

    /**
     * Returns false and shows a conflict toast for the first other starred task that both overlaps
     * sourceTask in time and shares a repeat day with it. Returns true when no such task exists or
     * there are no starred tasks. The task with the same mId as sourceTask is skipped, so a task
     * never conflicts with its own stored copy.
     */
    public static final boolean checkTimeConflict(Context ctx, SwitchModeTaskEntity sourceTask) {
        ModeTaskRepository manager = ModeTaskRepository.getInstance(ctx);
        List tasksStared = manager.getStaredTasks();
        try {
        	if (null != tasksStared && tasksStared.size() > 0) {
                for (SwitchModeTaskEntity differentTask : (List<SwitchModeTaskEntity>) tasksStared) {
                    if (differentTask.mId != sourceTask.mId) {
                        // Overlap counts touching ends: a source from 08:00 to 10:00 and another
                        // from 10:00 to 12:00 give 08:00 <= 12:00 and 10:00 >= 10:00, so the two
                        // ranges count as overlapping.
                        Date diffTimeStartDate = differentTask.getStartCalendar().getTime();
                        Date diffEndDate = differentTask.getEndCalendar().getTime();
                        Date originTimeStartDate = sourceTask.getStartCalendar().getTime();
                        Date originEndDate = sourceTask.getEndCalendar().getTime();

                        // the two time ranges overlap
                        if (originTimeStartDate.getTime() <= diffEndDate.getTime()
                                && originEndDate.getTime() >= diffTimeStartDate.getTime()) {
                            String differentRepeatDate = differentTask.mRepeatDate;
                            String orginRepeatDate = sourceTask.mRepeatDate;
                            boolean isConflict = false;
                            // A task whose repeat string holds the EVERDAY day number conflicts
                            // with any overlapping task, whatever days the other task has.
                            if (differentRepeatDate.contains("" + RepeatDay.EVERDAY.dayNumber)
                                    || orginRepeatDate.contains("" + RepeatDay.EVERDAY.dayNumber)) {
                                isConflict = true;
                            } else {
                                // the tasks conflict only if they share a repeat day
                                String[] originDays = orginRepeatDate.split(",");
                                // Repeat dates are comma-separated day numbers, and each source
                                // day is searched for as a substring of the other task's string.
                                // For example, "1,3" against "3,5" finds "3", so the pair
                                // conflicts.
                                for (String string : originDays) {
                                    if (differentRepeatDate.contains(string)) {
                                        isConflict = true;
                                        break;
                                    }
                                }
                            }

                            if (isConflict) {
                                ToastUtil.show(ctx, ctx.getString(R.string.mode_task_alarm_str_mode_start_conflict));
                                return false;
                            }
                        }
                    }
                }
        	}
		} catch (Exception e) {

		}

        return true;
    }

    @Override
    public int getItemCount() {
        return null == tasks ? 0 : tasks.size();
    }
    
    /**
     * Every row uses the same layout, so one view type serves all rows.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ModeSwitchTaskHolder taskHolder = (ModeSwitchTaskHolder) holder;
        // One buffer builds the date text, is cleared by setLength(0), then builds the start-end
        // time text.
        StringBuffer sbTaskTime = new StringBuffer();
        SwitchModeTaskEntity task = (SwitchModeTaskEntity) tasks.get(position);
        sbTaskTime.append(activity.getString(R.string.switch_mode_task_label_rep_date)).append(" ")
                .append(RepeatDay.formatDays(activity, task.mRepeatDate));
        taskHolder.taskExcuteDate.setText(sbTaskTime.toString());
        sbTaskTime.setLength(0);

        String timeStart = AppUtils.formatTimeOfDay(task.mStartTime);
        String timeEnd = AppUtils.formatTimeOfDay(task.mEndTime);
        sbTaskTime.append(timeStart).append("-").append(timeEnd);
        taskHolder.taskExcuteTime.setText(sbTaskTime.toString());
        taskHolder.taskModeName.setText(task.mModeName);
        taskHolder.openCloseSwitch.setTag(task.mId);
        // Only the value 1 in mIsStared turns the switch on, and any other value turns it off, so
        // a recycled row never keeps the previous task's state.
        if (1 == task.mIsStared) {
            taskHolder.openCloseSwitch.setChecked(true);
        } else {
            taskHolder.openCloseSwitch.setChecked(false);
        }
        
        // measure the date/time indicator (text view)
        if (this.timeWidth <= 0) {
            this.timeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                    activity.getResources().getDisplayMetrics());
        }
        
        // measureText returns a float that the cast truncates; adding 1 pixel keeps the stored
        // width from falling below the measured text width.
        this.dateWidth = (int) taskHolder.taskExcuteDate.getPaint().measureText(
                taskHolder.taskExcuteDate.getText().toString()) + 1;
        
        // measure the available space for the above: screen width minus three margins and the switch button
        if (this.availableWidth <= 0) {
            taskHolder.openCloseSwitch.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            int margin_space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    activity.getResources().getDisplayMetrics());

            // Example at density 3 on a 1080-pixel-wide screen with a 150-pixel switch: each
            // margin is 48 pixels, so 1080 - 144 - 150 = 786. The switch is measured unconstrained
            // first, because a newly created row has not been laid out yet.
            this.availableWidth = activity.getResources().getDisplayMetrics().widthPixels - 3 * margin_space
                    - taskHolder.openCloseSwitch.getMeasuredWidth();
        }

        // for the divider, count its width and horizontal margins
        RelativeLayout.LayoutParams params_divider = (RelativeLayout.LayoutParams) taskHolder.divideLine
                .getLayoutParams();
        // The divider takes its declared width plus its left and right margins between the labels.
        int actual_divider_width = params_divider.width + params_divider.leftMargin + params_divider.rightMargin;
        
        // When date, time and divider do not fit, the date label gets what is left. With time 240
        // (80dp at density 3), divider 10 and a 600-pixel date, 850 >= 786, so the date width
        // becomes 786 - 240 - 10 = 536. Otherwise the date label takes its exact measured width.
        if ((dateWidth + timeWidth + actual_divider_width) >= availableWidth) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) taskHolder.taskExcuteDate
                    .getLayoutParams();

            params.width = availableWidth - this.timeWidth - actual_divider_width;
            taskHolder.taskExcuteDate.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) taskHolder.taskExcuteDate
                    .getLayoutParams();
            params.width = dateWidth;
            taskHolder.taskExcuteDate.setLayoutParams(params);
        }
        RelativeLayout.LayoutParams paramsTime = (RelativeLayout.LayoutParams) taskHolder.taskExcuteTime
                .getLayoutParams();
        paramsTime.width = timeWidth;
        taskHolder.taskExcuteTime.setLayoutParams(paramsTime);
        
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Inflated with no parent, so the root gets no layout params from XML; they are set next
        // to full width and 80dp height.
        View view = inflater.inflate(R.layout.mode_switch_task_item_view, null, false);

        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, viewGroup.getResources()
                        .getDisplayMetrics())));
        view.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.mode_task_item_background_selector));

        ModeSwitchTaskHolder holder = new ModeSwitchTaskHolder(view, clickListener);
        // The holder constructor has already bound openCloseSwitch and taskExcuteTime, so both are
        // ready here for the touch listener and the text color.
        holder.openCloseSwitch.setOnTouchListener(touchListener);
        holder.taskExcuteTime.setTextColor(textColor);
        return holder;
    }

    /**
     * Row holder. A click anywhere on the row passes the value of getAdapterPosition() to clickListener, which may be
     * null; a row without an adapter position reports nothing.
     */
    public static final class ModeSwitchTaskHolder extends ViewHolder implements View.OnClickListener {
        @InjectView(R.id.open_close_switch)
        SwitchCompat openCloseSwitch;
        @InjectView(R.id.task_mode_name)
        TextView     taskModeName;
        @InjectView(R.id.task_excute_date)
        TextView     taskExcuteDate;
        @InjectView(R.id.task_excute_time)
        TextView     taskExcuteTime;
        @InjectView(R.id.date_time_info_area)
        RelativeLayout dateTimeInfoArea;
        @InjectView(R.id.divide_line)
        RelativeLayout divideLine;
        ModeTaskClickListener clickListener;

        public ModeSwitchTaskHolder(View itemView, ModeTaskClickListener l) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            itemView.setOnClickListener(this);
            clickListener = l;
        }

        @Override
        public void onClick(View v) {
            // A row tapped while the list is being updated has no adapter position yet.
            if (null != clickListener && RecyclerView.NO_POSITION != this.getAdapterPosition()) {
                clickListener.onModeTaskClick(this.getAdapterPosition());
            }
        }

    }
}
