package com.th.android.widget.SiMiClock;

import android.view.View;

// Posts a WeatherRefreshRunnable on the tap launcher's handler after a
// short delay.
final class WeatherRefreshClickListener implements View.OnClickListener
{
	final TapLauncher launcher;
	
	WeatherRefreshClickListener(TapLauncher launcher)
	{
		this.launcher = launcher;
	}
	
	@Override
	public final void onClick(View v)
	{
		// The runnable gets this listener and reaches the launcher through its launcher field.
		final WeatherRefreshRunnable t = new WeatherRefreshRunnable(this);
		// Delayed by 100 ms on the launcher's handler.
		this.launcher.handler.postDelayed(t, 100);
	}
}
