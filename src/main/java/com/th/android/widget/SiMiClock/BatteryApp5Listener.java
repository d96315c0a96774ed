package com.th.android.widget.SiMiClock;

import android.view.View;
import android.view.View.OnClickListener;

final class BatteryApp5Listener implements OnClickListener {
	private SettingsLauncher launcher;
	BatteryApp5Listener(SettingsLauncher parent){
		launcher=parent;
	}
	/**
	 * Fixed id 45 goes to selectApp; each button uses its own id.
	 */
	public final void onClick(View v) {
		SettingsLauncher.selectApp(launcher, 45);
	}
}
