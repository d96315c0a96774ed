package com.th.android.widget.SiMiClock;

import android.view.View;

// Launches the specified application (package and class name) by way
// of a delayed runnable.
final class TapLaunchClickListener implements View.OnClickListener
{
	private final String packageName;
	private final String className;
	final TapLauncher launcher;
	
	TapLaunchClickListener(TapLauncher launcher, String packageName, String className)
	{
		this.launcher = launcher;
		this.packageName = packageName;
		this.className = className;
	}
	
	@Override
	public final void onClick(View v)
	{
		// Each click posts its own runnable, so two quick taps queue two launches.
		final DelayedAppLaunchRunnable t = new DelayedAppLaunchRunnable(this, packageName, className);
		// The launch runs 100 ms later on the launcher's handler, not inside this click.
		this.launcher.handler.postDelayed(t, 100);
	}
}
