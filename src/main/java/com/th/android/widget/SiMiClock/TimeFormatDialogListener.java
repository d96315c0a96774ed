package com.th.android.widget.SiMiClock;

import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;

// Handles a click from a dialog that is used to choose from a list of
// time formats.  The first entry opens the custom time format screen.
final class TimeFormatDialogListener implements DialogInterface.OnClickListener
{
	private final String[] choices;
	private Settings settings;
	
	TimeFormatDialogListener(Settings settings, String[] choices)
	{
		this.settings = settings;
		this.choices = choices;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int item)
	{
		// Position 0 is never stored as a mode; it only opens the custom editor.
		if (item == 0)
		{
			final Intent i = new Intent(settings.getBaseContext(), SettingsTime.class);

			// Pass along our app widget ID.
			i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, settings.appWidgetId);

			// Request code 190 marks the result as a custom time format.
			settings.startActivityForResult(i, settings.timeFormatRequest);
		}
		else
		{
			// The mode is the list position; item must also be a valid index into choices.
			settings.timeFormatMode = item;
			settings.timeFormatText.setText(choices[item]);
			settings.updateTimeViews();
		}
	}
}
