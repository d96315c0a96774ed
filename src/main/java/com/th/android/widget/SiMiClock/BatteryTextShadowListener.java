package com.th.android.widget.SiMiClock;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

// Handles a click on the battery text shadow setting.  This fires off
// a text shadow request with the sufix 'Battery'.
final class BatteryTextShadowListener implements View.OnClickListener
{
	private SettingsBattery battery;
	
	BatteryTextShadowListener(SettingsBattery battery)
	{
		this.battery = battery;
	}
	
	@Override
	public final void onClick(View v)
	{
		final Intent intent = new Intent(battery.getBaseContext(), SettingsTextShadow.class);
		// The widget ID tells the shadow screen which widget's settings to edit.
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, battery.appWidgetId);
		// The "Sufix" key and "Battery" value pick which text's shadow is edited.
		intent.putExtra("Sufix", "Battery");
		// Started without a result, so nothing comes back to this screen.
		battery.startActivity(intent);
	}
}
