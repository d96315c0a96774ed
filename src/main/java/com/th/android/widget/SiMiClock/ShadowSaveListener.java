/*
 * Saves the shadow settings, returns RESULT_OK with the widget id, and closes the editor.
 */
package com.th.android.widget.SiMiClock;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class ShadowSaveListener implements OnClickListener {
	private SettingsTextShadow shadowSettings;
	ShadowSaveListener(SettingsTextShadow parent){
		shadowSettings=parent;
	}
	public final void onClick(View v) {
		// Saving comes before setResult and finish, so the stored values are already written when
		// the caller receives the result.
		SettingsTextShadow.saveSettings(shadowSettings);
		Intent resultValue = new Intent();
    	resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, shadowSettings.widgetId);
        shadowSettings.setResult(Activity.RESULT_OK, resultValue);
		shadowSettings.finish();
	}
}
