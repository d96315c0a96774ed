/*
 * Each click passes fixed id 33 to SettingsLauncher.selectApp; the view is ignored and sibling
 * buttons use other ids.
 */
package com.th.android.widget.SiMiClock;

import android.view.View;
import android.view.View.OnClickListener;

final class WeatherApp3Listener implements OnClickListener {
	private SettingsLauncher launcher;
	WeatherApp3Listener(SettingsLauncher parent){
		launcher=parent;
	}
	public final void onClick(View v) {
		SettingsLauncher.selectApp(launcher, 33);
	}
}
