/*
 * Closes the weather settings screen on click without saving or setting a result.
 */
package com.th.android.widget.SiMiClock;

import android.view.View;
import android.view.View.OnClickListener;

final class WeatherCancelListener implements OnClickListener {
	private SettingsWeather weather;
	WeatherCancelListener(SettingsWeather parent){
		weather=parent;
	}
	public final void onClick(View v) {
		weather.finish();
	}
}
