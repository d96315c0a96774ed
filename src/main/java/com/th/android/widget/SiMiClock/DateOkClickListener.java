/*
 * Closes the date format screen and hands the typed pattern back to the activity that started it
 * for a result.
 */
package com.th.android.widget.SiMiClock;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class DateOkClickListener implements OnClickListener {
	private SettingsDate dateSettings;
	DateOkClickListener(SettingsDate parent){
		dateSettings=parent;
	}
	/**
	 * Returns the typed pattern under "DateFormat"; Settings reads it for request code 180.
	 */
	public final void onClick(View v) {
		Intent result = new Intent();
		result.putExtra("DateFormat", dateSettings.dateFormatText.getText().toString());
		// The result has to be set before finish(), because finish delivers it to the caller.
		dateSettings.setResult(Activity.RESULT_OK, result);
		dateSettings.finish();
	}
}
