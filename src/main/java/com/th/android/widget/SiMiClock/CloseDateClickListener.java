/*
 * Closes the date settings screen on click by calling finish; nothing is saved here.
 */
package com.th.android.widget.SiMiClock;

import android.view.View;
import android.view.View.OnClickListener;

final class CloseDateClickListener implements OnClickListener {
	private SettingsDate dateSettings;
	CloseDateClickListener(SettingsDate parent){
		dateSettings=parent;
	}
	public final void onClick(View v) {
		dateSettings.finish();
	}
}
