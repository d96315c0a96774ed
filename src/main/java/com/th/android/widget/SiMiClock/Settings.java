/*
 * Runs the configuration screen for one home-screen clock widget. It reads the widget id from the
 * launching intent, loads that widget's preferences into fields and mirrors them in a live preview
 * of the hour, minute, AM/PM and date text. Row listeners and sub-screens started for a result
 * change the fields, and onActivityResult stores the returned values and refreshes the preview
 * through updateTimeViews and applyColors. savePreferences writes the same fields under keys
 * suffixed with the widget id, and exportSettings and importSettings copy them to and from a file
 * on external storage through PrefsBackup. The provider's initial layout decides which setting
 * groups are shown and the widgetType that is saved.
 */
package com.th.android.widget.SiMiClock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.th.android.widget.SiMiClock.util.PrefsBackup;
import com.th.android.widget.SiMiClock.util.TextStyles;
import com.th.android.widget.SiMiClock.licenseclasses.LicenseCheckActivity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds every editable widget property as a field, so the listeners and the static helpers below
 * read and write this instance's state.
 */
public class Settings extends LicenseCheckActivity
{	
	// Widget type. 1 for battery indicator, 2 for weather, 0 for default.
	int widgetType = 0;
	
	// Views
	private TextView hourText, minuteText, dateText, amPmText;
	private LinearLayout containerLayout, lineLayout;	
	
	// Control views (rows)
	private LinearLayout cancelButton, okButton, aboutButton;
	private LinearLayout backgroundColorRow, dividerColorRow, textColorRow, amPmColorRow, dateTextColorRow, showDateRow, showWeekRow;
	ImageView showDateCheckbox, showWeekCheckbox;	
	private LinearLayout dateFormatRow;
	TextView dateFormatText;
	EditText dateSizeEdit, timeSizeEdit;
	private LinearLayout timeFormatRow;
	TextView timeFormatText;
	private LinearLayout launcherSettingsRow, weatherSettingsRow, batterySettingsRow;
	EditText hourWidthEdit;
	
	// Layouts
	private LinearLayout dateGroupLayout, timeGroupLayout, weatherGroupLayout, batteryGroupLayout, previewGroupLayout, showAlarmRow;
	ImageView showAlarmCheckbox;
	
	private LinearLayout textStyleDateRow;
	TextView textStyleDateText;
	/**
	 * Index in this array equals the style code (0 to 3) stored in dateTextStyle, timeTextStyle
	 * and amPmTextStyle, so the dialogs and loadPreferences both rely on that order.
	 */
	final String[] textStyleNames = { "Обычный", "Полужирный", "Курсив", "Полужирный курсив" };
	private LinearLayout textStyleTimeRow;
	TextView textStyleTimeText;
	private LinearLayout textStyleAmPmRow;
	TextView textStyleAmPmText;
	
	private LinearLayout dateShadowRow, timeShadowRow, amPmShadowRow;
	
	private LinearLayout customFontRow;
	private TextView customFontText;
	
	// Request codes
	final int dividerColorRequest = 90, backgroundColorRequest = 100, textColorRequest = 110, dateColorRequest = 115, subSettingsRequest = 140, launcherRequest = 170, dateFormatRequest = 180,timeFormatRequest = 190, amPmColorRequest = 200;
	final int fontRequest = 210;
	
	// Widget properties
	int appWidgetId;
	
	boolean displayDate = true;
	
	boolean showWeekOfYear = true;
	
	/**
	 * SimpleDateFormat pattern, rendered through formatDate for both the label and the preview.
	 */
	String dateFormat = "EEEE, MMMM dd";
	
	boolean useUserDateFormat = true;
	
	float dateSize = 10f;
	
	String customFontPath;
	
	/**
	 * ARGB color int; loadPreferences uses the same default when the key is absent.
	 */
	int backgroundColor = Color.parseColor("#D1000000");
	
	int textColor = Color.parseColor("#FFFFFFFF");
	int dividerColor = Color.parseColor("#FFFFFFFF");
	int dateTextColor = Color.parseColor("#FFFFFFFF");
	
	int amPmColor = Color.parseColor("#FFFFFFFF");
	
	/**
	 * Passed to TextView.setWidth, so it is in pixels and fixes the hour column width in the
	 * preview.
	 */
	int hourWidth = 120;
	
	/**
	 * Passed to setTextSize(float), which interprets it in scaled pixels; the size field shows it
	 * truncated to an int.
	 */
	float timeSize = 46f;
	
	// Time format mode: 0 - user, 1 - system.
	int timeFormatMode = 1;
	
