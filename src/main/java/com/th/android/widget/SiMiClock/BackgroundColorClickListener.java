package com.th.android.widget.SiMiClock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

// Opens the color picker with the current background color and a request
// code of 100.
final class BackgroundColorClickListener implements View.OnClickListener
{
	private Settings settings;
	
	BackgroundColorClickListener(Settings settings)
	{
		this.settings = settings;
	}
	
	@Override
	public final void onClick(View v)
	{
		final Bundle bundle = new Bundle();
		// Every color uses the "BgColor" key, so only the request code tells results apart.
		bundle.putInt("BgColor", settings.backgroundColor);

		final Intent intent = new Intent(settings.getBaseContext(), ColorPicker.class);
		intent.putExtras(bundle);

		// Request code 100 marks the returned color as the background color.
		settings.startActivityForResult(intent, settings.backgroundColorRequest);
	}
}
