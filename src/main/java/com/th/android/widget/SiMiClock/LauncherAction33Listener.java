package com.th.android.widget.SiMiClock;

import android.view.View;
import android.view.View.OnClickListener;

final class LauncherAction33Listener implements OnClickListener {
	private SettingsLauncher launcher;
	LauncherAction33Listener(SettingsLauncher parent){
		launcher=parent;
	}
	public final void onClick(View v) {
		SettingsLauncher.selectApp(launcher, 33);
	}
}