	/**
	 * SimpleDateFormat patterns that take effect only when timeFormatMode is not 1.
	 */
	String hourFormat = "HH";
	String minuteFormat = "mm";
	
	/**
	 * Boxed Boolean; putBoolean in savePreferences unboxes it, so it must not be set to null.
	 */
	Boolean showAmPm = false;
	
	// Text style: 0 - normal, 1 - bold, 2 - italic, 3 - bold-italic.
	int dateTextStyle = 0;
	int timeTextStyle = 0;
	int amPmTextStyle = 0;
	
	/**
	 * Null means the views use their default typeface.
	 */
	private Typeface customTypeface = null;
	
	boolean showAlarm = false;
		
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    // The base license-check activity must be created before this screen's layout and checks
	    // run.
	    super.onCreate(savedInstanceState);
	    
	    setContentView(R.layout.settings);
	    
	    // Lookup uses EXTRA_APPWIDGET_ID; without any extras appWidgetId keeps its field default
	    // of 0, and with extras but no key it becomes INVALID_APPWIDGET_ID.
	    checkLicense();

		// The "intent" (Intent) contains the "appWidgetId" key (of type int) (App Widget ID).
		Bundle intentExtras = getIntent().getExtras();
		
		if (intentExtras != null)
		{
			appWidgetId = intentExtras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		}
		
		// The result is cancelled by default.
		Intent resultValue = new Intent();
		// Reporting RESULT_CANCELED first means that leaving the screen without saving reports a
		// cancelled configuration to the widget host.
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		setResult(RESULT_CANCELED, resultValue);
		
		// Default values:
		displayDate = true;
		showWeekOfYear = true;
		
		backgroundColor = Color.parseColor("#D1000000");
		textColor = Color.parseColor("#FFFFFFFF");
		dateTextColor = Color.parseColor("#FFFFFFFF");
		dividerColor = Color.parseColor("#FFFFFFFF");
		
		// The preview views must be found before updateTimeViews and applyColors, which use only
		// these six views.
		hourText = (TextView) findViewById(R.id.tvHour); 
		amPmText = (TextView) findViewById(R.id.tvAmPm);
		minuteText = (TextView) findViewById(R.id.tvMinutes);
		dateText = (TextView) findViewById(R.id.tvDate);
		containerLayout = (LinearLayout) findViewById(R.id.llContainer);
		lineLayout = (LinearLayout) findViewById(R.id.llLine);	
		
		updateTimeViews();
		applyColors();
		
		cancelButton = (LinearLayout) findViewById(R.id.btnCancel);
		okButton = (LinearLayout) findViewById(R.id.btnOk);
		aboutButton = (LinearLayout) findViewById(R.id.btnAbout);
		dividerColorRow = (LinearLayout) findViewById(R.id.flagColorDivider);
		backgroundColorRow = (LinearLayout) findViewById(R.id.flagColorBackground);
		textColorRow = (LinearLayout) findViewById(R.id.flagColorText);
		dateTextColorRow = (LinearLayout) findViewById(R.id.flagColorTextDate);
		showDateRow = (LinearLayout) findViewById(R.id.flagShowDate);
		showWeekRow = (LinearLayout) findViewById(R.id.flagShowWeek);
		showDateCheckbox = (ImageView) findViewById(R.id.flagShowDateCb);
		showWeekCheckbox = (ImageView) findViewById(R.id.flagShowWeekCb);
		dateFormatRow = (LinearLayout) findViewById(R.id.flagDateFormat);
		dateFormatText = (TextView) findViewById(R.id.flagDateFormatText);
		dateSizeEdit = (EditText) findViewById(R.id.flagTextSizeEdit);
		timeSizeEdit = (EditText) findViewById(R.id.flagTextSizeTimeEdit);
		timeFormatRow = (LinearLayout) findViewById(R.id.flagTimeFormat);
		timeFormatText = (TextView) findViewById(R.id.flagTimeFormatText);
		weatherSettingsRow = (LinearLayout) findViewById(R.id.flagWeatherSettings);
		launcherSettingsRow = (LinearLayout) findViewById(R.id.flagLauncherSettings);
		hourWidthEdit = (EditText) findViewById(R.id.flagWidthHourEdit);
		batterySettingsRow = (LinearLayout) findViewById(R.id.flagBatterySettings);
		amPmColorRow = (LinearLayout) findViewById(R.id.flagColorAmPm);
		
