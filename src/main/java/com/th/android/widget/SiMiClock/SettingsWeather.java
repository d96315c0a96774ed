/*
 * Settings screen for a widget's weather display. It covers location by city and country or by
 * device location, temperature unit, refresh interval, three text colours, and show flags for
 * weather and city. onCreate reads the widget id and widget type from the intent, creates a
 * WeatherFetcher bound to this activity, and passes this activity to a listener object for each
 * control. It then loads stored values from the "SiMiClockWidget" preferences into fields and
 * views. Colour picks return through onActivityResult, told apart by request code, and
 * saveSettings persists the fields and edit texts.
 */
package com.th.android.widget.SiMiClock;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.th.android.widget.SiMiClock.weather.WeatherFetcher;

public class SettingsWeather extends Activity
{
	/**
	 * The three request codes let one onActivityResult tell which colour the picker returned, so
	 * they must stay distinct.
	 */
	final int textColorRequestCode = 10;
	final int locationColorRequestCode = 15;
	final int weatherColorRequestCode = 20;
	private LinearLayout okButton;
	private LinearLayout cancelButton;
	private Button testLocationButton;
	EditText countryEdit;
	/**
	 * Location identifier kept as a string. It is "-1" when nothing is stored, and saveSettings
	 * writes whatever value it holds.
	 */
	String woeid;
	EditText cityEdit;
	TextView locationResult1;
	TextView locationResult2;
	TextView temperatureUnitText;
	private LinearLayout temperatureUnitButton;
	/**
	 * A value of 1 selects the Celsius label in onCreate; any other value, including the default
	 * 0, selects the Fahrenheit label.
	 */
	int temperatureUnit = 0;
	EditText updateIntervalEdit;
	private LinearLayout useGpsButton;
	ImageView useGpsCheckbox;
	/**
	 * When true, onCreate hides the fixed city/country layout and shows the GPS checkbox as on.
	 */
	boolean locationAware;
	WeatherFetcher locator;
	LinearLayout fixedLocationLayout;
	int widgetId;
	private LinearLayout textColorButton;
	private LinearLayout weatherColorButton;
	int textColor;
	int weatherColor;
	int locationTextColor;
	private LinearLayout showWeatherButton;
	ImageView showWeatherCheckbox;
	private LinearLayout showCityButton;
	ImageView showCityCheckbox;
	boolean displayWeather;
	boolean displayWeatherLocation;
	private LinearLayout textShadowButton;
	private LinearLayout locationColorButton;
	private LinearLayout locationShadowButton;
	/**
	 * Read from the "widgetType" extra. A value of 2 forces displayWeather on regardless of the
	 * stored flag.
	 */
	int widgetType = 0;

