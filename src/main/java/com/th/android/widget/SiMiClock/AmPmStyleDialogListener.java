package com.th.android.widget.SiMiClock;

import android.content.DialogInterface;

// Handles a click from the AM/PM text style list.  The position selects
// the entry in the list of text style names.
final class AmPmStyleDialogListener implements DialogInterface.OnClickListener
{
	private Settings settings;
	
	AmPmStyleDialogListener(Settings settings)
	{
		this.settings = settings;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int item)
	{
		// The style is stored as a position, which must be a valid index into textStyleNames.
		this.settings.amPmTextStyle = item;
		this.settings.textStyleAmPmText.setText(this.settings.textStyleNames[item]);
		// Refreshes the time views so they show the new AM/PM style.
		this.settings.updateTimeViews();
	}
}
