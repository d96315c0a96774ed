/*
 * Keeps Settings.timeSize in step with the time-size text field and refreshes the time preview on
 * every edit.
 */
package com.th.android.widget.SiMiClock;

import android.text.Editable;
import android.text.TextWatcher;

final class TimeSizeWatcher implements TextWatcher
{
	private Settings settings = null;
	TimeSizeWatcher(final Settings s)
	{
		settings = s;
	}

	@Override
	public final void afterTextChanged(final Editable s) {
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before, final int count)
	{
		// Blank input leaves the previous size unchanged. Text that fails to parse, such as "4,6",
		// resets the size to 46.
		if (!settings.timeSizeEdit.getText().toString().trim().equals(""))
		{
			try
			{
				settings.timeSize = Float.parseFloat(settings.timeSizeEdit.getText().toString());
			}
			catch (final NumberFormatException nfe)
			{
				settings.timeSize = 46;
			}
		}
		// This runs even when the field is blank, so the preview redraws with the unchanged size.
		settings.updateTimeViews();
	}
}
