package com.th.android.widget.SiMiClock;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

// Handles a click on the weather location text shadow setting.  This fires off
// a text shadow request with the sufix 'WeatherLocation'.
final class WeatherLocationTextShadowListener implements View.OnClickListener
{
	private SettingsWeather weather;
	
	WeatherLocationTextShadowListener(SettingsWeather weather)
	{
		this.weather = weather;
	}
	
	@Override
	public final void onClick(View v)
	{
		final Intent intent = new Intent(this.weather.getBaseContext(), SettingsTextShadow.class);
		// The widget ID tells the shadow screen which widget's settings to edit.
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, this.weather.widgetId);
		// The "Sufix" key and "WeatherLocation" value pick the location text's shadow.
		intent.putExtra("Sufix", "WeatherLocation");
		// Started without a result, so nothing comes back to this screen.
		this.weather.startActivity(intent);
	}
}
