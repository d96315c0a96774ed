package com.th.android.widget.SiMiClock;

import android.content.DialogInterface;

// Handles a click from the time text style list.  The position selects
// the entry in the list of text style names.
final class TimeStyleDialogListener implements DialogInterface.OnClickListener
{
	private Settings settings;
	
	TimeStyleDialogListener(Settings settings)
	{
		this.settings = settings;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int item)
	{
		// The style is stored as a position, which must be a valid index into textStyleNames.
		this.settings.timeTextStyle = item;
		this.settings.textStyleTimeText.setText(this.settings.textStyleNames[item]);		
		// Refreshes the time views so they show the new time style.
		this.settings.updateTimeViews();
	}
}
