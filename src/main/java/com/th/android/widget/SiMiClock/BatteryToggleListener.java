package com.th.android.widget.SiMiClock;

import android.view.View;

// Handles a click on the battery display checkbox.  Unless the widget type
// is 1, we flip the switch and swap the checkbox image to match.
final class BatteryToggleListener implements View.OnClickListener
{
	private SettingsBattery battery;
	
	BatteryToggleListener(SettingsBattery battery)
	{
		this.battery = battery;
	}
	
	@Override
	public final void onClick(View v)
	{
		// For widget type 1 a click does nothing: the flag and the image stay as they are.
		if (this.battery.widgetType != 1)
			if (this.battery.displayBattery)
			{
				this.battery.displayBattery = false;
				this.battery.showBatteryCheckbox.setImageResource(R.drawable.settingsbtncheckboxoff);
			}
			else
			{
				this.battery.displayBattery = true;
				this.battery.showBatteryCheckbox.setImageResource(R.drawable.settingsbtncheckboxon);
			}
	}
}
