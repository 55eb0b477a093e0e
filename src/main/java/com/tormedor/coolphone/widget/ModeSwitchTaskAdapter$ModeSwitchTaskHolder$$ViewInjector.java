package com.tormedor.coolphone.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.jiangwenshenqi.cold.R;

/**
 * Fills the six view fields of a ModeSwitchTaskHolder from a source view through ButterKnife's
 * Finder, and clears them again. ButterKnife.inject in the holder constructor triggers inject, and
 * the adapter sets listeners and text on these fields only after that. Each findRequiredView fails
 * when its id is missing from the row layout, and castView converts the found view to the field's
 * declared type. The string only names the field for that failure message. reset sets every field
 * back to null.
 */
public class ModeSwitchTaskAdapter$ModeSwitchTaskHolder$$ViewInjector
    implements ButterKnife.Injector<ModeSwitchTaskAdapter.ModeSwitchTaskHolder> {
  @Override
  public void inject(ButterKnife.Finder finder, ModeSwitchTaskAdapter.ModeSwitchTaskHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.open_close_switch, "field 'openCloseSwitch'");
    target.openCloseSwitch = finder.castView(view, R.id.open_close_switch, "field 'openCloseSwitch'");
    view = finder.findRequiredView(source, R.id.task_mode_name, "field 'taskModeName'");
    target.taskModeName = finder.castView(view, R.id.task_mode_name, "field 'taskModeName'");
    view = finder.findRequiredView(source, R.id.task_excute_date, "field 'taskExcuteDate'");
    target.taskExcuteDate = finder.castView(view, R.id.task_excute_date, "field 'taskExcuteDate'");
    view = finder.findRequiredView(source, R.id.task_excute_time, "field 'taskExcuteTime'");
    target.taskExcuteTime = finder.castView(view, R.id.task_excute_time, "field 'taskExcuteTime'");
    view = finder.findRequiredView(source, R.id.date_time_info_area, "field 'dateTimeInfoArea'");
    target.dateTimeInfoArea = finder.castView(view, R.id.date_time_info_area, "field 'dateTimeInfoArea'");
    view = finder.findRequiredView(source, R.id.divide_line, "field 'divideLine'");
    target.divideLine = finder.castView(view, R.id.divide_line, "field 'divideLine'");
  }

  @Override
  public void reset(ModeSwitchTaskAdapter.ModeSwitchTaskHolder target) {
    target.openCloseSwitch = null;
    target.taskModeName = null;
    target.taskExcuteDate = null;
    target.taskExcuteTime = null;
    target.dateTimeInfoArea = null;
    target.divideLine = null;
  }
}
