/*
 * Shows a title-less confirmation dialog whose confirm and cancel buttons both go through onClick
 * to the public listener field. The listener must be assigned before either button is pressed,
 * because onClick calls it without a null check. The dialog dismisses itself whenever the fragment
 * pauses.
 */
package com.tormedor.coolphone.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.jiangwenshenqi.cold.R;

/**
 * This DialogFragment will show confirm info-dialog with confirm/cancel button.
 */
public final class AddToWhiteListDialog extends DialogFragment implements View.OnClickListener {
	private Button confirmButton;
	private Button cancelButton;

	/**
	 * Set by the host before the dialog is shown; onClick calls it directly on every confirm or
	 * cancel click.
	 */
	public AddToWhiteListListener listener;

	@Override
	public final void onClick(View v) {
		int resId = v.getId();
		switch (resId) {
			case R.id.confirm: {
				listener.onConfirm();
				break;
			}
			case R.id.cancel: {
				listener.onCancel();
				break;
			}
		}
	}

	@Nullable
	@Override
	public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.dialog_add_to_whitelist, container, false);
		confirmButton = (Button) root.findViewById(R.id.confirm);
		cancelButton = (Button) root.findViewById(R.id.cancel);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		Dialog dialog = getDialog();
		// Asking for no title here comes before the dialog's content is shown, which that feature
		// request requires.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return root;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Dismissing on pause keeps the dialog from coming back after the screen is left.
		dismiss();
	}

}
