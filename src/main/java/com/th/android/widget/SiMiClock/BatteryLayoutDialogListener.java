package com.th.android.widget.SiMiClock;

import android.content.DialogInterface;
import android.view.View;

// Handles a click from the battery layout selection list.
final class BatteryLayoutDialogListener implements DialogInterface.OnClickListener
{
	private final String[] items;
	private SettingsBattery battery;
	
	BatteryLayoutDialogListener(SettingsBattery battery, String[] items)
	{
		this.battery = battery;
		this.items = items;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int item)
	{
		// Show the chosen layout; the arc options are only visible for
		// layouts past the third entry.
		this.battery.batteryLayoutText.setText(items[item]);
		// The position, not the label, is stored. For example, position 2 hides the arc options
		// and position 3 shows them.
		this.battery.batteryLayout = item;
		
		if (item > 2)
			this.battery.arcGroup.setVisibility(View.VISIBLE);
		else
			this.battery.arcGroup.setVisibility(View.GONE);
	}
}
