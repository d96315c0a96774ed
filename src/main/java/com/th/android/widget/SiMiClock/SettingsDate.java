/*
 * Edits the date format of one widget. It reads the widget id from the intent, presets a cancelled
 * result, fills the edit field with the stored format for that widget and wires cancel, save and
 * preview buttons to listeners bound to this activity. The field and result view are
 * package-visible so those listeners can read the pattern and show a preview.
 */
package com.th.android.widget.SiMiClock;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SettingsDate extends Activity{
    private int appWidgetId;
    private LinearLayout okButton;
    private LinearLayout cancelButton;
    private Button testDateFormatButton;
    EditText dateFormatText;
    TextView dateFormatResult;

    @Override
    public void onCreate(Bundle savedInstanceState){
	super.onCreate(savedInstanceState);
	setContentView(R.layout.settingsdate);

	// get appwidgetid from intent
        Bundle extras = getIntent().getExtras();
        if (extras != null){
            // With no extras the id stays 0; with extras but no id it becomes
            // INVALID_APPWIDGET_ID.
            appWidgetId = extras.getInt(
            				AppWidgetManager.EXTRA_APPWIDGET_ID, 
            				AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        
	// cancel activity before ever doing anything
        Intent cancelResultValue = new Intent();
        cancelResultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Leaving before saving therefore reports cancellation, carrying the widget id.
        setResult(RESULT_CANCELED, cancelResultValue);

	// cancel & done button
	okButton = (LinearLayout) findViewById(R.id.btnOk);
        cancelButton = (LinearLayout) findViewById(R.id.btnCancel);
        testDateFormatButton = (Button) findViewById(R.id.btnTestDateFormat);
        dateFormatText = (EditText) findViewById(R.id.flagDateFormat);
        dateFormatResult = (TextView) findViewById(R.id.resultDateFormat);

	// assign cancel listener
        cancelButton.setOnClickListener(new CloseDateClickListener(this));
        okButton.setOnClickListener(new DateOkClickListener(this));
        testDateFormatButton.setOnClickListener(new DateFormatPreviewClickListener(this));

	// retrieve stored default format from settings
        SharedPreferences settings = getSharedPreferences("SiMiClockWidget", Context.MODE_PRIVATE);
        // Looked up under "DateFormat" plus the widget id, for example "DateFormat7". A fixed
        // default pattern is used when nothing is stored for this widget.
        String df = settings.getString("DateFormat" + appWidgetId, "EEEE, MMMM dd"); 
        dateFormatText.setText(df);
    }
}
