package com.th.android.widget.SiMiClock;

import android.content.Context;
import android.location.Location;

import com.th.android.widget.SiMiClock.weather.LocationCallback;

/**
 * Starts a weather update for one widget when a location arrives; temperature unit, widget id and
 * refresh interval are passed through unchanged.
 */
final class WeatherLocationListener extends LocationCallback {
    private final int temperatureUnit;
    private final int widgetId;

    private final int refreshInterval;

    WeatherLocationListener(final int unit, final int widgetid, final int interval) {
        super();
        temperatureUnit = unit;
        widgetId = widgetid;
        refreshInterval = interval;
    }

    @Override
    public final void onLocation(final Location location, final Context ctx) {
        // A null location starts no thread, so that callback updates nothing.
        if (location != null) {
            new WeatherUpdateThread(this, location, ctx, temperatureUnit, widgetId, refreshInterval).start();
        }
    }
}
