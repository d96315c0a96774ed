/*
 * Reports a location lookup back to the weather screen. It hides the progress indicator, then
 * shows either a found message with the locator's city or a not-found message with the second line
 * blanked.
 */
package com.th.android.widget.SiMiClock;

final class LocationResultRunnable implements Runnable {
	private SettingsWeather weather;
	LocationResultRunnable (SettingsWeather parent){
		weather=parent;
	}
	public final void run() {
		weather.setProgressBarIndeterminateVisibility(false);
		if (weather.locator.woeid != "-1") {
			weather.locationResult1.setText("Location found");
			weather.locationResult2.setText(weather.locator.city);
		}else{
			weather.locationResult1.setText("Location NOT found");
			weather.locationResult2.setText("");
		}
	}
}
