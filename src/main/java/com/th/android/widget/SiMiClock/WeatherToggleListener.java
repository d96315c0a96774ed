/*
 * Toggles whether weather is displayed by flipping displayWeather and its checkbox image together.
 */
package com.th.android.widget.SiMiClock;

import android.view.View;
import android.view.View.OnClickListener;

final class WeatherToggleListener implements OnClickListener{
	private SettingsWeather weather;
	WeatherToggleListener(SettingsWeather parent){
		weather=parent;
	}
	public final void onClick(View v) {
		// For widget type 2, clicks are ignored, so displayWeather keeps its current value.
		if (weather.widgetType != 2){ // weather cannot be toggled for widget type 2
			if (weather.displayWeather){
				weather.displayWeather = false;
				weather.showWeatherCheckbox.setImageResource(R.drawable.settingsbtncheckboxoff);
			}else{
				weather.displayWeather = true;
				weather.showWeatherCheckbox.setImageResource(R.drawable.settingsbtncheckboxon);
			}
		}
	}
}
