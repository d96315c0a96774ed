package com.th.android.widget.SiMiClock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

final class WeatherTextColorClickListener implements OnClickListener {
	private SettingsWeather weather;
	WeatherTextColorClickListener(SettingsWeather parent){
		weather=parent;
	}
	/**
	 * Sends textColor under the same "BgColor" key that ShadowColorClickListener uses.
	 */
	public final void onClick(View v) {
		Bundle b = new Bundle();
		b.putInt("BgColor", weather.textColor);
		// Create launcher Intent
		Intent positionLauncher = new Intent(weather.getBaseContext(), ColorPicker.class);
		positionLauncher.putExtras(b);
		// Launch for result
		weather.startActivityForResult(positionLauncher, weather.textColorRequestCode);
	}
}
