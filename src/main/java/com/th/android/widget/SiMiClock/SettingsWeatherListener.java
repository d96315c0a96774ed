/*
 * Starts the SettingsWeather screen for the same widget, passing its id and type. It uses the
 * settings screen's subSettingsRequest code, so the result comes back to that screen's
 * onActivityResult.
 */
package com.th.android.widget.SiMiClock;

import android.content.Intent;
import android.view.View;

final class SettingsWeatherListener implements View.OnClickListener {
    private Settings settings;

    SettingsWeatherListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(View v) {
        final Intent settingsWeatherIntent = new Intent(settings.getBaseContext(), SettingsWeather.class);
        settingsWeatherIntent.putExtra("appWidgetId", settings.appWidgetId);
        settingsWeatherIntent.putExtra("widgetType", settings.widgetType);
        settings.startActivityForResult(settingsWeatherIntent, settings.subSettingsRequest);
    }
}
