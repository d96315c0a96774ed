package com.th.android.widget.SiMiClock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

// Opens the color picker with the current date text color and a request
// code of 115.
final class DateColorClickListener implements View.OnClickListener
{
	private Settings settings;
	
	DateColorClickListener(Settings settings)
	{
		this.settings = settings;
	}
	
	@Override
	public final void onClick(View v)
	{
		final Bundle bundle = new Bundle();
		// The picker starts from the current date text color, sent under the shared "BgColor" key.
		bundle.putInt("BgColor", settings.dateTextColor);

		final Intent intent = new Intent(settings.getBaseContext(), ColorPicker.class);
		intent.putExtras(bundle);

		// Request code 115 marks the returned color as the date text color.
		settings.startActivityForResult(intent, settings.dateColorRequest);
	}
}
