/*
 * Opens the text shadow editor for the date text. The intent carries the widget id and "Date"
 * under "Sufix", which tells SettingsTextShadow whose shadow it edits.
 */
package com.th.android.widget.SiMiClock;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class DateTextShadowListener implements OnClickListener {
	private Settings settings;
	DateTextShadowListener(Settings parent){
		settings=parent;
	}
	public final void onClick(View v) {
		Intent intent = new Intent(settings.getBaseContext(), SettingsTextShadow.class);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, settings.appWidgetId);
		intent.putExtra("Sufix", "Date");
		settings.startActivity(intent);
	}
}
