package com.th.android.widget.SiMiClock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

// Opens the color picker with the current secondary battery color and a
// request code of 20.
final class BatteryColorClickListener implements View.OnClickListener
{
	private SettingsBattery battery;
	
	BatteryColorClickListener(SettingsBattery battery)
	{
		this.battery = battery;
	}
	
	@Override
	public final void onClick(View v)
	{
		final Bundle bundle = new Bundle();
		// The picker starts from the current secondary color, sent under the shared "BgColor" key.
		bundle.putInt("BgColor", battery.batterySubColor);

		final Intent intent = new Intent(battery.getBaseContext(), ColorPicker.class);
		intent.putExtras(bundle);

		// Request code 20 marks the returned color as the secondary battery color.
		battery.startActivityForResult(intent, battery.subColorRequest);
	}
}
