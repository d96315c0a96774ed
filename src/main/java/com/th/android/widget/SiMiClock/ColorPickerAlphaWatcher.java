package com.th.android.widget.SiMiClock;

import android.text.Editable;
import android.text.TextWatcher;

// Moves the alpha seek bar of the color picker to the typed value.
final class ColorPickerAlphaWatcher implements TextWatcher
{
	private ColorPicker picker;
	
	ColorPickerAlphaWatcher(ColorPicker picker)
	{
		this.picker = picker;
	}
	
	// This does nothing - it is required to satisfy the implementation.
	@Override
	public void afterTextChanged(Editable arg0)
	{
	}
	
	// This does nothing - it is required to satisfy the implementation.
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	// While the picker is active, parses the input (0 when invalid), caps it
	// at 255 and applies it to the seek bar.
	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
	{
		// When the picker is not active, typed text is ignored.
		if (picker.active)
		{
			int value = 0;
			try
			{
				// Empty text throws NumberFormatException, so the value stays 0.
				value = Integer.valueOf(arg0.toString());
			}
			catch (NumberFormatException e)
			{
			}
			
			// For example, "300" becomes 255, the largest channel value.
			if (value > 255)
				value = 255;

			// This watcher drives the alpha bar, as stated above.
			picker.alphaSeekBar.setProgress(value);
		}
	}
}
