/*
 * RecyclerView adapter that lists ModeTaskItem names in rows held by
 * ModeTaskSelFragment.ConfigListHolder. Each holder is given this adapter as its
 * OnItemCheckedListener, and the adapter passes check events on to itemCheckListener when one is
 * set. itemHeight sets the height of every new row, so it must be assigned before rows are
 * created; left at 0, rows get zero height.
 */
package com.tormedor.coolphone.fragment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jiangwenshenqi.cold.R;

import java.util.List;

public final class ModeTaskSelAdapter extends RecyclerView.Adapter implements OnItemCheckedListener
{

    OnItemCheckedListener itemCheckListener;

    /**
     * Raw list; every element must be a ModeTaskItem, since onBindViewHolder casts each one.
     */
    List items;
    Activity activity;
    boolean selectable;
    int itemHeight;

    public ModeTaskSelAdapter( Activity activity, List items,
            boolean selectable )
    {
        this.items = items;
        this.activity = activity;
        this.selectable = selectable;
    }

    @Override
    public final void onItemChecked( View view, int position, boolean checked )
    {
        // With no outer listener set, check events are dropped.
        if ( itemCheckListener != null )
        {
            itemCheckListener.onItemChecked( view, position, checked );
        }
    }

    @Override
    public final int getItemCount()
    {
        return items.size();
    }

    @Override
    public final void onBindViewHolder( RecyclerView.ViewHolder holder, int position )
    {
        ModeTaskSelFragment.ConfigListHolder itemHolder = ( ModeTaskSelFragment.ConfigListHolder ) holder;
        ModeTaskItem item = ( ModeTaskItem ) items.get( position );

        itemHolder.itemText.setText( item.name );
        // The row's tag carries its current position, refreshed on every bind as rows are
        // recycled.
        itemHolder.itemView.setTag( position );
        // Both branches set the state, so a recycled row never keeps the previous item's check.
        if ( item.selected )
        {
            itemHolder.setChecked( true );
        } else
        {
            itemHolder.setChecked( false );
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
    {
        // Inflated with no parent, which is why the layout params are set explicitly on the next
        // line.
        View item = LayoutInflater.from( parent.getContext() ).inflate( R.layout.mode_task_list_comman_item_view, null, false );
        item.setLayoutParams( new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, itemHeight ) );
        return new ModeTaskSelFragment.ConfigListHolder( item, this, selectable );
    }

}
