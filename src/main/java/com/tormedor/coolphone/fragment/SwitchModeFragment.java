/*
 * Shows every stored mode in a list and lets the user pick one as the current mode. The list is
 * loaded off the main thread through loader 0 into the items list, which the adapter reads by
 * reference. A tap moves the current flag to the tapped entity and starts SwitchModeTask to apply
 * it. The loader is started in onViewCreated and destroyed in onDestroyView, before the views are
 * reset, so no load result arrives after the list view is gone.
 */
package com.tormedor.coolphone.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.clean.impl.CleanerFactory;
import com.tormedor.coolphone.database.vo.ModeEntity;
import com.tormedor.coolphone.manager.SwitchModeTask;
import com.tormedor.coolphone.widget.ViewBindingBase;
import com.jiangwenshenqi.cold.R;

import java.util.ArrayList;
import java.util.List;

public class SwitchModeFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<List<ModeEntity>>, AdapterView.OnItemClickListener {

    @InjectView(R.id.listView) ListView mListView;

    Context context = CypApplication.getInstance();
    /**
     * The adapter holds this same list, so it is only changed in place and each change is followed
     * by notifyDataSetChanged.
     */
    private final List<ModeEntity> items = new ArrayList<ModeEntity>();
    private SwitchModeAdapter adapter;

    public SwitchModeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_switch_mode, container, false);
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new SwitchModeAdapter(getActivity(), items);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);

        // initLoader reuses an existing loader with id 0 if there is one, so a re-created view
        // gets the last result without a new query.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getLoaderManager().destroyLoader(0);
        ButterKnife.reset(this);
    }

    @Override
    public Loader<List<ModeEntity>> onCreateLoader(int id, Bundle bundle) {
        // The loader runs getAllModes on a background thread and hands the list to onLoadFinished
        // on the main thread.
        return new AbsAsyncLoader<List<ModeEntity>>(context, false) {
            @Override
            protected List<ModeEntity> onBackgroundExecute() {
                return CleanerFactory.getModeStore(context).getAllModes();
            }
        };
    }

    @Override
    public void onLoadFinished(Loader<List<ModeEntity>> loader, List<ModeEntity> data) {
        // A null result keeps the rows already shown instead of clearing the list.
        if (data != null) {
            items.clear();
            items.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoaderReset(Loader<List<ModeEntity>> loader) {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clears the old current flag before marking the tapped row, so only one entity is
        // current. checkedPosition must be a valid index into items.
        items.get(adapter.checkedPosition).current = false;
        ModeEntity entity = items.get(position);
        entity.current = true;
        adapter.notifyDataSetChanged();
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of waiting in
        // the default serial queue.
        new SwitchModeTask(getActivity(), entity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Row view holder whose fields are bound by its generated injector as soon as it is
     * constructed.
     */
    static class ViewHolder extends ViewBindingBase {
        @InjectView(R.id.checkedTextView) CheckedTextView checkedTextView;
        @InjectView(R.id.name) TextView nameView;
        @InjectView(R.id.desc) TextView descView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
