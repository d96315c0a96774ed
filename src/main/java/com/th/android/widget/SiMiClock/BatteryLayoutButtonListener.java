package com.th.android.widget.SiMiClock;

import android.app.AlertDialog;
import android.view.View;

// Shows a dialog listing the supported battery render layouts.
final class BatteryLayoutButtonListener implements View.OnClickListener
{
	private SettingsBattery battery;
	
	BatteryLayoutButtonListener(SettingsBattery battery)
	{
		this.battery = battery;
	}
	
	@Override
	public final void onClick(View v)
	{
		// Create and display a list of supported battery rendering
		// layouts allowed when configuring this widget.
		final String[] choices = battery.getResources().getStringArray(R.array.batteryLayout);
		AlertDialog.Builder builder = new AlertDialog.Builder(battery);
		builder.setTitle("Выбор Макета/Стиля");
		builder.setItems(choices, new BatteryLayoutDialogListener(battery, choices));
		// The dialog's listener stores the choice; nothing changes here until an item is picked.
		builder.show();
	}
}
