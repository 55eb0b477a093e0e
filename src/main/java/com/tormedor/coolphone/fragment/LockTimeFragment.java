/*
 * Shows a dialog that lists the given lock-time labels with one position handed in as the starting
 * choice, and passes the chosen entry to a LockTimeListener. newInstance keeps the labels and the
 * position in the arguments, and onViewCreated builds the list from them. The adapter is given
 * this fragment as its OnLockTimeSelectedListener. onTimeSelected forwards the selection and
 * closes the dialog.
 */
package com.tormedor.coolphone.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormedor.coolphone.widget.LockTimeAdapter;
import com.tormedor.coolphone.widget.LockTimeLayoutManager;
import com.tormedor.coolphone.widget.OnLockTimeSelectedListener;
import com.jiangwenshenqi.cold.R;

import java.util.Arrays;

public class LockTimeFragment extends BaseFragment implements OnLockTimeSelectedListener
{
    @InjectView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Not kept in the arguments, so it is lost on a rebuild and onAttach fills it again.
     */
    private com.tormedor.coolphone.fragment.LockTimeListener listener;

    public static LockTimeFragment newInstance(String[] datas, int position, com.tormedor.coolphone.fragment.LockTimeListener listener)
    {
        LockTimeFragment fragment = new LockTimeFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArray("Extra_Datas", datas);
        bundle.putInt("Extra_Position", position);
        fragment.setArguments(bundle);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // A fragment that the system rebuilt with its screen did not pass through newInstance:
        // the host, which must implement LockTimeListener, takes the listener's place.
        if (listener == null)
            listener = (com.tormedor.coolphone.fragment.LockTimeListener) activity;
    }

    @Override
    public final void onTimeSelected(int position, String name)
    {
        // The listener is told before the dialog closes. dismissAllowingStateLoss still works
        // after the host has saved its state, where a plain dismiss would throw.
        listener.onLockTimeSelected(position, name);
        dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.dialog_lock_time, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        String[] datas = getArguments().getStringArray("Extra_Datas");
        // A missing position falls back to 0.
        int position = getArguments().getInt("Extra_Position", 0);
        mRecyclerView.setLayoutManager(new LockTimeLayoutManager());
        // The adapter is attached before its items are set. Arrays.asList wraps the label array as
        // a fixed-size list without copying it.
        LockTimeAdapter adapter = new LockTimeAdapter(position, this);
        mRecyclerView.setAdapter(adapter);
        adapter.setItems(Arrays.asList(datas));
    }
}
