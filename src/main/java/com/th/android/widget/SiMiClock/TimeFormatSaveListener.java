package com.th.android.widget.SiMiClock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

// Puts the entered time formatting information into an intent, returns
// it as this activity's result and finishes.
final class TimeFormatSaveListener implements View.OnClickListener
{
	private SettingsTime time;
	
	TimeFormatSaveListener(SettingsTime time)
	{
		this.time = time;
	}
	
	@Override
	public final void onClick(View v)
	{
		// The raw format strings are returned, not the formatted previews.
		final Bundle bundle = new Bundle();
		bundle.putString("TimeFormatHour", time.hourFormatEdit.getText().toString());
		bundle.putString("TimeFormatMinute", time.minutesFormatEdit.getText().toString());
		// The AM/PM flag is sent as it stands now, whether or not the user changed it.
		bundle.putBoolean("TimeFormatAMPM", time.showAmPm);
		final Intent intent = new Intent();
		intent.putExtras(bundle);
		time.setResult(Activity.RESULT_OK, intent);
		// Finish only after setResult, so the caller receives this intent.
		time.finish();
	}
}
