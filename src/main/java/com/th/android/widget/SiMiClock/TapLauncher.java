/*
 * Activity opened by a widget tap that shows a QuickAction popup. The popup holds up to five saved
 * app shortcuts, a settings shortcut and, when weather display is on, a weather refresh item.
 * onCreate reads the widget id and tap source and sizes a tap area to the tapped widget's bounds;
 * the popup is built on the first window focus and anchored to that area.
 * WeatherRefreshClickListener and TapLauncherDismissListener receive this activity and reach its
 * appWidgetId and tapView fields.
 */
package com.th.android.widget.SiMiClock;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.th.android.widget.SiMiClock.quickaction.ActionItem;
import com.th.android.widget.SiMiClock.quickaction.QuickAction;

public class TapLauncher extends Activity
{
	/**
	 * Tap position code from the "Source" extra: 0 is left, 1 right, 2 weather and 3 battery. It
	 * selects the position segment of the preference keys.
	 */
	private int source;
	QuickAction tapView;
	private Rect sourceBounds ;
	/**
	 * Stays true until the popup is built, so later focus gains do not build it a second time.
	 */
	private boolean focusPending = true;
	int appWidgetId;
	/**
	 * Read from preferences before any item is created; createTapItem uses it to decide whether
	 * items get a title.
	 */
	private boolean showTitle = false;
	
	Handler handler = new Handler();

	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taplauncher);

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null)
		{
			// Without extras, appWidgetId and source keep their default of 0.
			appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
			source = extras.getInt ("Source", 0);
		}
		sourceBounds = intent.getSourceBounds();
		
		// The area height equals the tapped widget's height. For example, bounds with top 200 and
		// bottom 350 give a height of 150 and a top margin of 165.
		Rect bounds = intent.getSourceBounds();
		LinearLayout area = (LinearLayout) findViewById(R.id.llTapView);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) area.getLayoutParams();
		layoutParams.height = bounds.bottom - bounds.top; 
		layoutParams.topMargin = bounds.top - 35;
		area.setLayoutParams(layoutParams);
		
		
	}
	
	/**
	 * Builds one popup item for a saved shortcut, or returns null when the package name is empty
	 * so the caller skips that slot. If the icon lookup fails, the error is printed and the item
	 * is still returned without an icon.
	 */
	private ActionItem createTapItem(String name, String packagename, String classname)
	{
		ActionItem item = null;
		if (packagename.equals(""))
			return item;

		PackageManager pm = this.getPackageManager();
		item = new ActionItem();
		if (showTitle)
			item.setTitle(name);
		try {
			item.setIcon(pm.getApplicationIcon(packagename));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		item.setClickListener(new TapLaunchClickListener(this, packagename, classname));
		return (item);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		// The popup is built only on the first gain of focus, because focusPending is cleared at
		// once.
		if (hasFocus && focusPending)
		{
			String pos;
			focusPending = false;
			View area = findViewById(R.id.llTapView);
			String packageName1 = "", className1 = "";
			String packageName2 = "", className2 = "";
			String packageName3 = "", className3 = "";
			String packageName4 = "", className4 = "";
			String packageName5 = "", className5 = "";
			String name1;
			String name2;
			String name3;
			String name4;
			String name5;
			boolean displayWeather;
			ActionItem actionItem;
			tapView = new QuickAction(area);

			SharedPreferences settings = this.getSharedPreferences("SiMiClockWidget", MODE_PRIVATE);
			// The title defaults to shown when no preference is stored for this widget.
			showTitle = settings.getBoolean ("LaunchShowTitle" + appWidgetId, true);
			pos = "";
			if (source == 0)
				pos = "Left";
			else if (source == 1)
				pos = "Right";
			else if (source == 2)
				pos = "Weather";
			else if (source == 3)
				pos = "Battery";
			
			// Each key joins the kind, position, slot number and widget id; for example, the left
			// tap's first slot for widget 7 reads "LaunchNameLeft17". If source is outside 0 to 3,
			// pos stays empty and the key becomes "LaunchName17".
			name1 = settings.getString("LaunchName" + pos + "1" + appWidgetId, "");
			name2 = settings.getString("LaunchName" + pos + "2" + appWidgetId, "");
			name3 = settings.getString("LaunchName" + pos + "3" + appWidgetId, "");
			name4 = settings.getString("LaunchName" + pos + "4" + appWidgetId, "");
			name5 = settings.getString("LaunchName" + pos + "5" + appWidgetId, "");
			className1 = settings.getString("LaunchCName" + pos + "1" + appWidgetId, "");
			className2 = settings.getString("LaunchCName" + pos + "2" + appWidgetId, "");
			className3 = settings.getString("LaunchCName" + pos + "3" + appWidgetId, "");
			className4 = settings.getString("LaunchCName" + pos + "4" + appWidgetId, "");
			className5 = settings.getString("LaunchCName" + pos + "5" + appWidgetId, "");
			packageName1 = settings.getString("LaunchPName" + pos + "1" + appWidgetId, "");
			packageName2 = settings.getString("LaunchPName" + pos + "2" + appWidgetId, "");
			packageName3 = settings.getString("LaunchPName" + pos + "3" + appWidgetId, "");
			packageName4 = settings.getString("LaunchPName" + pos + "4" + appWidgetId, "");
			packageName5 = settings.getString("LaunchPName" + pos + "5" + appWidgetId, "");
			
			displayWeather = settings.getBoolean ("DisplayWeather" + appWidgetId, false);
			
			// Slots are added in order from 1 to 5, and empty slots are skipped, so the popup
			// shows only configured shortcuts.
			actionItem = createTapItem(name1, packageName1, className1);
			if (null != actionItem)
				tapView.addActionItem(actionItem);
			actionItem = createTapItem(name2, packageName2, className2);
			if (null != actionItem)
				tapView.addActionItem(actionItem);
			actionItem = createTapItem(name3, packageName3, className3);
			if (null != actionItem)
				tapView.addActionItem(actionItem);
			actionItem = createTapItem(name4, packageName4, className4);
			if (null != actionItem)
				tapView.addActionItem(actionItem);
			actionItem = createTapItem(name5, packageName5, className5);
			if (null != actionItem)
				tapView.addActionItem(actionItem);

			// Добавляем пункт в qaction для отображения окна настроек виджета.
			actionItem = createTapItem("Настройки","com.th.android.widget.SiMiClock","com.th.android.widget.SiMiClock.Settings");
			if(null != actionItem){tapView.addActionItem(actionItem);}
			
			// The refresh item is built directly rather than through createTapItem: it uses a
			// bundled icon, and its click goes to WeatherRefreshClickListener instead of launching
			// an app.
			if (displayWeather)
			{
				ActionItem refreshItem = new ActionItem();
				if (showTitle)
					refreshItem.setTitle ("Обновление погоды");
				refreshItem.setIcon(getResources().getDrawable(R.drawable.wrefresh));
				refreshItem.setClickListener(new WeatherRefreshClickListener (this));
				tapView.addActionItem(refreshItem);
			}
			tapView.resetAnimationStyle();
			tapView.setOnDismissListener(new TapLauncherDismissListener(this));
			// The popup is placed at the tapped widget's bounds, which were captured in onCreate.
			tapView.show(sourceBounds);
		}
	}
}
