package com.th.android.widget.SiMiClock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

// Opens the color picker with the current weather text color and a
// request code of 20.
final class WeatherColorClickListener implements View.OnClickListener
{
	private SettingsWeather weather;
	
	WeatherColorClickListener(SettingsWeather weather)
	{
		this.weather = weather;
	}
	
	@Override
	public final void onClick(View v)
	{
		final Bundle bundle = new Bundle();
		// The picker starts from the weather text color, sent under the shared "BgColor" key.
		bundle.putInt("BgColor", this.weather.weatherColor);

		final Intent intent = new Intent(this.weather.getBaseContext(), ColorPicker.class);
		intent.putExtras(bundle);

		// Request code 20 marks the returned color as the weather text color.
		this.weather.startActivityForResult(intent, this.weather.weatherColorRequestCode);
	}
}
