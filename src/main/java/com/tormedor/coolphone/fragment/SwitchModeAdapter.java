/*
 * List adapter that shows ModeEntity rows with a check on the current mode, a localized name, and
 * a description that is hidden when blank. Row views are reused through a
 * SwitchModeFragment.ViewHolder kept in each view's tag. While binding, it records in
 * checkedPosition the position of the row marked current.
 */
package com.tormedor.coolphone.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tormedor.coolphone.database.vo.ModeEntity;
import com.tormedor.coolphone.util.AppUtils;
import com.tormedor.coolphone.widget.BaseItemAdapter;
import com.jiangwenshenqi.cold.R;

import java.util.List;

final class SwitchModeAdapter extends BaseItemAdapter {

	int checkedPosition;

	public SwitchModeAdapter(Context context, List items) {
		super(context, items);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SwitchModeFragment.ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_switch_mode_shortcut, parent, false);
			holder = new SwitchModeFragment.ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			// A reused view already carries its holder, so no lookups are repeated.
			holder = (SwitchModeFragment.ViewHolder) convertView.getTag();
		}
		ModeEntity item = (ModeEntity) items.get(position);
		holder.checkedTextView.setChecked(item.current);
		if (item.current) {
			// Updated only for rows actually drawn, so it holds the last current row that was
			// bound.
			checkedPosition = position;
		}
		// Element 0 is the name and element 1 the description.
		String[] localString = item.getLocalizedText(context);
		String name = localString[0];
		String desp = localString[1];
		holder.nameView.setText(name);
		holder.descView.setText(desp);
		// GONE rather than INVISIBLE, so a blank description takes no space.
		holder.descView.setVisibility(AppUtils.isBlank(desp) ? View.GONE
				: View.VISIBLE);
		return convertView;
	}

}