	/**
	 * City and country are read straight from the edit texts instead of from fields. Keys are the
	 * setting name plus widgetId, matching the reads in onCreate, and commit writes synchronously.
	 */
	static void saveSettings(SettingsWeather activity)
	{
		SharedPreferences.Editor editor = activity.getSharedPreferences(
				"SiMiClockWidget", MODE_PRIVATE).edit();
		editor.putInt("TemperatureUnit" + activity.widgetId, activity.temperatureUnit);
		editor.putString("wCity" + activity.widgetId, activity.cityEdit.getText().toString());
		editor.putString("wCountry" + activity.widgetId, activity.countryEdit.getText().toString());
		editor.putString("wWoeid" + activity.widgetId, activity.woeid);
		int interval = 3;
		try
		{
			// Integer.valueOf also accepts zero and negatives, so "-1" is stored as -1. Only a
			// parse failure, such as "" or "2.5", keeps the default 3.
			interval = Integer.valueOf(activity.updateIntervalEdit.getText().toString());
		}
		catch (Exception e)
		{
			// keep the default interval when the field is not a number
		}
		editor.putInt("wInterval" + activity.widgetId, interval);
		// Reset to 0 on every save, whatever value was stored before.
		editor.putLong("wNextRefresh" + activity.widgetId, 0L);
		editor.putBoolean("wLocationAware" + activity.widgetId, activity.locationAware);
		editor.putInt("wTColor" + activity.widgetId, activity.textColor);
		editor.putInt("wWColor" + activity.widgetId, activity.weatherColor);
		editor.putInt("wTLColor" + activity.widgetId, activity.locationTextColor);
		editor.putBoolean("DisplayWeather" + activity.widgetId, activity.displayWeather);
		editor.putBoolean("DisplayWeatherLocation" + activity.widgetId, activity.displayWeatherLocation);
		editor.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Each case updates its colour only on RESULT_OK, so a cancelled pick keeps the colour
		// loaded in onCreate or from an earlier pick.
		switch (requestCode)
		{
			case (textColorRequestCode):
			{
				if (resultCode == Activity.RESULT_OK)
				{
					textColor = data.getExtras().getInt("BgColor");
				}
				break;
			}
			case (locationColorRequestCode):
			{
				if (resultCode == Activity.RESULT_OK)
				{
					locationTextColor = data.getExtras().getInt("BgColor");
				}
				break;
			}
			case (weatherColorRequestCode):
			{
				if (resultCode == Activity.RESULT_OK)
				{
					weatherColor = data.getExtras().getInt("BgColor");
				}
				break;
			}
		}
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		setContentView(R.layout.settingsweather);
		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
			// Without extras, widgetType stays 0 and widgetId keeps its field default 0.
			widgetType = extras.getInt("widgetType", 0);
			
		}

