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
    private final String city;
    private final int autoUpdate;
    private final int widgetId;

    private final int widgetType;

    WidgetUpdateThread(Context context, String city, int mAutoUpdateWeather, int mWidgetID, int type) {
        super();
        this.context = context;
        this.city = city;
        autoUpdate = mAutoUpdateWeather;
        widgetId = mWidgetID;
        widgetType = type;
    }

    // This method is called when the thread runs
    @Override
    public final void run() {

        // This is how you do the actual update
        final WeatherFetcher w = new WeatherFetcher(context);
        // Only an autoUpdate of exactly 1 is passed as true; every other value is passed as false.
        w.loadWeather(city, (autoUpdate == 1));
        w.saveToPrefs(widgetId, widgetType);

        // Let the widget provider know an update is required
        final Intent i = ClockWidgetRenderer.updateCommandIntent(widgetId, "updateView");
        // Sent only after saveToPrefs returns, so the redraw it triggers can read the newly saved
        // weather.
        context.sendBroadcast(i);
    }
}
