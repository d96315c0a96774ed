/*
 * Settings screen that edits one text-shadow configuration for a single widget: an on/off flag,
 * blur radius, x and y offsets and colour, kept in the shared "SiMiClockWidget" preferences.
 * onCreate reads the widget id and a key suffix from the launching intent and wires click and
 * text-change listener objects, each of which receives this activity. It then loads the stored
 * values into the package-visible fields and the views. The listener objects and the colour picker
 * result change those fields, and saveSettings writes them back under the same composite keys.
 */
package com.th.android.widget.SiMiClock;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SettingsTextShadow extends Activity
{
	int widgetId;
	/**
	 * Request code for launching the colour picker; onActivityResult matches on it to know the
	 * returned colour is the shadow colour.
	 */
	final int colorRequestCode = 10;
	private LinearLayout okButton;
	private LinearLayout cancelButton;
	private LinearLayout useShadowButton;
	ImageView useShadowCheckbox;
	EditText radiusEdit;
	EditText dxEdit;
	EditText dyEdit;
	private LinearLayout colorButton;

	boolean shadowShow;
	Float shadowRadius;
	Float shadowDx;
	Float shadowDy;
	int shadowColor;
	/**
	 * Placed between the setting name and the widget id in every key, so one widget can hold
	 * several shadow configurations, e.g. "ShadowRadius" + suffix + 12.
	 */
	String suffix = "";

	/**
	 * Writes the five fields under keys of the form name + suffix + widgetId, matching the reads
	 * in onCreate. The Float fields are unboxed here, so they must already be set, which onCreate
	 * does. commit writes synchronously before returning.
	 */
	static void saveSettings(SettingsTextShadow activity)
	{
		SharedPreferences.Editor editor = activity.getSharedPreferences(
				"SiMiClockWidget", MODE_PRIVATE).edit();
		editor.putBoolean("ShadowShow" + activity.suffix + activity.widgetId, activity.shadowShow);
		editor.putFloat("ShadowRadius" + activity.suffix + activity.widgetId, activity.shadowRadius);
		editor.putFloat("ShadowDx" + activity.suffix + activity.widgetId, activity.shadowDx);
		editor.putFloat("ShadowDy" + activity.suffix + activity.widgetId, activity.shadowDy);
		editor.putInt("ShadowColor" + activity.suffix + activity.widgetId, activity.shadowColor);
		editor.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			case (colorRequestCode):
			{
				if (resultCode == Activity.RESULT_OK)
				{
					// The picker hands back its choice in the "BgColor" extra; a cancelled pick
					// leaves the previous colour unchanged.
					shadowColor = data.getExtras().getInt("BgColor");
				}
				break;
			}
		}
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		setContentView(R.layout.settingstextshadow);
		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);

			suffix = extras.getString("Sufix");
		}

		Intent resultValue = new Intent();
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
				widgetId);
		// Cancel is preset as the result, so leaving without saving reports RESULT_CANCELED along
		// with the widget id.
		setResult(RESULT_CANCELED, resultValue);

		okButton = (LinearLayout) findViewById(R.id.btnOk);
		cancelButton = (LinearLayout) findViewById(R.id.btnCancel);
		useShadowButton = (LinearLayout) findViewById(R.id.useTextShadow);
		useShadowCheckbox = (ImageView) findViewById(R.id.useTextShadowCb);
		useShadowCheckbox.setImageResource(R.drawable.settingsbtncheckboxoff);
		radiusEdit = (EditText) findViewById(R.id.shadowRadiusEdit);
		dxEdit = (EditText) findViewById(R.id.shadowDxEdit);
		dyEdit = (EditText) findViewById(R.id.shadowDyEdit);
		colorButton = (LinearLayout) findViewById(R.id.shadowColor);

		useShadowButton.setOnClickListener(new ShadowToggleListener(this));
		cancelButton.setOnClickListener(new ShadowCancelListener(this)); 
		okButton.setOnClickListener(new ShadowSaveListener(this));
		colorButton.setOnClickListener(new ShadowColorClickListener(this));
		radiusEdit.addTextChangedListener(new ShadowRadiusWatcher(this));
		dxEdit.addTextChangedListener(new ShadowDxWatcher(this));
		dyEdit.addTextChangedListener(new ShadowDyWatcher(this));

		SharedPreferences prefs = getSharedPreferences(
				"SiMiClockWidget", MODE_PRIVATE);

		// Defaults when nothing is stored: shadow off, radius 3, offsets 4 and 4, colour #555555.
		shadowShow = prefs.getBoolean("ShadowShow" + suffix + widgetId, false);
		shadowRadius = prefs.getFloat("ShadowRadius" + suffix + widgetId, 3);
		shadowDx = prefs.getFloat("ShadowDx" + suffix + widgetId, 4);
		shadowDy = prefs.getFloat("ShadowDy" + suffix + widgetId, 4);
		shadowColor = prefs.getInt("ShadowColor" + suffix + widgetId,
				Color.parseColor("#555555"));

		if (shadowShow)
		{
			useShadowCheckbox.setImageResource(R.drawable.settingsbtncheckboxon);
		}
		else
		{
			useShadowCheckbox.setImageResource(R.drawable.settingsbtncheckboxoff);
		}

		// The watchers are attached before these calls, so setText fires them with the loaded
		// values. String.valueOf of a Float gives text such as "3.0".
		radiusEdit.setText(String.valueOf(shadowRadius));
		dxEdit.setText(String.valueOf(shadowDx));
		dyEdit.setText(String.valueOf(shadowDy));
	}
}