		dateGroupLayout = (LinearLayout) findViewById(R.id.groupDate);
		timeGroupLayout = (LinearLayout) findViewById(R.id.groupTime);
		weatherGroupLayout = (LinearLayout) findViewById(R.id.groupWeather);
		batteryGroupLayout = (LinearLayout) findViewById(R.id.groupBattery);
		previewGroupLayout = (LinearLayout) findViewById(R.id.groupPreview);
		
		textStyleDateRow = (LinearLayout) findViewById(R.id.flagTextStyleDate);
		textStyleDateText = (TextView) findViewById(R.id.flagTextStyleDateText);
		textStyleTimeRow = (LinearLayout) findViewById(R.id.flagTextStyleTime);
		textStyleTimeText = (TextView) findViewById(R.id.flagTextStyleTimeText);
		textStyleAmPmRow = (LinearLayout) findViewById(R.id.flagTextStyleAmPm);
		textStyleAmPmText = (TextView) findViewById(R.id.flagTextStyleAmPmText);
		
		dateShadowRow = (LinearLayout) findViewById(R.id.flagTextShadowDate);
		timeShadowRow = (LinearLayout) findViewById(R.id.flagTextShadowTime);
		amPmShadowRow = (LinearLayout) findViewById(R.id.flagTextShadowAmPm);
		
		customFontRow = (LinearLayout) findViewById(R.id.flagCustomFont);
		customFontText = (TextView) findViewById(R.id.flagCustomFontText);
		
		showAlarm = false;
		showAlarmRow = (LinearLayout) findViewById(R.id.flagShowAlarm);
		showAlarmCheckbox = (ImageView) findViewById(R.id.flagShowAlarmCb);
		
		
		// Listeners are attached before loadPreferences, so the setText calls it makes on the size
		// and width fields also reach the text watchers registered here.
		showDateRow.setOnClickListener(new DateToggleListener(this));
		showWeekRow.setOnClickListener(new WeekToggleListener(this));
		showAlarmRow.setOnClickListener(new AlarmToggleListener(this));
		backgroundColorRow.setOnClickListener(new BackgroundColorClickListener(this));
		dividerColorRow.setOnClickListener(new DividerColorClickListener(this));
		textColorRow.setOnClickListener(new TextColorClickListener(this));
		dateTextColorRow.setOnClickListener(new DateColorClickListener(this));
		amPmColorRow.setOnClickListener(new AmPmColorClickListener(this));
		dateFormatRow.setOnClickListener(new DateFormatClickListener(this));
		timeFormatRow.setOnClickListener(new TimeFormatClickListener(this));
		dateSizeEdit.addTextChangedListener(new DateSizeWatcher(this));
		timeSizeEdit.addTextChangedListener(new TimeSizeWatcher(this));
		hourWidthEdit.addTextChangedListener(new HourWidthWatcher(this));
		launcherSettingsRow.setOnClickListener(new LauncherSettingsClickListener(this));
		weatherSettingsRow.setOnClickListener(new SettingsWeatherListener(this));
		batterySettingsRow.setOnClickListener(new SettingsBatteryListener(this));
		cancelButton.setOnClickListener(new SettingsCancelListener(this));
		okButton.setOnClickListener(new SettingsSaveListener(this));
		aboutButton.setOnClickListener(new AboutClickListener(this));
		textStyleDateRow.setOnClickListener(new DateStyleClickListener(this));
		textStyleTimeRow.setOnClickListener(new TimeStyleClickListener(this));
		textStyleAmPmRow.setOnClickListener(new AmPmStyleClickListener(this));
		dateShadowRow.setOnClickListener(new DateTextShadowListener(this));
		timeShadowRow.setOnClickListener(new TimeTextShadowListener(this));
		amPmShadowRow.setOnClickListener(new AmPmTextShadowListener(this));
		customFontRow.setOnClickListener(new BrowseFileClickListener(this));

		// Overwrites the defaults set above with this widget's stored values and refreshes the
		// preview a second time.
		loadPreferences();
		
		// Get the widget type.
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
		// Returns null for an id with no installed provider, in which case every group stays
		// visible and widgetType stays 0.
		AppWidgetProviderInfo provider = appWidgetManager.getAppWidgetInfo(appWidgetId);
		
