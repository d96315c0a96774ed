/*
 * Redraws this provider's widgets with the battery container layout. An update action redraws
 * every widget of this provider. A command action redraws only the widget whose id it carries, and
 * only for the updateView fragment. Each update also starts UpdateService.
 */
package com.th.android.widget.SiMiClock;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Battery-only widget provider: draws with the battery container layout, which has no clock
 * (widgetType 1 in the settings).
 */
public class SiMiClockBattery extends AppWidgetProvider {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // super.onReceive runs first, so standard widget update broadcasts still reach onUpdate.
        super.onReceive(context, intent);

        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // The ids are fetched on each broadcast and belong only to this provider, so a command for
        // another provider's widget matches none of them.
        final int[] appWidgetIds = appWidgetManager.getAppWidgetIds(
                new ComponentName(context.getPackageName(), SiMiClockBattery.class.getName()));
        if ("com.th.android.widget.SiMiClock.SiMiClock_UPDATE".equals(intent.getAction())) {
            onUpdate(context, appWidgetManager, appWidgetIds);
        } else if ("com.th.android.widget.SiMiClock.SiMiClock_UPDATECOMMAND".equals(intent.getAction())) {
            // Only the view command applies here: this layout shows no weather.
            final int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
            for (final int appId : appWidgetIds) {
                // A command intent needs data whose fragment names the command. A missing id
                // becomes INVALID_APPWIDGET_ID, which matches no listed widget.
                if (appId == appWidgetId && "updateView".equalsIgnoreCase(intent.getData().getFragment()))
                    ClockWidgetRenderer.updateWidget(context, appWidgetManager, appWidgetId, R.layout.simiclockcontainerbattery);
            }
        }
    }

    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
        // UpdateService registers the tick and battery receivers that later set off redraws, as
        // the test of the service shows.
        context.startService(new Intent(context, UpdateService.class));
        for (final int appWidgetId : appWidgetIds) {
            ClockWidgetRenderer.updateWidget(context, appWidgetManager, appWidgetId, R.layout.simiclockcontainerbattery);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
