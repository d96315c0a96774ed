/*
 * Click handler that opens SettingsLauncher for the widget being configured. It passes that
 * widget's id and widget type, then waits for the result under Settings' launcherRequest code.
 */
package com.th.android.widget.SiMiClock;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

final class LauncherSettingsClickListener implements View.OnClickListener {
	private Settings settings = null;
	LauncherSettingsClickListener(final Settings s)
	{
		settings = s;
	}

	@Override
	public final void onClick(final View v) {
        Intent i = new Intent (settings.getBaseContext(), SettingsLauncher.class);
        i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, settings.appWidgetId);   
        i.putExtra ("widgetType", settings.widgetType);
        settings.startActivityForResult(i, settings.launcherRequest);			
	}
}
