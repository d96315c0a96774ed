/*
 * Click handler that lists the time format strings from resources in a dialog and passes the
 * chosen index, with the same array, to TimeFormatDialogListener. Unlike the date picker, the
 * entries are shown raw rather than rendered with the current time.
 */
package com.th.android.widget.SiMiClock;

import android.view.View;

final class TimeFormatClickListener implements View.OnClickListener {
	private Settings settings = null;
	TimeFormatClickListener(final Settings s)
	{
		settings = s;
	}

	@Override
	public final void onClick(final View v) {
		final String [] arr = settings.getResources().getStringArray(R.array.timeFormats); 
		final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(settings);
        builder.setTitle("Выбор формата времени");      
        builder.setItems(arr, new TimeFormatDialogListener(settings, arr));
        builder.show();
	}
}
