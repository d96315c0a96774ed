/*
 * Settings screen for a widget's hour and minute SimpleDateFormat patterns and an AM/PM flag.
 * onCreate reads the widget id, hands this activity to the listener objects for the buttons, and
 * loads the stored patterns and flag from the "SiMiClockWidget" preferences under keys ending in
 * the widget id. formatCurrentTime renders the current time with a given pattern and returns an
 * error text instead of throwing, so a pattern can be previewed before it is stored.
 */
package com.th.android.widget.SiMiClock;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SettingsTime extends Activity
{
	private Button testFormatButton;
	/** Cancel button. */
	private LinearLayout cancelButton;
	/** Ok button. */
	private LinearLayout okButton;
	private int widgetId;
	EditText hourFormatEdit;
	EditText minutesFormatEdit;
	TextView hourResultView;
	TextView minuteResultView;
	private LinearLayout amPmButton;
	ImageView amPmCheckbox;
	Boolean showAmPm = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingstime);
		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
		}

		Intent resultValue = new Intent();
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
				widgetId);
		// Cancel is preset as the result, so leaving without saving reports RESULT_CANCELED with
		// the widget id.
		setResult(RESULT_CANCELED, resultValue);

		cancelButton = (LinearLayout) findViewById(R.id.btnCancel);
		okButton = (LinearLayout) findViewById(R.id.btnOk);
		testFormatButton = (Button) findViewById(R.id.btnTestDateFormat);
		hourFormatEdit = (EditText) findViewById(R.id.flagTimeHourFormat);
		minutesFormatEdit = (EditText) findViewById(R.id.flagTimeMinutesFormat);
		hourResultView = (TextView) findViewById(R.id.resultTimeHoursFormat);
		minuteResultView = (TextView) findViewById(R.id.resultTimeMinutesFormat);
		amPmButton = (LinearLayout) findViewById(R.id.flagShowAMPM);
		amPmCheckbox = (ImageView) findViewById(R.id.flagShowAMPMCb);

		amPmButton.setOnClickListener (new AmPmToggleListener(this));
		cancelButton.setOnClickListener(new SettingsTimeCloseListener(this));
		okButton.setOnClickListener(new TimeFormatSaveListener(this));
		testFormatButton.setOnClickListener(new TimeFormatPreviewClickListener(this));

		SharedPreferences prefs = getSharedPreferences(
				"SiMiClockWidget", MODE_PRIVATE);

		// Shows empty text when no pattern is stored for this widget.
		hourFormatEdit.setText(prefs.getString("TimeFormatHours" + widgetId, ""));
		minutesFormatEdit.setText(prefs.getString("TimeFormatMinutes" + widgetId, ""));

		// Defaults to false when unset; the flag only chooses which checkbox image is shown.
		showAmPm = prefs.getBoolean("TimeFormatShowAmPm"+widgetId, false);
		if(showAmPm)
		{
			amPmCheckbox.setImageResource(R.drawable.settingsbtncheckboxon);
		}
		else
		{
			amPmCheckbox.setImageResource(R.drawable.settingsbtncheckboxoff);
		}

	}

	/**
	 * Example: the pattern "HH" at 14:05 gives "14". A pattern SimpleDateFormat rejects throws
	 * IllegalArgumentException, and the exception message is returned in place of the time, or a
	 * fixed error text when the message is null.
	 */
	static String formatCurrentTime(String format)
	{
		String label;
		// Taken once, so the whole pattern formats a single instant.
		Date currentDate = new Date();
		try
		{
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			label = sdf.format(currentDate);
		}
		catch (IllegalArgumentException e)
		{
			label = e.getMessage();
			if (label == null)
				label = "Error parsing format! ";
		}
		return label;
	}
}
