/*
 * Callback that receives two resource results, primary and shortcut, each through its own method.
 */
package com.tormedor.coolphone.manager;

import com.tormedor.coolphone.bean.NotifiPrimaryResInfo;
import com.tormedor.coolphone.bean.NotifiShortcutResInfo;

public interface ResInfoListener {

	public void onPrimaryResult(NotifiPrimaryResInfo primaryResInfo);

	public void onShortcutResult(NotifiShortcutResInfo shortcutResInfo);
}
