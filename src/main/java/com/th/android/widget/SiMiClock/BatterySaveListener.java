package com.th.android.widget.SiMiClock;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

// Handles a click of the save button of the battery configuration.
// The settings are saved and an intent with the widget ID is returned
// as this activity's result.
final class BatterySaveListener implements View.OnClickListener
{
	private SettingsBattery battery;
	
	BatterySaveListener(SettingsBattery battery)
	{
		this.battery = battery;
	}
	
	@Override
	public final void onClick(View v)
	{
		// Settings are saved before the result is set, so the widget sees the stored values.
		battery.saveSettings();
		
		// Lastly, we create a new return intent and finish this activity.
		final Intent resultValue = new Intent();
		// The widget ID goes back with RESULT_OK, the form a widget configuration screen returns.
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, battery.appWidgetId);
		battery.setResult(Activity.RESULT_OK, resultValue);
		battery.finish();
	}
}
