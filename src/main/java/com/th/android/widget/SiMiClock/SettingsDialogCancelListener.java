/*
 * Dialog button handler that closes its dialog through cancel() whatever button fired it, never
 * touching the held settings activity.
 */
package com.th.android.widget.SiMiClock;

import android.content.DialogInterface;

// Cancels the dialog that was clicked.
final class SettingsDialogCancelListener implements DialogInterface.OnClickListener
{
	private Settings settings;
	
	SettingsDialogCancelListener(Settings settings)
	{
		this.settings = settings;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
