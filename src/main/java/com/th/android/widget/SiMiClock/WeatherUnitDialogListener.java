/*
 * Saves the tapped list position as the temperature unit and shows its label: 0 is Fahrenheit, 1
 * is Celsius.
 */
package com.th.android.widget.SiMiClock;

import android.content.DialogInterface;

// Handles a click from the temperature unit selection list.
final class WeatherUnitDialogListener implements DialogInterface.OnClickListener
{
	private SettingsWeather weather;
	
	WeatherUnitDialogListener(SettingsWeather weather)
	{
		this.weather = weather;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int item)
	{
		// Stored before the switch, so a position above 1 is still kept as the unit.
		this.weather.temperatureUnit = item;
		
		switch (item)
		{
			case 0:
				this.weather.temperatureUnitText.setText("Единицы измерения: градусы по Фаренгейту");
				break;
			case 1:
				this.weather.temperatureUnitText.setText("Единицы измерения: градусы по Цельсию");
				break;
			// Clears the label so no previous unit's text remains.
			default:
				this.weather.temperatureUnitText.setText("");
		}
	}
}
