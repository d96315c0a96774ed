/*
 * Saves the launcher settings, then returns RESULT_OK with the widget id and closes the launcher.
 * Saving happens before finish.
 */
package com.th.android.widget.SiMiClock;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class LauncherSaveListener implements View.OnClickListener {
    private SettingsLauncher launcher;

    LauncherSaveListener(SettingsLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View v) {
        SettingsLauncher.saveSettings(launcher);

        final Intent result = new Intent();
        // The key is the value of AppWidgetManager.EXTRA_APPWIDGET_ID, under which a widget
        // configuration result carries the widget id.
        result.putExtra("appWidgetId", launcher.appWidgetId);
        launcher.setResult(Activity.RESULT_OK, result);
        launcher.finish();
    }
}
