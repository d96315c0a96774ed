package com.th.android.widget.SiMiClock;

import android.view.View;

// Handles a click on the cancel button of the color picker.  We just
// simply finish this activity without returning a color value.
final class ColorPickerCancelListener implements View.OnClickListener
{
	private ColorPicker picker;
	
	ColorPickerCancelListener(ColorPicker picker)
	{
		this.picker = picker;
	}
	
	@Override
	public final void onClick(View v)
	{
		// No setResult is called, so the caller gets RESULT_CANCELED and keeps its color.
		this.picker.finish();
	}
}
