/*
 * Click handler that shows a dialog of date formats and passes the chosen index, together with the
 * raw pattern array, to DateFormatDialogListener.
 */
package com.th.android.widget.SiMiClock;

import android.view.View;

import java.util.Date;

final class DateFormatClickListener implements View.OnClickListener {
	private Settings settings = null;
	DateFormatClickListener(final Settings s)
	{
		settings = s;
	}

	@Override
	public final void onClick(final View v) {
		final String [] pref = settings.getResources().getStringArray(R.array.dateFormats); 
		final String [] dateFormats = new String[pref.length];
		dateFormats[0] = pref[0];
		// Entry 0 is shown as it is. Every later pattern is rendered with the current date so the
		// user sees a sample, while the listener still receives the raw patterns in pref.
		for (int i = 1; i<pref.length; i++)
		{
			dateFormats[i] = (String) android.text.format.DateFormat.format(pref[i], new Date());
		}
		final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(settings);
        builder.setTitle("Выбор формата даты");      
        builder.setItems(dateFormats, new DateFormatDialogListener(settings, pref));
        builder.show();
	}
}
