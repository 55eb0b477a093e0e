/*
 * Shows the app whitelist in a RecyclerView and saves the user's changes. The host activity must
 * implement WhiteListCallback, since onAttach casts it. Views are bound by ButterKnife in
 * onCreateView, and onViewCreated builds a WhiteListAdapter from a WhiteListUiInfo taken from
 * saved state or the arguments. Cancel reports RESULT_CANCELED. Confirm saves the app rows off the
 * main thread through the whitelist DAO and reports RESULT_OK with the count. onSaveInstanceState
 * rebuilds the WhiteListUiInfo from the adapter, so a recreated fragment shows the current checks.
 */
package com.tormedor.coolphone.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.tormedor.coolphone.bean.WhiteListInfo;
import com.tormedor.coolphone.bean.WhiteListUiInfo;
import com.tormedor.coolphone.clean.impl.CleanerFactory;
import com.tormedor.coolphone.widget.CheckableItem;
import com.tormedor.coolphone.widget.DividerItemDecoration;
import com.tormedor.coolphone.widget.WhiteListAdapter;
import com.jiangwenshenqi.cold.R;

public class WhiteListContentFragment extends BaseFragment {

	@InjectView(R.id.whitelist_content_recyclerView)
	protected RecyclerView recyclerView;
	@InjectView(R.id.whitelist_action_layout)
	protected View actionLayout;

	WhiteListCallback callback;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement WhiteListCallback makes this cast throw
		// ClassCastException.
		callback = (WhiteListCallback) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_whitelists_content, container, false);
		ButterKnife.inject(this, view);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		// The divider comes from the theme attribute whiteListDivider; the TypedArray is recycled
		// once its drawable is read.
		TypedArray attributes = getActivity().getTheme().obtainStyledAttributes(new int[] { R.attr.whiteListDivider });
		if (attributes == null) {
			throw new RuntimeException("The divider can not null in white-list view.");
		}
		Drawable divider = attributes.getDrawable(0);
		attributes.recycle();
		recyclerView.addItemDecoration(new DividerItemDecoration(divider));

		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		// Saved state comes before the arguments, so after recreation the user's unsaved checks
		// are shown rather than the original list.
		Bundle data = savedInstanceState != null ? savedInstanceState : getArguments();
		WhiteListUiInfo uiInfo = data.getParcelable("extra_white_list_data");
		if (uiInfo != null) {
			WhiteListAdapter adapter = new WhiteListAdapter(uiInfo.apps, uiInfo.whitelistedCount, uiInfo.otherCount, uiInfo.otherHeaderPosition);
			recyclerView.setAdapter(adapter);
		} else {
			// With no data, no adapter is set and the action buttons are hidden.
			actionLayout.setVisibility(View.GONE);
		}
	}

	@OnClick(R.id.whitelist_cancel_btn)
	protected void onClickCancel() {
		callback.onResult(Activity.RESULT_CANCELED, null);
	}

	@OnClick(R.id.whitelist_submit_btn)
	protected void onClickConfirm() {
		// An empty list closes the activity without saving.
		if (recyclerView.getAdapter().getItemCount() == 0) {
			getActivity().finish();
		} else {
			// The task takes the application context and the app array, and returns the saved
			// count for onPostExecute.
			AsyncTask<Object, Void, Object> task = new AsyncTask<Object, Void, Object>() {
				@Override
				protected final Object doInBackground(Object[] objects) {
					Context context = (Context) objects[0];
					CheckableItem[] checkedApps = (CheckableItem[]) objects[1];
					WhiteListInfo[] changedItems = new WhiteListInfo[checkedApps.length];
					int idx = 0;
					// only app items are stored, header rows are skipped
					for (CheckableItem item : checkedApps) {
						if (1 == item.getViewType()) {
							changedItems[idx++] = (WhiteListInfo) item;
						}
					}

					// Trims the array to the rows kept. Example: 5 entries with 2 headers give idx
					// 3, so the first 3 slots are copied into a new array of length 3.
					if (idx < checkedApps.length) {
						WhiteListInfo[] items = new WhiteListInfo[idx];
						System.arraycopy(changedItems, 0, items, 0, idx);
						changedItems = items;
					}
					// The DAO result goes back as an Object; onPostExecute treats it as an
					// Integer.
					return CleanerFactory.getWhiteListDao().saveWhiteList(context, changedItems);
				}

				@Override
				protected final void onPostExecute(Object o) {
					Integer count = (Integer) o;
					Bundle data = new Bundle();
					data.putInt("extra_count", count);
					// The updateWhiteList result reaches the host under "extra_count". A host
					// recreated meanwhile has the stored list and stays open.
					if (callback != null)
						callback.onResult(Activity.RESULT_OK, data);
				}
			};
			// Passed as the adapter's WhiteListInfo[], which doInBackground reads as
			// CheckableItem[].
			WhiteListInfo[] whiteListInfos = ((WhiteListAdapter) recyclerView.getAdapter()).apps;
			// The application context is used so the background work holds no reference to the
			// activity.
			task.execute(getActivity().getApplicationContext(), whiteListInfos);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The adapter is null when no data was supplied, and the list is null once the view is
		// destroyed; then nothing is saved and the arguments still hold the data.
		WhiteListAdapter adapter = recyclerView == null ? null : (WhiteListAdapter) recyclerView.getAdapter();
		if (adapter != null) {
			WhiteListInfo[] apps = adapter.apps;

			if (apps != null) {
				WhiteListUiInfo uiInfo = new WhiteListUiInfo(apps, adapter.whitelistedCount, adapter.otherCount, adapter.otherHeaderPosition);
				outState.putParcelable("extra_white_list_data", uiInfo);
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulling the list lets onSaveInstanceState tell that the view is gone.
		recyclerView = null;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared on detach; onPostExecute checks it, so a result that arrives later is not
		// delivered.
		callback = null;
	}
}
