package com.th.android.widget.SiMiClock;

import android.content.DialogInterface;

// Handles a click from the date text style list.  The position selects
// the entry in the list of text style names.
final class DateStyleDialogListener implements DialogInterface.OnClickListener
{
	private Settings settings;
	
	DateStyleDialogListener(Settings settings)
	{
		this.settings = settings;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int item)
	{
		// The style is stored as a position, which must be a valid index into textStyleNames.
		this.settings.dateTextStyle = item;
		this.settings.textStyleDateText.setText(this.settings.textStyleNames[item]);
		// Refreshes the time views so they show the new date style.
		this.settings.updateTimeViews();
	}
}
