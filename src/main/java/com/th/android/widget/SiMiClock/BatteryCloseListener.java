package com.th.android.widget.SiMiClock;

import android.view.View;

// Closes the window as a result of the user clicking a button.
final class BatteryCloseListener implements View.OnClickListener
{
	private SettingsBattery battery;
	
	BatteryCloseListener(SettingsBattery battery)
	{
		this.battery = battery;
	}
	
	@Override
	public final void onClick(View v)
	{
		// Closes without saving and without setting a result.
		this.battery.finish();
	}
}
