/*
 * Keeps Settings.dateSize in step with the date-size text field and refreshes the time preview on
 * every edit.
 */
package com.th.android.widget.SiMiClock;

import android.text.Editable;
import android.text.TextWatcher;

final class DateSizeWatcher implements TextWatcher
{
	private Settings settings = null;
	DateSizeWatcher(final Settings s)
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
		// Blank input leaves the previous size unchanged. Text that fails to parse, such as
		// "1.2.3", resets the size to 10.
		if (!settings.dateSizeEdit.getText().toString().trim().equals(""))
		{
			try
			{
				settings.dateSize = Float.parseFloat(settings.dateSizeEdit.getText().toString());
			}
			catch (final NumberFormatException nfe)
			{
				settings.dateSize = 10;
			}
		}
		// This runs even when the field is blank, so the preview redraws with the unchanged size.
		settings.updateTimeViews();
	}
}