		Intent resultValue = new Intent();
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
				widgetId);
		// Cancel is preset as the result, so backing out without saving reports RESULT_CANCELED
		// with the widget id.
		setResult(RESULT_CANCELED, resultValue);

		// Created before the views are looked up, with this activity as its argument.
		locator = new WeatherFetcher(this);
		okButton = (LinearLayout) findViewById(R.id.btnOk);
		cancelButton = (LinearLayout) findViewById(R.id.btnCancel);
		testLocationButton = (Button) findViewById(R.id.btnTestLocation);
		countryEdit = (EditText) findViewById(R.id.etCountry);
		cityEdit = (EditText) findViewById(R.id.etCity);
		locationResult1 = (TextView) findViewById(R.id.tvTestLocation1);
		locationResult2 = (TextView) findViewById(R.id.tvTestLocation2);
		temperatureUnitText = (TextView) findViewById(R.id.flagTemperatureUnitText);
		temperatureUnitButton = (LinearLayout) findViewById(R.id.flagTemperatureUnit);
		updateIntervalEdit = (EditText) findViewById(R.id.flagUpdateEdit);
		useGpsButton = (LinearLayout) findViewById(R.id.flagUseGps);
		useGpsCheckbox = (ImageView) findViewById(R.id.flagUseGpsCb);
		fixedLocationLayout = (LinearLayout) findViewById(R.id.gFixedLocation);
		textColorButton = (LinearLayout) findViewById(R.id.flagColorText);
		weatherColorButton = (LinearLayout) findViewById(R.id.flagColorWeather);
		showWeatherButton = (LinearLayout) findViewById(R.id.flagShowWeather);
		showWeatherCheckbox = (ImageView) findViewById(R.id.flagShowWeatherCb);
		showWeatherCheckbox.setImageResource(R.drawable.settingsbtncheckboxoff);
		showCityButton = (LinearLayout) findViewById(R.id.flagShowCity);
		showCityCheckbox = (ImageView) findViewById(R.id.flagShowCityCb);
		showCityCheckbox.setImageResource(R.drawable.settingsbtncheckboxoff);
		textShadowButton = (LinearLayout) findViewById(R.id.flagTextShadowWeather);
		locationColorButton = (LinearLayout) findViewById(R.id.flagColorLocationText);
		locationShadowButton = (LinearLayout) findViewById(R.id.flagLocationTextShadowWeather);

		testLocationButton.setOnClickListener(new WeatherTestClickListener(this));
		temperatureUnitButton.setOnClickListener(new WeatherUnitClickListener(this));
		useGpsButton.setOnClickListener(new GpsToggleListener(this)); 
		showWeatherButton.setOnClickListener(new WeatherToggleListener(this)); 
		showCityButton.setOnClickListener(new CityToggleListener(this));
		cancelButton.setOnClickListener(new WeatherCancelListener(this));
		okButton.setOnClickListener(new WeatherSaveClickListener(this));
		textColorButton.setOnClickListener(new WeatherTextColorClickListener(this));
		weatherColorButton.setOnClickListener(new WeatherColorClickListener(this)); 
		textShadowButton.setOnClickListener(new WeatherTextShadowListener(this));
		locationShadowButton.setOnClickListener(new WeatherLocationTextShadowListener(this)); 
		locationColorButton.setOnClickListener(new LocationColorClickListener(this));

		SharedPreferences prefs = getSharedPreferences(
				"SiMiClockWidget", MODE_PRIVATE);

		// The unit defaults to 0, which gets the Fahrenheit label below.
		temperatureUnit = prefs.getInt("TemperatureUnit" + widgetId, 0);
		if(temperatureUnit == 1)
		{
			temperatureUnitText.setText("Единицы измерения: градусы по Цельсию");
		}
		else
		{
			temperatureUnitText.setText("Единицы измерения: градусы по Фаренгейту");
		}
		cityEdit.setText(prefs.getString("wCity" + widgetId, ""));
		countryEdit.setText(prefs.getString("wCountry" + widgetId, ""));
		// "-1" is the value used when no identifier has been stored for this widget.
		woeid = prefs.getString("wWoeid" + widgetId, "-1");
		// The interval defaults to 3 and is shown as text, e.g. "3".
		updateIntervalEdit.setText(String.valueOf(prefs.getInt("wInterval" + widgetId, 3)));
		locationAware = prefs.getBoolean("wLocationAware" + widgetId, false);
		// All three colours default to opaque white.
		textColor =  prefs.getInt("wTColor" + widgetId,
				Color.parseColor("#FFFFFFFF"));
		weatherColor =  prefs.getInt("wWColor" + widgetId,
				Color.parseColor("#FFFFFFFF"));
		locationTextColor =  prefs.getInt("wTLColor" + widgetId,
				Color.parseColor("#FFFFFFFF"));

		// Device-location mode hides the manual city/country group; otherwise the group is made
		// visible.
		if (locationAware)
		{
			useGpsCheckbox.setImageResource(R.drawable.settingsbtncheckboxon);
			fixedLocationLayout.setVisibility(View.GONE);
		}
		else
		{
			useGpsCheckbox.setImageResource(R.drawable.settingsbtncheckboxoff);
			fixedLocationLayout.setVisibility(View.VISIBLE);
		}
		
		// For widget type 2 the stored flag is never read, so a save without toggling stores true.
		if (widgetType == 2)
		{
			displayWeather = true;
		}
		else
		{
			displayWeather = prefs.getBoolean("DisplayWeather" + widgetId, false);
		}
			
		if (displayWeather)
		{
			showWeatherCheckbox.setImageResource(R.drawable.settingsbtncheckboxon);
		}
		else
		{
			showWeatherCheckbox.setImageResource(R.drawable.settingsbtncheckboxoff);
		}

		// The city display flag defaults to false when unset.
		displayWeatherLocation = prefs.getBoolean("DisplayWeatherLocation" + widgetId, false);
		if (displayWeatherLocation)
		{
			showCityCheckbox.setImageResource(R.drawable.settingsbtncheckboxon);
		}
		else
		{
			showCityCheckbox.setImageResource(R.drawable.settingsbtncheckboxoff);
		}

	}

	/**
	 * Created while the activity is constructed, so it is bound to the looper of the thread that
	 * constructs the activity.
	 */
	Handler handler = new Handler();

	/**
	 * Built from this activity at field initialisation; onCreate does not post it itself.
	 */
	protected Runnable updateRunnable =
		new LocationResultRunnable(this);
}
