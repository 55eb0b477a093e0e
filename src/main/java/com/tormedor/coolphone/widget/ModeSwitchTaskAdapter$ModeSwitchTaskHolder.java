package com.tormedor.coolphone.widget;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jiangwenshenqi.cold.R;

/**
 * Row holder. A click anywhere on the row passes the value of getAdapterPosition() to clickListener, which may be
 * null; a row without an adapter position reports nothing.
 */
public final class ModeSwitchTaskAdapter$ModeSwitchTaskHolder extends ViewHolder implements View.OnClickListener {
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

    public ModeSwitchTaskAdapter$ModeSwitchTaskHolder(View itemView, ModeTaskClickListener l) {
        super(itemView);
        // Injection must run before any field is used. The views already exist because itemView is
        // inflated.
        ButterKnife.inject(this, itemView);
        itemView.setOnClickListener(this);
        clickListener = l;
    }

    @Override
    public void onClick(View v) {
    	 String buf = "getLayoutPosition:"+this.getLayoutPosition()+",getAdapterPosition:"+this.getAdapterPosition()+",getOldPosition:"+this.getOldPosition();
        // A row tapped while the list is being updated has no adapter position yet.
        if (null != clickListener && RecyclerView.NO_POSITION != this.getAdapterPosition()) {
            clickListener.onModeTaskClick(this.getAdapterPosition());
        }
    }

}
