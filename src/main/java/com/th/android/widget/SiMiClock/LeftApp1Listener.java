package com.th.android.widget.SiMiClock;

import android.view.View;
import android.view.View.OnClickListener;

final class LeftApp1Listener implements OnClickListener {
	private SettingsLauncher launcher;
	LeftApp1Listener(SettingsLauncher parent){
		launcher=parent;
	}
	/**
	 * Fixed id 11 goes to selectApp; each button uses its own id.
	 */
	public final void onClick(View v) {
		SettingsLauncher.selectApp(launcher, 11);
	}
}
