package com.th.android.widget.SiMiClock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

// Handles a click on the save button of the color picker.  We build the
// color from the alpha, red, green and blue seek bars and return it as
// this activity's result.
final class ColorPickerSaveListener implements View.OnClickListener
{
	private ColorPicker picker;
	
	ColorPickerSaveListener(ColorPicker picker)
	{
		this.picker = picker;
	}
	
	@Override
	public final void onClick(View v)
	{
		final Bundle bundle = new Bundle();
		// Each bar gives 0–255. For example, alpha 255, red 255, green 0 and blue 0 pack to
		// 0xFFFF0000, opaque red.
		bundle.putInt("BgColor", Color.argb(picker.alphaSeekBar.getProgress(), picker.redSeekBar.getProgress(), picker.greenSeekBar.getProgress(), picker.blueSeekBar.getProgress()));

		// We create a new return intent, add in the information in the form of an extra,
		// then finish this activity.
		final Intent resultValue = new Intent();
		resultValue.putExtras(bundle);
		// The color goes back under "BgColor", the same key the requesting screens send.
		picker.setResult(Activity.RESULT_OK, resultValue);
		
		picker.finish();
	}
}