		if (provider != null)
		{
			// The weather row is kept only for the two clock sizes and the weather container; for
			// any other layout an information line replaces it.
			if (provider.initialLayout != R.layout.simiclock4x1 && provider.initialLayout != R.layout.simiclock4x2 && provider.initialLayout != R.layout.simiclockcontainerweather)
			{
				// The default behavior is to show the weather settings row.
				weatherSettingsRow.setVisibility(View.GONE); 
				findViewById(R.id.flagWeatherInfo).setVisibility(View.VISIBLE);
			}
			
			// Battery container: only the battery group remains among the four groups, and type 1
			// is saved with the other properties.
			if (provider.initialLayout == R.layout.simiclockcontainerbattery)
			{			
				// Hide the non-applicable views.
				dateGroupLayout.setVisibility(View.GONE);
				timeGroupLayout.setVisibility(View.GONE);
				weatherGroupLayout.setVisibility(View.GONE);
				previewGroupLayout.setVisibility(View.GONE);
				
				widgetType = 1;
			}
			
			// Weather container: only the weather group remains among the four groups, and type 2
			// is saved; it passed the check above, so its weather row stays visible.
			if (provider.initialLayout == R.layout.simiclockcontainerweather)
			{
				// Hide the non-applicable views.
				dateGroupLayout.setVisibility(View.GONE);
				timeGroupLayout.setVisibility(View.GONE);
				batteryGroupLayout.setVisibility(View.GONE);
				previewGroupLayout.setVisibility(View.GONE);
				
				widgetType = 2;
			}
		}		
	}
	
	// Loading the SharedPreferences data.
	final void loadPreferences()
	{
		// Retrieving data...
		SharedPreferences prefs = getSharedPreferences("SiMiClockWidget", Context.MODE_PRIVATE);
		
		// Each key is a name plus the widget id, e.g. "BgColor" with id 42 gives "BgColor42", so
		// every widget keeps its own set.
		backgroundColor = prefs.getInt("BgColor" + appWidgetId, Color.parseColor("#D1000000")); // BG Color default is defined here.
		textColor = prefs.getInt("TcColor" + appWidgetId, Color.parseColor("#FFFFFFFF")); // Time text color default is defined here.
		dateTextColor = prefs.getInt("TcColorDate" + appWidgetId, Color.parseColor("#FFFFFFFF")); // Date text color default is defined here.
		// The divider default is the just-loaded text color, so textColor must be read before this
		// line.
		dividerColor = prefs.getInt("DivColor" + appWidgetId, textColor); // Line color default is defined here.
		 
		amPmColor = prefs.getInt("cColorAmPm" + appWidgetId, Color.parseColor("#FFFFFFFF")); // Am/Pm color default is defined here.
		
		displayDate = prefs.getBoolean("DisplayDate" + appWidgetId, true);
		
		showWeekOfYear = prefs.getBoolean("WeakOfYear" + appWidgetId, true);
		
		dateFormat = prefs.getString("DateFormat" + appWidgetId, "EEEE, MMMM dd");
		
		dateSize = prefs.getFloat("DateSize" + appWidgetId, 10f);
		
		timeSize = prefs.getFloat("TimeSize" + appWidgetId, 46f);
		
		timeFormatMode = prefs.getInt("TimeFormat" + appWidgetId, 1);
		
		hourFormat = prefs.getString("TimeFormatHours" + appWidgetId, "HH");
		
		minuteFormat = prefs.getString("TimeFormatMinutes" + appWidgetId, "mm");
		
		showAmPm = prefs.getBoolean("TimeFormatShowAmPm" + appWidgetId, false);
		
		useUserDateFormat = prefs.getBoolean("DateFormatUser" + appWidgetId, true);
		
		hourWidth = prefs.getInt("HourWidth" + appWidgetId, 120);
		 
		// Populating the fields basing on the loaded data...
		if (displayDate == true)
		{
			showDateCheckbox.setImageResource(R.drawable.settingsbtncheckboxon);
		}
		else
		{
			showDateCheckbox.setImageResource(R.drawable.settingsbtncheckboxoff);
		}
		
		if (showWeekOfYear == true)
		{
			showWeekCheckbox.setImageResource(R.drawable.settingsbtncheckboxon);
		}
		else
		{
			showWeekCheckbox.setImageResource(R.drawable.settingsbtncheckboxoff);
		}
		
		dateFormatText.setText(formatDate(dateFormat));
		
		// Sizes are shown truncated, e.g. 10.5 appears as "10".
		dateSizeEdit.setText(String.valueOf((int) dateSize));
		
		timeSizeEdit.setText(String.valueOf((int) timeSize));
		
		hourWidthEdit.setText(String.valueOf(hourWidth));
		
		// timeFormatMode indexes this array (0 user, 1 system), so stored values must lie within
		// its bounds.
		final String[] formats = getResources().getStringArray(R.array.timeFormats);
	
		timeFormatText.setText(formats[timeFormatMode]);
		
		dateTextStyle = prefs.getInt("TextStyleDate" + appWidgetId, 0);
		// A stored style outside 0 to 3 would index past textStyleNames.
		textStyleDateText.setText(textStyleNames[dateTextStyle]);
		
		timeTextStyle = prefs.getInt("TextStyleTime" + appWidgetId, 0);
		textStyleTimeText.setText(textStyleNames[timeTextStyle]);
		
		amPmTextStyle = prefs.getInt("TextStyleAmPm" + appWidgetId, 0);
		textStyleAmPmText.setText(textStyleNames[amPmTextStyle]);
		
		// An empty string means no custom font; new File("") gives an empty name, and the else
		// branch then keeps the path empty.
		customFontPath = prefs.getString("CustomFont" + appWidgetId, "");
		
		try
		{
			// Checking if the file exists.
			File theFile = new File(customFontPath);

			customFontText.setText(theFile.getName());
			
			// The font is applied only when the path is non-empty and the file is still present;
			// otherwise the stored path is dropped and saving later writes it back as empty.
			if (!customFontPath.equals("") && theFile.exists() == true)
			{
				customTypeface = Typeface.createFromFile(customFontPath);
				
				hourText.setTypeface(customTypeface);
				minuteText.setTypeface(customTypeface);
				amPmText.setTypeface(customTypeface);
				dateText.setTypeface(customTypeface);
			}
			else
			{
				// Clear the properties.
				customFontText.setText("");
				customFontPath = "";			
			}
		}
		catch (Exception ex)
		{
			// Clear the properties.
			customFontText.setText("");
			customFontPath = "";
		}
		
		showAlarm = prefs.getBoolean("ShowAlarm" + appWidgetId, false);
		
		if (showAlarm == true)
		{
			showAlarmCheckbox.setImageResource(R.drawable.settingsbtncheckboxon);
		}
		else
		{
			showAlarmCheckbox.setImageResource(R.drawable.settingsbtncheckboxoff);
		}		
		
		// Rebuilds the preview with the loaded sizes, formats, styles and colors.
		updateTimeViews();
		applyColors();	
	}
	
	// Formats the current date; on a bad pattern returns the error message.
	static String formatDate(String dateFormat)
	{
		// Formats the current moment with the given SimpleDateFormat pattern, so the label shows a
		// real sample rather than the pattern itself.
		String result;
		
		try
		{
			result = new SimpleDateFormat(dateFormat).format(new Date()); 
		}
		catch (IllegalArgumentException e) 
		{      
			// SimpleDateFormat rejects an invalid pattern with IllegalArgumentException, and its
			// message is shown in place of the date so the user sees why the pattern failed.
			result = e.getMessage();
			
			if (result == null)
			{
				// Fallback text for an exception without a message, so the method never returns
				// null for a rejected pattern.
				result = "Ошибка разбора формата!";
			}
		}
		
		return result;
	}
	
	// Refreshes the live preview.
	final void updateTimeViews()
	{
		// Empty defaults leave the AM/PM and date views blank in the cases that never assign them.
		String hourString = "";
		String minuteString = "";
		String amPmString = "";
		String dateString = "";
		
	   	// Mode 1 follows the system 12/24-hour setting; any other mode value takes the
	   	// user-pattern branch.
	   	if (timeFormatMode == 1)
	   	{
		   	// Using present OS's time formatting.
	   		if (android.text.format.DateFormat.is24HourFormat(this) == true)
	   		{
	   			// In 24-hour mode no AM/PM marker is produced, so the AM/PM view shows empty text.
	   			hourString = (String) android.text.format.DateFormat.format("kk", new Date());
	   			minuteString = (String) android.text.format.DateFormat.format("mm", new Date());
	   			amPmString = "";
	   		}
	   		else
	   		{
	   			hourString = (String) android.text.format.DateFormat.format("hh", new Date());
	   			minuteString = (String) android.text.format.DateFormat.format("mm", new Date());
	   			amPmString = (String) android.text.format.DateFormat.format("aa", new Date());
	   		}   		
	   	}
	   	else
	   	{
	   		// User patterns go through formatDate, so a bad hour or minute pattern shows its error
	   		// text in the preview instead of throwing.
	   		hourString = formatDate(hourFormat);
			minuteString = formatDate(minuteFormat);
	   		amPmString = ((String) android.text.format.DateFormat.format("aa", new Date())).toUpperCase();
	   		
	   		// AM/PM visibility is switched only in user mode; in system mode the view keeps
	   		// whatever visibility it already had.
	   		if (!showAmPm)
	   		{
	   			amPmText.setVisibility(View.GONE);
	   		}
	   		else
	   		{
	   			amPmText.setVisibility(View.VISIBLE);
	   		}
	   	}
	   	
	   	// Width and size are set on every refresh so edits to hourWidth and timeSize show
	   	// immediately.
	   	hourText.setWidth(hourWidth);
	   	
		hourText.setTextSize(timeSize);
		minuteText.setTextSize(timeSize);
		
	   	// With the date hidden, dateString stays empty and the date and AM/PM sizes are not
	   	// updated here, although the styled text below still uses dateSize.
	   	if (displayDate == true)
	   	{
	   		String weekMod = "";
	   		
	   		if (showWeekOfYear == true)
	   		{
	   			// Appends the week of the year, e.g. week 7 gives " (7)".
	   			weekMod = " (" + new SimpleDateFormat("w").format(new Date()) + ")";
	   		}
	   		
	   		dateString = formatDate(dateFormat) + weekMod;
	   		
	   		amPmText.setTextSize(dateSize);
	   		dateText.setTextSize(dateSize);
	   	}
	   	
		// TextStyles.styledText receives the style code and size, so style changes alone need only
		// this refresh.
		hourText.setText(TextStyles.styledText(hourString, timeTextStyle, timeSize));
		minuteText.setText(TextStyles.styledText(minuteString, timeTextStyle, timeSize));
		// AM/PM text is always upper-cased and styled with the date size. In applyColors it is
		// colored with the AM/PM color.
		amPmText.setText(TextStyles.styledText(amPmString.toUpperCase(), amPmTextStyle, dateSize));
		dateText.setText(TextStyles.styledText(dateString, dateTextStyle, dateSize));	
	}
	
	private void applyColors()
	{
		// The divider is a layout whose background color draws the line between the parts of the
		// preview.
		containerLayout.setBackgroundColor(backgroundColor);
		lineLayout.setBackgroundColor(dividerColor);
		hourText.setTextColor(textColor);
		minuteText.setTextColor(textColor);
		amPmText.setTextColor(amPmColor);
		dateText.setTextColor(dateTextColor);		
	}
	
	/**
	 * Creates the external-storage folder used by export and import.
	 */
	static boolean createDataDirectory()
	{
		// Creating the data directory.
		boolean result = false;
		
		try
		{
			// Setting the paths.
			String sDirPath = Environment.getExternalStorageDirectory().getPath() + "/SiMiClock/";
			
			File oFile = new File(sDirPath);
			
			// mkdirs returns false for an existing folder, so its result is ignored; result
			// becomes true whenever no exception was thrown.
			oFile.mkdirs();
			
			result = true;
		}
		catch (Exception exception)
		{
			// Do nothing.
		}
		
		return result;		
	}
	
	// Stores all widget properties in the SharedPreferences.
	static void savePreferences(Settings settings)
	{
		// Writes every field that loadPreferences reads, plus widgetType, under the same
		// id-suffixed keys.
		SharedPreferences.Editor editor = settings.getSharedPreferences("SiMiClockWidget", Context.MODE_PRIVATE).edit();
		
		editor.putInt("widgetType" + settings.appWidgetId, settings.widgetType);
		editor.putInt("BgColor" + settings.appWidgetId, settings.backgroundColor);
		editor.putInt("TcColor" + settings.appWidgetId, settings.textColor);
		editor.putInt("TcColorDate" + settings.appWidgetId, settings.dateTextColor);
		editor.putInt("DivColor" + settings.appWidgetId, settings.dividerColor);
		editor.putBoolean("WeakOfYear" + settings.appWidgetId, settings.showWeekOfYear);
		editor.putBoolean("DisplayDate" + settings.appWidgetId, settings.displayDate);
		editor.putString("DateFormat" + settings.appWidgetId, settings.dateFormat);
		editor.putFloat("DateSize" + settings.appWidgetId, settings.dateSize);
		editor.putFloat("TimeSize" + settings.appWidgetId, settings.timeSize);
		editor.putInt("TimeFormat" + settings.appWidgetId, settings.timeFormatMode);
		editor.putString("TimeFormatHours" + settings.appWidgetId, settings.hourFormat);
		editor.putString("TimeFormatMinutes" + settings.appWidgetId, settings.minuteFormat);
		editor.putBoolean("TimeFormatShowAmPm" + settings.appWidgetId, settings.showAmPm);
		editor.putBoolean("DateFormatUser" + settings.appWidgetId, settings.useUserDateFormat);
		editor.putInt("HourWidth" + settings.appWidgetId, settings.hourWidth);
		editor.putInt("cColorAmPm" + settings.appWidgetId, settings.amPmColor);
		editor.putInt("TextStyleDate" + settings.appWidgetId, settings.dateTextStyle);
		editor.putInt("TextStyleTime" + settings.appWidgetId, settings.timeTextStyle);
		editor.putInt("TextStyleAmPm" + settings.appWidgetId, settings.amPmTextStyle);
		editor.putString("CustomFont" + settings.appWidgetId, settings.customFontPath);
		editor.putBoolean("ShowAlarm" + settings.appWidgetId, settings.showAlarm);
		// commit writes synchronously and returns before the activity goes on, so the saved values
		// are on disk when the call returns.
		editor.commit();
	}
	
	/**
	 * Only sets the in-memory flag; it is persisted under "DateFormatUser" when savePreferences
	 * runs.
	 */
	static void clearUserDateFormat(Settings settings)
	{
		settings.useUserDateFormat = false;
	}
	
	// Export the settings to the external storage.
	static void exportSettings(Settings settings) throws IOException
	{
		// If the folder step fails, nothing is written and no exception reaches the caller.
		if (createDataDirectory())
		{
			String sFilePath = Environment.getExternalStorageDirectory().getPath() + "/SiMiClock/Settings.dat";
			
			SharedPreferences prefs = settings.getSharedPreferences("SiMiClockWidget", Context.MODE_PRIVATE);
			
			// FileOutputStream replaces any existing backup file at this path.
			FileOutputStream fileStream = new FileOutputStream(sFilePath);
			try
			{
				DataOutputStream dataStream = new DataOutputStream(fileStream);
				
				// Serializes this widget's preferences, selected by appWidgetId, into the data
				// stream.
				PrefsBackup.writePrefs(prefs, dataStream, settings.appWidgetId);
				
				fileStream.flush();
			}
			finally
			{
				// Closing the underlying file stream in finally releases the file even when
				// writePrefs throws.
				fileStream.close();
			}
		}
	}
	
	// Import the settings from the external storage.
	static void importSettings(Settings settings) throws IOException
	{
		if (createDataDirectory())
		{
			String sFilePath = Environment.getExternalStorageDirectory().getPath() + "/SiMiClock/Settings.dat";
			
			SharedPreferences prefs = settings.getSharedPreferences("SiMiClockWidget", Context.MODE_PRIVATE);
			
			// A missing backup file makes this constructor throw FileNotFoundException, which
			// propagates to the caller.
			FileInputStream fileStream = new FileInputStream(sFilePath);
			try
			{
				DataInputStream dataStream = new DataInputStream(fileStream);
				
				// Only the stored preferences change here; the fields and preview are not reloaded
				// by this method, and the outcome is just logged.
				if (PrefsBackup.readPrefs(dataStream, prefs, settings.appWidgetId))
				{
					Log.d("IMPORT", "OK");
				}
				else
				{
					Log.d("IMPORT", "false");
				}
			}
			finally
			{
				fileStream.close();
			}
		}
	}

	/**
	 * Shows the four style names as a list; the listener receives the tapped item, whose position
	 * matches the style code.
	 */
	protected final Dialog showDateStyleDialog()
	{
	    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    
	    builder.setTitle("Выбор стиля текста");
	    builder.setItems(textStyleNames, new DateStyleDialogListener(this));
		// show() both creates and displays the dialog, returning it to the caller.
		return builder.show();
	}

	protected final Dialog showTimeStyleDialog()
	{
	    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    
	    builder.setTitle("Выбор стиля текста");
	    builder.setItems(textStyleNames, new TimeStyleDialogListener(this));
		return builder.show();
	}

	protected final Dialog showAmPmStyleDialog()
	{
	    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    
	    builder.setTitle("Выбор стиля текста");
	    builder.setItems(textStyleNames, new AmPmStyleDialogListener(this));
		return builder.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Bundle extras;
		
		// The case labels are the request code fields that the listeners start the sub-screens
		// with.
		switch (requestCode)
		{
			// Every color sub-screen returns its chosen color under the "BgColor" key, whichever
			// color it edits; a cancelled pick leaves the old value.
			case dividerColorRequest:
				
				if (resultCode == RESULT_OK)
				{
					// data is assumed to carry extras whenever the result is RESULT_OK.
					extras = data.getExtras();
					
					dividerColor = extras.getInt("BgColor");
					
					applyColors();
				}
				
				break;
			case backgroundColorRequest:
				
				if (resultCode == RESULT_OK)
				{
					extras = data.getExtras();
					
					backgroundColor = extras.getInt("BgColor");
					
					applyColors();
				}
				
				break;
				
			case textColorRequest:
				
				if (resultCode == RESULT_OK)
				{
					extras = data.getExtras();
					
					textColor = extras.getInt("BgColor");
					
					applyColors();
				}
				
				break;
				
			case dateColorRequest:
				
				if (resultCode == RESULT_OK)
				{
					extras = data.getExtras();
					
					dateTextColor = extras.getInt("BgColor");
					
					applyColors();
				}
				
				break;
				
			case dateFormatRequest:
				
				if (resultCode == RESULT_OK)
				{
					extras = data.getExtras();
					
					// A new date pattern marks the format as user-defined and refreshes both the
					// label and the preview.
					dateFormat = extras.getString("DateFormat");
					
					dateFormatText.setText(formatDate(dateFormat));
					
					useUserDateFormat = true;
					
					// Special case - update the live preview.
					updateTimeViews();
				}
				
				break;
				
			case timeFormatRequest:
				
				if (resultCode == RESULT_OK)
				{
					extras = data.getExtras();
					
					// A returned time format switches to user mode (0), so updateTimeViews uses
					// these patterns instead of the system setting.
					hourFormat = extras.getString("TimeFormatHour");
					minuteFormat = extras.getString("TimeFormatMinute");
					showAmPm = extras.getBoolean("TimeFormatAMPM");
					timeFormatMode = 0;
					timeFormatText.setText("Пользовательский");
					
					// Special case - update the live preview.
					updateTimeViews();
				}
				
				break;
				
			case amPmColorRequest:
				
				if (resultCode == RESULT_OK)
				{
					extras = data.getExtras();
					
					amPmColor = extras.getInt("BgColor");
					
					applyColors();
				}
				
				break;
				
			case fontRequest:
				
				if (resultCode == RESULT_OK)
				{
					try
					{
						// The chosen font is looked up by name inside the app's private files
						// directory.
						String selectedFont = data.getStringExtra("FontName");
						
						customTypeface = Typeface.createFromFile(this.getFilesDir() + "/" + selectedFont);
						
						hourText.setTypeface(customTypeface);
						minuteText.setTypeface(customTypeface);
						amPmText.setTypeface(customTypeface);
						dateText.setTypeface(customTypeface);
						
						customFontText.setText(selectedFont);
						// The path is stored only after the typeface loads; if loading throws, the
						// label is cleared but customFontPath keeps its previous value.
						customFontPath = this.getFilesDir() + "/" + selectedFont;
					}
					catch (Exception ex)
					{
						customFontText.setText("");
					}
				}			
				else
				{
					// Any non-OK result from the font screen removes the custom font and returns
					// all four preview views to the default typeface.
					customFontText.setText("");
					customFontPath = "";
					
					customTypeface = null;
										
					hourText.setTypeface(customTypeface);
					minuteText.setTypeface(customTypeface);
					amPmText.setTypeface(customTypeface);
					dateText.setTypeface(customTypeface);
				}
				
				break;
		}		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
	    MenuInflater inflater = getMenuInflater();
	    // Inflates the menu that holds the export and import items handled below.
	    inflater.inflate(R.menu.settingsmenu, menu);
	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
	    switch (item.getItemId())
	    {
	    	case R.id.settingsMenuItem01:
		    {
		    	// Export.
			    AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("Экспортировать настройки?");
				// A non-cancelable dialog cannot be dismissed with Back, so one of the two buttons
				// must be chosen.
				builder.setCancelable(false);
				builder.setPositiveButton("Да", new SaveSettingsClickListener(this));
				builder.setNegativeButton("Нет", new SettingsDialogCancelListener(this));
				AlertDialog oAlert = builder.create();
				oAlert.setTitle("Экспорт");
				oAlert.setIcon(R.drawable.icon);
				oAlert.show();
		        return true;
		    }
	    	
	    	// Import asks for confirmation the same way; the positive listener carries out the
	    	// load.
	    	case R.id.settingsMenuItem02:
		    {
		    	// Import.
		    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("Импортировать настройки?");
				builder.setCancelable(false);
				builder.setPositiveButton("Да", new SettingsLoadDialogListener(this));
				builder.setNegativeButton("Нет", new SettingsDialogCancelListener(this));
				AlertDialog oAlert = builder.create();
				oAlert.setTitle("Импорт");
				oAlert.setIcon(R.drawable.icon);
				oAlert.show();					
		        return true;
		    }
	    	
	        default:
	            // Items not handled here go to the base activity.
	            return super.onOptionsItemSelected(item);
	    }
	}
	
}
