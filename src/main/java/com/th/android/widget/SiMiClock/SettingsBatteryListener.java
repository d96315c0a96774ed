/*
 * Starts the SettingsBattery screen for the same widget, passing its id and type. It uses the
 * settings screen's subSettingsRequest code, so the result comes back to that screen's
 * onActivityResult.
 */
package com.th.android.widget.SiMiClock;

import android.content.Intent;
import android.view.View;

final class SettingsBatteryListener implements View.OnClickListener {
    private Settings settings;

    SettingsBatteryListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(View v) {
        final Intent settingsBatteryIntent = new Intent(settings.getBaseContext(), SettingsBattery.class);
        settingsBatteryIntent.putExtra("appWidgetId", settings.appWidgetId);
        settingsBatteryIntent.putExtra("widgetType", settings.widgetType);
        settings.startActivityForResult(settingsBatteryIntent, settings.subSettingsRequest);
    }
}
