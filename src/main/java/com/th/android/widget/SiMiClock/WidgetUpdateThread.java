package com.th.android.widget.SiMiClock;

import android.content.Context;
import android.content.Intent;

import com.th.android.widget.SiMiClock.weather.WeatherFetcher;

/**
 * Runs the weather fetch and save off the caller's thread, then asks the widget provider to redraw
 * this widgetId.
 */
final class WidgetUpdateThread extends Thread {

    private final Context context;
    private final String woeid;
    private final int temperatureUnit;
    private final int widgetId;

    private final int refreshInterval;

    WidgetUpdateThread(Context context, String woeid, int unit, int mWidgetID, int interval) {
        super();
        this.context = context;
        this.woeid = woeid;
        temperatureUnit = unit;
        widgetId = mWidgetID;
        refreshInterval = interval;
    }

    // This method is called when the thread runs
    @Override
    public final void run() {

        // This is how you do the actual update
        final WeatherFetcher w = new WeatherFetcher(context);
        // Only a temperatureUnit of exactly 1 (Celsius) is passed as true; every other value is
        // passed as false.
        w.loadWeather(woeid, (temperatureUnit == 1));
        w.saveToPrefs(widgetId, refreshInterval);

        // Let the widget provider know an update is required
        final Intent i = ClockWidgetRenderer.updateCommandIntent(widgetId, "updateView");
        // Sent only after saveToPrefs returns, so the redraw it triggers can read the newly saved
        // weather.
        context.sendBroadcast(i);
    }
}
