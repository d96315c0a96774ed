package com.th.android.widget.SiMiClock;

import android.content.DialogInterface;

// Cancels the dialog that was clicked.
final class SettingsDialogCancelListener2 implements DialogInterface.OnClickListener
{
	private Settings settings;
	
	SettingsDialogCancelListener2(Settings settings)
	{
		this.settings = settings;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// cancel() also fires the dialog's cancel listener, unlike dismiss().
		dialog.cancel();
	}
}
