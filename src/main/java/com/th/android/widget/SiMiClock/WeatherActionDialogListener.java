/*
 * Handles a pick in the weather action dialog. It stores the index, shows its label and refreshes
 * the launch views, and at index 4 it also clears the stored app.
 */
package com.th.android.widget.SiMiClock;

import android.content.DialogInterface;

final class WeatherActionDialogListener implements DialogInterface.OnClickListener {
	private SettingsLauncher launcher;
	WeatherActionDialogListener(SettingsLauncher parent){
			launcher=parent;
	}
	public final void onClick(DialogInterface dialog, int item) {
		launcher.weatherAction = item;
		// The item indexes weatherActionLabels, so the dialog's item list and this array must keep
		// the same order and length.
		launcher.weatherStyleText.setText(launcher.weatherActionLabels[item]);
		launcher.updateWeatherLaunchViews();
		if (item == 4){ // clear the chosen app
			launcher.weatherName1 = "";
			launcher.weatherPackageName1 = "";
			launcher.weatherClassName1 = "";
			launcher.weatherText1.setText(launcher.weatherName1);
		}
	}
}
