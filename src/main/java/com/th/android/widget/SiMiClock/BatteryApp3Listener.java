package com.th.android.widget.SiMiClock;

import android.view.View;
import android.view.View.OnClickListener;

final class BatteryApp3Listener implements OnClickListener {
	private SettingsLauncher launcher;
	BatteryApp3Listener(SettingsLauncher parent){
		launcher=parent;
	}
	/**
	 * Fixed id 43 goes to selectApp; each button uses its own id.
	 */
	public final void onClick(View v) {
		SettingsLauncher.selectApp(launcher, 43);
	}
}
