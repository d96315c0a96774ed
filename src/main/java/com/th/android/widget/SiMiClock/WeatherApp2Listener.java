package com.th.android.widget.SiMiClock;

import android.view.View;
import android.view.View.OnClickListener;

final class WeatherApp2Listener implements OnClickListener {
	private SettingsLauncher launcher;
	WeatherApp2Listener(SettingsLauncher parent){
		launcher=parent;
	}
	/**
	 * Fixed id 32 goes to selectApp; each button uses its own id.
	 */
	public final void onClick(View v) {
		SettingsLauncher.selectApp(launcher, 32);
	}
}
