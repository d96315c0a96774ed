/*
 * App widget provider whose instances are drawn by ClockWidgetRenderer with the simiclock4x1
 * layout. The custom SiMiClock_UPDATE broadcast redraws every instance of this provider through
 * onUpdate. SiMiClock_UPDATECOMMAND targets one instance named by the widget id extra and reads
 * the command from the intent data's URI fragment. onUpdate starts UpdateService and writes debug
 * log lines; the lifecycle overrides only call the base class.
 */
package com.th.android.widget.SiMiClock;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class SiMiClock4x1 extends AppWidgetProvider
{
	/**
	 * Tag for the debug lines written in onUpdate.
	 */
	private static final String LOG_TAG = "SiMiClock";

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
		// The base class handles the standard widget broadcasts first; the custom actions are
		// checked after it returns.
		super.onReceive(context, intent);
		if ("com.th.android.widget.SiMiClock.SiMiClock_UPDATE".equals(intent.getAction()))
		{
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			ComponentName thisAppWidgetComponentName =
					new ComponentName(context.getPackageName(),
							SiMiClock4x1.class.getName());
			int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidgetComponentName);
			// Routes the broadcast through onUpdate, so the service start and logging happen here
			// too.
			onUpdate(context, appWidgetManager, appWidgetIds);
		}
		else if("com.th.android.widget.SiMiClock.SiMiClock_UPDATECOMMAND".equals(intent.getAction()))
		{
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			ComponentName thisAppWidgetComponentName =
					new ComponentName(context.getPackageName(),
							SiMiClock4x1.class.getName());
			int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidgetComponentName);

			int updateWidget = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
			// An intent without the id extra yields INVALID_APPWIDGET_ID and is ignored; otherwise
			// only a matching id of this provider is acted on.
			if (updateWidget != AppWidgetManager.INVALID_APPWIDGET_ID)
				for (int widgetId : appWidgetIds)
				{
					if (widgetId == updateWidget)
					{
						// The URI fragment holds the command, matched ignoring case;
						// "updateWeather" schedules a weather update, "updateView" redraws, and
						// anything else is ignored.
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
		context.startService(new Intent(context, UpdateService.class));
		// Logs once per call and once per id, e.g. "onUpdate - 7".
		Log.d(LOG_TAG, "onUpdate");
		for (int widgetId : appWidgetIds)
		{
			Log.d(LOG_TAG, "onUpdate - " + String.valueOf(widgetId));
			ClockWidgetRenderer.updateWidget(context, appWidgetManager,
					widgetId, R.layout.simiclock4x1);
		}
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}
}
