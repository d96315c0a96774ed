/*
 * Each click flips the location flag held by SettingsWeather and swaps its checkbox image to
 * match, so the flag and the picture change together.
 */
package com.th.android.widget.SiMiClock;

import android.view.View;
import android.view.View.OnClickListener;

final class CityToggleListener implements OnClickListener {
	private SettingsWeather weather;
	CityToggleListener(SettingsWeather parent){
		weather=parent;
	}
	public final void onClick(View v) {
		// Reads the current flag: true turns it off, false turns it on.
		if (weather.displayWeatherLocation){
			weather.displayWeatherLocation = false;
			weather.showCityCheckbox.setImageResource(R.drawable.settingsbtncheckboxoff);
		}else{
			weather.displayWeatherLocation = true;
			weather.showCityCheckbox.setImageResource(R.drawable.settingsbtncheckboxon);
		}
	}
}
