/*
 * Commits the settings screen, broadcasts the widget update action, and returns RESULT_OK with the
 * widget id before closing.
 */
package com.th.android.widget.SiMiClock;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class SettingsSaveListener implements View.OnClickListener {
    private Settings settings;

    SettingsSaveListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(View v) {
        Settings.savePreferences(settings);

        /* 发送更新广播 */
        final Intent ui = new Intent("com.th.android.widget.SiMiClock.SiMiClock_UPDATE");
        // The preferences are saved before this broadcast, so anything that reads them on receipt
        // sees the new values.
        settings.sendBroadcast(ui);

		/* 返回成功结果 */
        final Intent result = new Intent();
        result.putExtra("appWidgetId", settings.appWidgetId);
        settings.setResult(Activity.RESULT_OK, result);
        settings.finish();
    }
}
