/*
 * Switches the weather screen between GPS-based and fixed location. Turning GPS on shows the
 * checked box and hides the fixed-location fields, and turning it off does the reverse.
 */
package com.th.android.widget.SiMiClock;

import android.view.View;
import android.view.View.OnClickListener;

final class GpsToggleListener implements OnClickListener {
	private SettingsWeather weather;
	GpsToggleListener(SettingsWeather parent){
		weather=parent;
	}
	public final void onClick(View v) {
		if (weather.locationAware){
			weather.locationAware = false;
			weather.useGpsCheckbox.setImageResource(R.drawable.settingsbtncheckboxoff);
			weather.fixedLocationLayout.setVisibility( View.VISIBLE);
		}else{
			weather.locationAware = true;
			weather.useGpsCheckbox.setImageResource(R.drawable.settingsbtncheckboxon);
			weather.fixedLocationLayout.setVisibility( View.GONE);
		}
	}
}
