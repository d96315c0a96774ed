/*
 * App widget provider that draws each instance through ClockWidgetRenderer with the simiclock4x1
 * layout. The SiMiClock_UPDATE action refreshes all instances of this provider by calling
 * onUpdate. SiMiClock_UPDATECOMMAND names one instance in the widget id extra and carries its
 * command in the data URI fragment. Each onUpdate starts UpdateService before redrawing, and the
 * remaining lifecycle overrides only delegate.
 */
package com.th.android.widget.SiMiClock;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class SiMiClock4x2 extends AppWidgetProvider
{
	@Override
	public void onDeleted(Context context, int[] appWidgetIds)
	{
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onDisabled(Context context)
	{
		super.onDisabled(context);
	}

	@Override
	public void onEnabled(Context context)
	{
		super.onEnabled(context);
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Runs the base dispatch of standard broadcasts before the custom actions are tested.
		super.onReceive(context, intent);
		if ("com.th.android.widget.SiMiClock.SiMiClock_UPDATE".equals(intent.getAction()))
		{
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			ComponentName thisAppWidgetComponentName =
					new ComponentName(context.getPackageName(),
							SiMiClock4x2.class.getName());
			// Only ids registered for this provider class are returned.
			int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidgetComponentName);
			onUpdate(context, appWidgetManager, appWidgetIds);
		}
		else if("com.th.android.widget.SiMiClock.SiMiClock_UPDATECOMMAND".equals(intent.getAction()))
		{
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			ComponentName thisAppWidgetComponentName =
					new ComponentName(context.getPackageName(),
							SiMiClock4x2.class.getName());
			int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidgetComponentName);

			int updateWidget = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
			// The id must be present in the extra and belong to this provider, or the command is
			// dropped.
			if (updateWidget != AppWidgetManager.INVALID_APPWIDGET_ID)
			for (int widgetId : appWidgetIds)
			{
				if (widgetId == updateWidget)
				{
					// The fragment is the command, compared ignoring case: "updateWeather"
					// schedules a weather fetch, "updateView" redraws, and other values do
					// nothing.
					String command = intent.getData().getFragment();
					
					if (command.equalsIgnoreCase("updateWeather"))
					{
						ClockWidgetRenderer.scheduleWeatherUpdate(context, widgetId, R.layout.simiclock4x1);
					}
					else if (command.equalsIgnoreCase("updateView"))
					{
						ClockWidgetRenderer.updateWidget(context, appWidgetManager,
								widgetId, R.layout.simiclock4x1);
					}
				}
			}
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
	{
		// The service is started on each update call, ahead of the redraws.
		context.startService(new Intent(context, UpdateService.class));
		for (int widgetId : appWidgetIds)
		{
			ClockWidgetRenderer.updateWidget(context, appWidgetManager,
					widgetId, R.layout.simiclock4x1);
		}
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

}
