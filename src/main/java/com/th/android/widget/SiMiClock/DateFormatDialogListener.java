package com.th.android.widget.SiMiClock;

import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;

// Handles a click from the date format selection list.
final class DateFormatDialogListener implements DialogInterface.OnClickListener
{
	private final String[] choices;
	private Settings settings;
	
	DateFormatDialogListener(Settings settings, String[] choices)
	{
		this.settings = settings;
		this.choices = choices;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int item)
	{
		// If the first position in the array is selected then that is our
		// cue to kick the custom date format intent off to give the user a
		// chance to specify their own date format.
		if (item == 0)
		{
			// Position 0 is never stored as a format; it only opens the custom editor.
			final Intent i = new Intent(this.settings.getBaseContext(), SettingsDate.class);

			// Pass along our app widget ID.
			i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, this.settings.appWidgetId);

			// Request code 180 marks the result as a custom date format.
			this.settings.startActivityForResult(i, this.settings.dateFormatRequest);
		}
		// Otherwise, we update our text view and configure the current time
		// views to show the new format.
		else
		{
			// The chosen string is stored first, before the label and previews are refreshed; item
			// must be a valid index into choices.
			this.settings.dateFormat = choices[item];
			this.settings.dateFormatText.setText(Settings.formatDate(this.settings.dateFormat));
			Settings.clearUserDateFormat(this.settings);
			this.settings.updateTimeViews();
		}
	}
}
