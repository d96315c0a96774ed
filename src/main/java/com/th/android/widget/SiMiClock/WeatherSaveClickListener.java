/*
 * Checks and saves the weather settings, then returns RESULT_OK with the widget id and closes the
 * screen.
 */
package com.th.android.widget.SiMiClock;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

final class WeatherSaveClickListener implements OnClickListener {
	private SettingsWeather weather;
	WeatherSaveClickListener(SettingsWeather parent){
		weather=parent;
	}
	public final void onClick(View v) {
		// Saving is blocked only when GPS is off, woeid is still "-1" and weather is shown. For
		// example, an untested city with weather turned on gets a toast, and the screen stays
		// open.
		if (!weather.locationAware && "-1".equals(weather.woeid) && weather.displayWeather) {
			Toast.makeText(weather.getBaseContext(), "Please test if location is valid",
					Toast.LENGTH_SHORT).show();
		} else {
			SettingsWeather.saveSettings(weather);
			Intent resultValue = new Intent();
	    	resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, weather.widgetId);
	        weather.setResult(Activity.RESULT_OK, resultValue);
			weather.finish();
		}
	}
}
