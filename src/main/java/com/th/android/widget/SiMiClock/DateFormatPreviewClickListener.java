/*
 * Previews a date pattern the user typed by formatting the current time with it. The result, or
 * the error text, is shown in dateFormatResult.
 */
package com.th.android.widget.SiMiClock;

import android.view.View;
import android.view.View.OnClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;

final class DateFormatPreviewClickListener implements OnClickListener {
	private SettingsDate dateSettings;
	DateFormatPreviewClickListener(SettingsDate parent){
		dateSettings=parent;
	}
	public final void onClick(View v) {
		SimpleDateFormat formatter;
		String now;
		try {
			formatter = new SimpleDateFormat(dateSettings.dateFormatText.getText().toString());
			now = formatter.format(new Date());
		} catch (IllegalArgumentException e) {
			// An illegal pattern letter such as "q" throws here. Its message is shown instead,
			// with a fixed fallback when the message is null.
			now = e.getMessage();
			if (now == null) {
				now = "Error parsing format! ";
			}
		}
		dateSettings.dateFormatResult.setText(now);
	}
}
