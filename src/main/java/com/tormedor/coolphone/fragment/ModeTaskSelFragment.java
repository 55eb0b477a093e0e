/*
 * Dialog fragment whose state comes only through show(): the options, the listener and the choice
 * mode are set on the instance, not passed as arguments. onCreateView builds a plain RecyclerView
 * with a ModeTaskSelAdapter over the same list and registers this fragment as the rows' check
 * listener. A row tap comes back through onItemChecked, which writes the selection into the shared
 * ModeTaskItem objects, so the caller's list shows it without any copy. refresh rebinds the rows
 * after the items change.
 */
package com.tormedor.coolphone.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jiangwenshenqi.cold.R;

import java.util.List;

/**
 * Dialog listing ModeTaskItem options with a check each. A tap flips the item's selection and
 * reports it to the listener; in single choice the other items are cleared and the dialog closes.
 */
public class ModeTaskSelFragment extends BaseFragment implements OnItemCheckedListener {

    /**
     * A raw list of ModeTaskItem shared with the caller; selections written here change the
     * caller's own objects.
     */
    private List items;
    private OnTaskSelectedListener listener;
    /**
     * In single choice the rows show radio buttons, and one tap selects an item and closes the
     * dialog.
     */
    private boolean singleChoice;
    private ModeTaskSelAdapter adapter;

    public static void show(AppCompatActivity activity, List items, OnTaskSelectedListener listener,
            boolean singleChoice) {
        ModeTaskSelFragment fragment = new ModeTaskSelFragment();
        // Set directly on the instance, so they last only as long as this object; a fragment the
        // system recreates has them null, which onCreate handles.
        fragment.items = items;
        fragment.listener = listener;
        fragment.singleChoice = singleChoice;
        fragment.show(activity.getSupportFragmentManager(), "mode_task_sel");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the system with its screen, the picker has lost its options and listener: it
        // closes without showing, and its row opens it again.
        if (items == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built in code with no layout file; the list is the whole body of the dialog.
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new ModeTaskSelAdapter(getActivity(), items, singleChoice);
        // Converts 48dp to pixels for the current density; for example, a density of 3.0 gives 144
        // px.
        adapter.itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        // Registers this fragment so that row taps reach onItemChecked.
        adapter.itemCheckListener = this;
        list.setAdapter(adapter);
        return list;
    }

    /**
     * Rebinds every row to its item's selection.
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemChecked(View view, int position, boolean checked) {
        // position comes from the row's tag and indexes items directly. Every element must be a
        // ModeTaskItem for the cast to hold.
        ModeTaskItem item = (ModeTaskItem) items.get(position);
        if (singleChoice) {
            // In single choice, all items are cleared first and the tapped one is set after the
            // loop, so the clearing cannot undo it. With A selected, tapping B leaves only B.
            // Tapping A again leaves nothing selected, because checked is then false.
            for (Object i : items) {
                ((ModeTaskItem) i).selected = false;
            }
        }
        item.selected = checked;
        // The listener receives this fragment and the item once the item's flag has already been
        // updated.
        listener.onTaskSelected(this, item);
        if (singleChoice) {
            // Closes after reporting. Allowing state loss means a tap that arrives after the
            // activity saved its state does not throw.
            dismissAllowingStateLoss();
        }
    }

    /**
     * Row of the option list: item_text shows the option, item_check its selection. A tap on the
     * row flips the check and reports the row's position, which the adapter keeps in the row's tag.
     */
    public static final class ConfigListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView itemText;
        CheckBox itemCheck;
        OnItemCheckedListener listener;

        public ConfigListHolder(View itemView, OnItemCheckedListener listener, boolean singleChoice) {
            super(itemView);
            itemText = (TextView) itemView.findViewById(R.id.item_text);
            itemCheck = (CheckBox) itemView.findViewById(R.id.item_check);
            // A single choice shows a radio button in place of the check box.
            if (singleChoice) {
                // Only the drawable changes. The CheckBox still flips on every tap, so the
                // clearing of other items in single choice is left to onItemChecked.
                itemCheck.setButtonDrawable(android.R.drawable.btn_radio);
            }
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        public void setChecked(boolean checked) {
            itemCheck.setChecked(checked);
        }

        @Override
        public void onClick(View v) {
            // The check is flipped first, so the listener receives the new state. The row's tag
            // must hold the Integer position set by the adapter before any tap.
            itemCheck.setChecked(!itemCheck.isChecked());
            listener.onItemChecked(v, (Integer) itemView.getTag(), itemCheck.isChecked());
        }
    }
}
