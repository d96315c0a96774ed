/*
 * Broadcasts an update command asking the widget whose id is held by the launching TapLauncher to
 * refresh its weather, then closes the popup.
 */
package com.th.android.widget.SiMiClock;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.net.Uri;

final class WeatherRefreshRunnable implements Runnable
{
	private WeatherRefreshClickListener weatherClick = null;
	WeatherRefreshRunnable(WeatherRefreshClickListener w)
	{
		weatherClick = w;
	}

	@Override
	public final void run()
	{
		final Intent updateWeather = new Intent();
		updateWeather.setAction("com.th.android.widget.SiMiClock.SiMiClock_UPDATECOMMAND");
		updateWeather.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, weatherClick.launcher.appWidgetId);
		final Uri uri = Uri.withAppendedPath(Uri.parse("simiclock://widget/id/#updateWeather"), String.valueOf(weatherClick.launcher.appWidgetId));
		updateWeather.setData(uri);
		weatherClick.launcher.sendBroadcast(updateWeather);
		// Closing the popup dismisses it right after the request is sent.
		weatherClick.launcher.tapView.dismiss();
	}
}
