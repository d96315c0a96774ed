package com.th.android.widget.SiMiClock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

// Opens the color picker with the current text color and a request
// code of 110.
final class TextColorClickListener implements View.OnClickListener
{
	private Settings settings;
	
	TextColorClickListener(Settings settings)
	{
		this.settings = settings;
	}
	
	@Override
	public final void onClick(View v)
	{
		final Bundle bundle = new Bundle();
		// The picker starts from the current text color, sent under the shared "BgColor" key.
		bundle.putInt("BgColor", settings.textColor);

		final Intent intent = new Intent(settings.getBaseContext(), ColorPicker.class);
		intent.putExtras(bundle);

		// Request code 110 marks the returned color as the text color.
		settings.startActivityForResult(intent, settings.textColorRequest);
	}
}
