package com.th.android.widget.SiMiClock;

import android.content.Context;
import android.location.Location;

import com.th.android.widget.SiMiClock.weather.LocationCallback;

/**
 * Starts a weather update for one widget when a location arrives; widget id, type and city value
 * are passed through unchanged.
 */
final class WeatherLocationListener extends LocationCallback {
    private final int widgetId;
    private final int widgetType;

    private final int value;

    WeatherLocationListener(final int widgetid, final int type, final int weathercity) {
        super();
        widgetId = widgetid;
        widgetType = type;
        value = weathercity;
    }

    @Override
    public final void onLocation(final Location location, final Context ctx) {
        // A null location starts no thread, so that callback updates nothing.
        if (location != null) {
            new WeatherUpdateThread(this, location, ctx, widgetId, widgetType, value).start();
        }
    }
}
