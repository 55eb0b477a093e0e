/*
 * A switch press reports only the task id, while a row tap hands over the whole task entity.
 */
package com.tormedor.coolphone.widget;

import com.tormedor.coolphone.database.vo.SwitchModeTaskEntity;

/**
 * Callbacks from a row of the scheduled task list: its switch was pressed (with the task's id),
 * or the row was tapped (with its task).
 */
public interface ModeSwitchListener {

    void onItemPressed(int taskId);

    void onItemClicked(SwitchModeTaskEntity task);
}
