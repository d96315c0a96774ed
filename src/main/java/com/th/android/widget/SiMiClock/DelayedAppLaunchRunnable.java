package com.th.android.widget.SiMiClock;

import android.appwidget.AppWidgetManager;
import android.content.Intent;

// Launches the requested activity from the tap launcher after a short
// delay and then dismisses the tap launcher's view.
final class DelayedAppLaunchRunnable implements Runnable
{
	private TapLaunchClickListener parent;
	private final String packageName;
	private final String className;
	
	DelayedAppLaunchRunnable(TapLaunchClickListener parent, String packageName, String className)
	{
		this.parent = parent;
		this.packageName = packageName;
		this.className = className;
	}
	
	@Override
	public final void run()
	{
		final Intent i = new Intent();
		// Targets one exact component by package and class name instead of resolving an action.
		i.setClassName(packageName, className);
		i.setAction("android.intent.action.MAIN");
		// The launched app runs in its own task, separate from the tap launcher.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The widget ID is passed along so the started activity knows which widget it serves.
		i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, this.parent.launcher.appWidgetId);
		this.parent.launcher.startActivity(i);
		// The popup is dismissed only after the launch request has been made.
		this.parent.launcher.tapView.dismiss();
	}
}
