package com.tormedor.coolphone.widget;

import android.view.View;

import com.tormedor.coolphone.manager.ViewInjector;

@Deprecated
public abstract class ViewBindingBase {

	/**
	 * Bind all view instances in current layout.
	 *
	 * @param container
	 *            root container for current inflated layout.
	 */
	public ViewBindingBase(View container) {
		// This runs before subclass field initializers, which can overwrite injected fields.
		ViewInjector.injectViews(this, container);
	}
}
