/*
 * Handles taps on the alarm checkbox in Settings. It writes the flag and the image directly onto
 * the Settings instance it was given.
 */
package com.th.android.widget.SiMiClock;

import android.view.View;

final class AlarmToggleListener implements View.OnClickListener {
	private Settings settings = null;
	AlarmToggleListener(final Settings s)
	{
		settings = s;
	}

	@Override
	public final void onClick(final View v) {
		// Flips showAlarm, keeps its checkbox image in step, then refreshes the preview.
		if (settings.showAlarm)
		{
			settings.showAlarm = false;
			settings.showAlarmCheckbox.setImageResource(R.drawable.settingsbtncheckboxoff);
		}
		else
		{
			settings.showAlarm = true;
			settings.showAlarmCheckbox.setImageResource(R.drawable.settingsbtncheckboxon);
		}  
		// This runs after the flag is set, so the preview reads the new value.
		settings.updateTimeViews();
	}
}
