/*
 * Runs on the UI thread after loading. It refills ViewSelectApp's adapter from its apps list,
 * leaving the adapter empty when that list is null or empty, and then dismisses the progress
 * dialog.
 */
package com.th.android.widget.SiMiClock;

final class AppListUpdateRunnable implements Runnable
{
	private ViewSelectApp viewSelectApp;

	AppListUpdateRunnable (ViewSelectApp v)
	{
		viewSelectApp = v;
	}
	@Override
	public final void run()
	{
		viewSelectApp.adapter.clear();
		if (viewSelectApp.apps != null && viewSelectApp.apps.size() > 0)
		{
			viewSelectApp.adapter.notifyDataSetChanged();
			for(int i=0; i<viewSelectApp.apps.size(); i++)
				viewSelectApp.adapter.add(viewSelectApp.apps.get(i));
		}
		viewSelectApp.progressDialog.dismiss();
		viewSelectApp.adapter.notifyDataSetChanged();
	}
}
