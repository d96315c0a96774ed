package com.th.android.widget.SiMiClock;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.IOException;

// Handles the confirmation of loading previously saved settings.
final class SettingsLoadDialogListener implements DialogInterface.OnClickListener
{
	private Settings settings;
	
	SettingsLoadDialogListener(Settings settings)
	{
		this.settings = settings;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		try
		{
			// Inflate settings from the saved file, then load the
			// contents of these inflated settings so they can be used.
			Settings.importSettings(this.settings);
			// Runs only if inflating succeeded; an IOException skips it and shows the error toast.
			this.settings.loadPreferences();
			Toast.makeText(this.settings, "Settings have been loaded.", Toast.LENGTH_LONG).show();
		}
		catch (IOException e)
		{
			// Only an IOException is caught; the settings already in place are kept.
			Toast.makeText(this.settings, "ERROR loading settings.", Toast.LENGTH_LONG).show();
		}
	}
}
