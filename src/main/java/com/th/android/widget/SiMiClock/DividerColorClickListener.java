package com.th.android.widget.SiMiClock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

// Opens the color picker with the current divider color and a request
// code of 90.
final class DividerColorClickListener implements View.OnClickListener
{
	private Settings settings;
	
	DividerColorClickListener(Settings settings)
	{
		this.settings = settings;
	}
	
	@Override
	public final void onClick(View v)
	{
		final Bundle bundle = new Bundle();
		// "BgColor" carries whichever color is edited; ColorPickerSaveListener returns its choice
		// under the same key.
		bundle.putInt("BgColor", settings.dividerColor);

		final Intent intent = new Intent(settings.getBaseContext(), ColorPicker.class);
		intent.putExtras(bundle);

		// Request code 90 marks the returned color as the divider color.
		settings.startActivityForResult(intent, settings.dividerColorRequest);
	}
}
