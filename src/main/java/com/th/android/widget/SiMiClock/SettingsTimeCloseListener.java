/*
 * Click handler that closes the SettingsTime activity given to its constructor by calling its
 * finish method.
 */
package com.th.android.widget.SiMiClock;

import android.view.View;

final class SettingsTimeCloseListener implements View.OnClickListener {
	private SettingsTime settingsTime = null;
	SettingsTimeCloseListener(final SettingsTime st)
	{
		settingsTime = st;
	}

	@Override
	public final void onClick(final View v) {
		settingsTime.finish();
	}
}
