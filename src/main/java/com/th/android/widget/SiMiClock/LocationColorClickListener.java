package com.th.android.widget.SiMiClock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

// Opens the color picker with the current location text color and a
// request code of 15.
final class LocationColorClickListener implements View.OnClickListener
{
	private SettingsWeather weather;
	
	LocationColorClickListener(SettingsWeather weather)
	{
		this.weather = weather;
	}
	
	@Override
	public final void onClick(View v)
	{
		final Bundle bundle = new Bundle();
		// The picker starts from the location text color, sent under the shared "BgColor" key.
		bundle.putInt("BgColor", this.weather.locationTextColor);

		final Intent intent = new Intent(this.weather.getBaseContext(), ColorPicker.class);
		intent.putExtras(bundle);

		// Request code 15 marks the returned color as the location text color.
		this.weather.startActivityForResult(intent, this.weather.locationColorRequestCode);
	}
}
