/*
 * Starts a place lookup for the weather screen. It shows the progress indicator, then runs
 * PlaceLookupThread in the background, handing it this listener.
 */
package com.th.android.widget.SiMiClock;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Shows the progress indicator and starts an PlaceLookupThread.
 * 
 */
final class WeatherTestClickListener implements OnClickListener {
	final SettingsWeather weather;
	WeatherTestClickListener(SettingsWeather parent){
		weather=parent;
	}
	public final void onClick(View v) {
		weather.setProgressBarIndeterminateVisibility(true);
		new PlaceLookupThread(this).start();
	}
}
