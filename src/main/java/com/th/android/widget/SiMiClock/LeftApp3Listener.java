package com.th.android.widget.SiMiClock;

import android.view.View;
import android.view.View.OnClickListener;

final class LeftApp3Listener implements OnClickListener {
	private SettingsLauncher launcher;
	LeftApp3Listener(SettingsLauncher parent){
		launcher=parent;
	}
	/**
	 * Fixed id 13 goes to selectApp; each button uses its own id.
	 */
	public final void onClick(View v) {
		SettingsLauncher.selectApp(launcher, 13);
	}
}
