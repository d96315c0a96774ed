/*
 * Widget provider for the weather layout that reacts to two custom broadcasts. An UPDATE broadcast
 * redraws every instance of this provider through onUpdate, which also starts UpdateService. An
 * UPDATECOMMAND broadcast targets one widget id and uses the data URI's fragment to choose between
 * scheduling a weather refresh and redrawing the view. All drawing goes through
 * ClockWidgetRenderer with the weather container layout.
 */
package com.th.android.widget.SiMiClock;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Clock widget provider for the weather layout.
 * Redraws its widgets when an update broadcast arrives.
 * 
 */
public class SiMiClockWeather extends AppWidgetProvider {

    /**
     * Handles calls from the system and widget controller
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {
    	
        // The base class handles the standard widget broadcasts first, so they still reach
        // onUpdate, onDeleted and the other callbacks.
        super.onReceive(context,  intent);
        
    	//	If the intent is an update event 
        if("com.th.android.widget.SiMiClock.SiMiClock_UPDATE".equals(intent.getAction())){
    		AppWidgetManager gm = AppWidgetManager.getInstance(context);
    		// Ids come from the widget manager rather than from the intent, so every placed
    		// instance of this provider is redrawn.
    		final int[] appWidgetIds = gm.getAppWidgetIds(new ComponentName(context.getPackageName(), SiMiClockWeather.class.getName()));
    		onUpdate(context, gm, appWidgetIds);	
    	
    		// If the intent is update command
    	} else if ("com.th.android.widget.SiMiClock.SiMiClock_UPDATECOMMAND".equals(intent.getAction())){
    		final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
    		int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context.getPackageName(), SiMiClockWeather.class.getName())); 
    		// If the intent has no id extra, the value is INVALID_APPWIDGET_ID and the command is
    		// ignored.
    		final int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID); 
			if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID){
				// The command name travels in the URI fragment. "updateWeather" schedules a fetch
				// and "updateView" redraws, with case ignored; any other value does nothing.
				final String action = intent.getData().getFragment();
	            for (final int appId : appWidgetIds)
	    		{
	    			// The command acts only when the id belongs to this provider, so ids of other
	    			// providers are dropped.
	    			if (appId == appWidgetId)
	    			{
		            	if (action.equalsIgnoreCase("updateWeather"))
		            		ClockWidgetRenderer.scheduleWeatherUpdate(context, appWidgetId, R.layout.simiclockcontainerweather);
		            	else if (action.equalsIgnoreCase("updateView"))
			            	ClockWidgetRenderer.updateWidget(context, appWidgetManager, appWidgetId, R.layout.simiclockcontainerweather);
	    			}
	    		}
	    	}
    	}
    }
	@Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
		
		//	Start Update service 
		context.startService(new Intent(context, UpdateService.class));	
		// Update each of the widgets
        for (int i = 0; i < appWidgetIds.length; ++i)
        {
        	ClockWidgetRenderer.updateWidget(context, appWidgetManager, appWidgetIds[i], R.layout.simiclockcontainerweather);  	        	
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Handles enabled event.
     */
    @Override
    public void onEnabled(final Context context) {
        super.onEnabled(context);
    }

    /**
     * Handles deleted event.
     */
    @Override
	public void onDeleted(final Context context, final int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    /**
     * Handles disabled event.
     */
    @Override
    public void onDisabled(final Context context) {
        super.onDisabled(context);
    }

}
