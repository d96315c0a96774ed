package com.th.android.widget.SiMiClock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

// Opens the color picker with the current battery text color and a
// request code of 10.
final class BatteryTextColorClickListener implements View.OnClickListener
{
	private SettingsBattery battery;
	
	BatteryTextColorClickListener(SettingsBattery battery)
	{
		this.battery = battery;
	}
	
	@Override
	public final void onClick(View v)
	{
		final Bundle bundle = new Bundle();
		// The picker starts from the current battery text color, sent under the shared "BgColor"
		// key.
		bundle.putInt("BgColor", battery.batteryTextColor);

		final Intent intent = new Intent(battery.getBaseContext(), ColorPicker.class);
		intent.putExtras(bundle);

		// Request code 10 marks the returned color as the battery text color.
		battery.startActivityForResult(intent, battery.textColorRequest);
	}
}
