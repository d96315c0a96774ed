/*
 * Background job for ViewSelectApp. It queries launcher activities and activities that declare the
 * widget-configure action in the SiMiClockSettings category, and merges both into the activity's
 * apps list. It then sorts the list by label and hands off to the UI thread to refresh the list.
 */
package com.th.android.widget.SiMiClock;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.Collections;
import java.util.List;

final class AppListLoadRunnable implements Runnable
{
	private ViewSelectApp viewSelectApp;

	AppListLoadRunnable (ViewSelectApp v)
	{
		viewSelectApp = v;
	}
	@Override
	public final void run()
	{
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // The apps list is replaced by this query result, and the loop below modifies that same
        // list in place.
        viewSelectApp.apps = viewSelectApp.getPackageManager().queryIntentActivities(mainIntent, 0);

        // Query for activities in the SiMiClockSettings category
        Intent clockIntent = new Intent("android.appwidget.action.APPWIDGET_CONFIGURE", null);
        clockIntent.addCategory("android.intent.category.SiMiClockSettings");
        List<ResolveInfo>clockList = viewSelectApp.getPackageManager().queryIntentActivities(clockIntent, 0);
        
        // Add the results to the front of the list
        for(int i = 0; i < clockList.size(); i++)
		{
        	// Inserting at the front does not fix the final order, because the sort below reorders
        	// every entry by label.
        	viewSelectApp.apps.add(0, clockList.get(i));
		}
        
        // Sort the results
        Collections.sort (viewSelectApp.apps, new AppLabelComparator (viewSelectApp));
		// Run the Update
        viewSelectApp.runOnUiThread(viewSelectApp.updateListTask); 
	}
}
