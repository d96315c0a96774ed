/*
 * Previews the custom time format screen: each click formats the current time with the hour and
 * minute format fields and shows each result.
 */
package com.th.android.widget.SiMiClock;

import android.view.View;

// Shows a preview of the entered hour and minute formats.
final class TimeFormatPreviewClickListener implements View.OnClickListener
{
	private SettingsTime time;
	
	TimeFormatPreviewClickListener(SettingsTime time)
	{
		this.time = time;
	}
	
	@Override
	public final void onClick(View v)
	{
		// The raw field text, untrimmed, is formatted here, the same strings
		// TimeFormatSaveListener returns.
		time.hourResultView.setText("Hours: " + SettingsTime.formatCurrentTime(time.hourFormatEdit.getText().toString()));
		time.minuteResultView.setText("Minutes: " + SettingsTime.formatCurrentTime(time.minutesFormatEdit.getText().toString()));
	}
}
