/*
 * Exports all settings when the dialog button is pressed and reports the outcome in a long toast.
 * Only an IOException from exportSettings is caught; other failures propagate.
 */
package com.th.android.widget.SiMiClock;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.IOException;

final class SaveSettingsClickListener implements DialogInterface.OnClickListener {
	private Settings settings;
	SaveSettingsClickListener(Settings parent){
		settings=parent;
	}
	public final void onClick(DialogInterface dialog, int whichButton) {
		try {
			Settings.exportSettings(settings);
			Toast.makeText(settings, "Settings have been saved.",
					Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			Toast.makeText(settings, "ERROR saving settings.",
			Toast.LENGTH_LONG).show();
		}
	}
}
