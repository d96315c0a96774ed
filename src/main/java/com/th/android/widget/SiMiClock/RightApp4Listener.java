package com.th.android.widget.SiMiClock;

import android.view.View;
import android.view.View.OnClickListener;

final class RightApp4Listener implements OnClickListener {
	private SettingsLauncher launcher;
	RightApp4Listener(SettingsLauncher parent){
		launcher=parent;
	}
	/**
	 * Fixed id 24 goes to selectApp; each button uses its own id.
	 */
	public final void onClick(View v) {
		SettingsLauncher.selectApp(launcher, 24);
	}
}
