/*
 * Orders ResolveInfo entries by their visible label, using the activity class name when the label
 * is empty; the package manager comes from the ViewSelectApp given to the constructor.
 */
package com.th.android.widget.SiMiClock;

import android.content.pm.ResolveInfo;

import java.util.Comparator;

final class AppLabelComparator implements Comparator
{
	private ViewSelectApp viewSelectApp;

	AppLabelComparator (ViewSelectApp v)
	{
		viewSelectApp = v;
	}
	@Override
	public final int compare(Object obj1, Object obj2)
	{
		ResolveInfo r1 = (ResolveInfo) obj1;
		ResolveInfo r2 = (ResolveInfo) obj2;
		String name1 = r1.loadLabel(viewSelectApp.getPackageManager()).toString();
		if (name1.equals(""))
			name1 = r1.activityInfo.name;
		String name2 = r2.loadLabel(viewSelectApp.getPackageManager()).toString();
		if (name2.equals(""))
			name2 = r2.activityInfo.name;
		// String.compareTo is case-sensitive, so "Zebra" sorts before "apple" because uppercase
		// letters have lower code points.
		return name1.compareTo(name2);
	}        
}
