/*
 * Offers a two-item dialog for the temperature unit. The chosen index, 0 for Fahrenheit and 1 for
 * Celsius, goes to WeatherUnitDialogListener.
 */
package com.th.android.widget.SiMiClock;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

final class WeatherUnitClickListener implements OnClickListener {
	private SettingsWeather weather;
	WeatherUnitClickListener(SettingsWeather parent){
		weather=parent;
	}
	public final void onClick(View v) {
		// The order of the items sets the index that the dialog listener receives, so reordering
		// them changes which unit each index means.
		String[] items = {
			"По Фаренгейту",
			"По Цельсию"
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(weather);
		builder.setTitle("Выбор единиц измерения");
		builder.setItems(items, new WeatherUnitDialogListener(weather));
		builder.show();
	}
}
