package com.th.android.widget.SiMiClock;

import android.view.View;
import android.view.View.OnClickListener;

final class BatteryApp2Listener implements OnClickListener {
	private SettingsLauncher launcher;
	BatteryApp2Listener(SettingsLauncher parent){
		launcher=parent;
	}
	/**
	 * Fixed id 42 goes to selectApp; each button uses its own id.
	 */
	public final void onClick(View v) {
		SettingsLauncher.selectApp(launcher, 42);
	}
}
