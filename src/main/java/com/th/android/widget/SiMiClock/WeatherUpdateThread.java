package com.th.android.widget.SiMiClock;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.th.android.widget.SiMiClock.weather.WeatherFetcher;

/**
 * Loads the weather for a location and asks the widget to redraw its view
 */
final class WeatherUpdateThread extends Thread
{
	/**
	 * Geocodes, loads and saves the weather in order off the caller's thread, then broadcasts
	 * "updateView" so the widget redraws.
	 */
	WeatherUpdateThread(final WeatherLocationListener wc, final Location l, final Context c, final int unit, final int widgetId, final int interval)
	{
		super();
		controller = wc;
		location = l;
		context = c;
		temperatureUnit = unit;
		appWidgetId = widgetId;
		refreshInterval = interval;
	}
	private final Location location;
	private final Context context;
	private final int temperatureUnit;
	private final int appWidgetId;
	private final int refreshInterval;
	private WeatherLocationListener controller = null;
	@Override
	public final void run()
	{
		final String latitude = String.valueOf(location.getLatitude());
		final String longitude = String.valueOf(location.getLongitude());
		final WeatherFetcher wF = new WeatherFetcher(context);
		String woeid = wF.geocodeWoeid(latitude, longitude);
		// A temperatureUnit of 1 (Celsius) is passed as true; any other value is passed as false.
		wF.loadWeather(woeid, temperatureUnit == 1 ? true : false);
		// save the weather to preferences
		wF.saveToPrefs(appWidgetId, refreshInterval);
		// The redraw is requested only after saving, so the view reads the new weather.
		final Intent updateV = ClockWidgetRenderer.updateCommandIntent(appWidgetId, "updateView");
		context.sendBroadcast(updateV);			
	}
}
