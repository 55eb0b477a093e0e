/*
 * Binds the nine view fields of AddModeTaskActivity to views found by id in a source, and clears
 * them again. inject looks up each id with findRequiredView, so a missing view makes the finder
 * fail instead of leaving a null field. castView then converts the view to the field's declared
 * type.
 */
package com.tormedor.coolphone.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jiangwenshenqi.cold.R;

/**
 * Implements ButterKnife's Injector contract for AddModeTaskActivity. ButterKnife.inject(activity)
 * calls it with the activity as both target and source.
 */
public class AddModeTaskActivity$$ViewInjector implements ButterKnife.Injector<AddModeTaskActivity> {
  /**
   * The quoted string names the field, and the finder puts it in the error message when a lookup
   * or cast fails. The field names must match those in AddModeTaskActivity exactly.
   */
  public void inject(final ButterKnife.Finder finder, final AddModeTaskActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.start_time_picker, "field 'mStartTimePicker'");
    target.mStartTimePicker = finder.castView(view, R.id.start_time_picker, "field 'mStartTimePicker'");
    view = finder.findRequiredView(source, R.id.end_time_picker, "field 'mEndTimePicker'");
    target.mEndTimePicker = finder.castView(view, R.id.end_time_picker, "field 'mEndTimePicker'");
    view = finder.findRequiredView(source, R.id.save_btn, "field 'mSaveBtn'");
    target.mSaveBtn = finder.castView(view, R.id.save_btn, "field 'mSaveBtn'");
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'mCancelBtn'");
    target.mCancelBtn = finder.castView(view, R.id.cancel_btn, "field 'mCancelBtn'");
    view = finder.findRequiredView(source, R.id.time_info, "field 'mTimeInfo'");
    target.mTimeInfo = finder.castView(view, R.id.time_info, "field 'mTimeInfo'");
    view = finder.findRequiredView(source, R.id.sel_repeat_info, "field 'mSelRepeatInfo'");
    target.mSelRepeatInfo = finder.castView(view, R.id.sel_repeat_info, "field 'mSelRepeatInfo'");
    view = finder.findRequiredView(source, R.id.set_repeat_date, "field 'mSetRepeatDate'");
    target.mSetRepeatDate = finder.castView(view, R.id.set_repeat_date, "field 'mSetRepeatDate'");
    view = finder.findRequiredView(source, R.id.sel_mode_info, "field 'mSelModeInfo'");
    target.mSelModeInfo = finder.castView(view, R.id.sel_mode_info, "field 'mSelModeInfo'");
    view = finder.findRequiredView(source, R.id.set_task_mode, "field 'mSetTaskMode'");
    target.mSetTaskMode = finder.castView(view, R.id.set_task_mode, "field 'mSetTaskMode'");
  }

  /**
   * Nulls exactly the nine fields that inject fills, so the activity holds no view references
   * afterwards. Listeners set on those views are not touched.
   */
  public void reset(AddModeTaskActivity target) {
    target.mStartTimePicker = null;
    target.mEndTimePicker = null;
    target.mSaveBtn = null;
    target.mCancelBtn = null;
    target.mTimeInfo = null;
    target.mSelRepeatInfo = null;
    target.mSetRepeatDate = null;
    target.mSelModeInfo = null;
    target.mSetTaskMode = null;
  }
}
