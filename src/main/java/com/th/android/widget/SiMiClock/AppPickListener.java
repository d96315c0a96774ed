/*
 * When a row is tapped, returns the chosen activity's label, package name and class name to the
 * caller as a RESULT_OK intent, then closes ViewSelectApp.
 */
package com.th.android.widget.SiMiClock;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class AppPickListener implements AdapterView.OnItemClickListener
{
	private ViewSelectApp viewSelectApp;

	AppPickListener (ViewSelectApp v)
	{
		viewSelectApp = v;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id)
	{
		ResolveInfo data = (ResolveInfo)viewSelectApp.adapter.getItem(position);
		String title = data.loadLabel(viewSelectApp.getPackageManager()).toString();
		
		// This uses the same fallback as AppLabelComparator: an activity without a label still
		// gets a readable name, its class name.
		if (title.equals(""))
		{
			title = data.activityInfo.name;
		}
	
    	Bundle b = new Bundle ();
    	b.putString("name", title);
    	b.putString("packagename", data.activityInfo.packageName);
    	b.putString("classname", data.activityInfo.name);
    	Intent nData = new Intent();
    	nData.putExtras(b);
    	// This replaces the RESULT_CANCELED set in onCreate, which stays in force if the user
    	// backs out without picking.
    	viewSelectApp.setResult(Activity.RESULT_OK, nData);
    	
    	viewSelectApp.finish ();
	}
}
