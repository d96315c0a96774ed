/*
 * Long-running service that registers a time-tick receiver and a battery-change receiver and keeps
 * them until it is destroyed. onCreate, onStart and onStartCommand all call registerReceivers, and
 * its null checks make each receiver register at most once per service instance. onDestroy
 * unregisters whichever receivers exist.
 */
package com.th.android.widget.SiMiClock;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

/**
 * The Clock Widget UpdateService
 */
public class UpdateService extends Service {
	
	/**
	 * Null until registered; registerReceivers relies on this null value to avoid a second
	 * registration.
	 */
	private Receiver_TimeTick timeTickReceiver = null;
	private Receiver_Battery batteryReceiver = null;
		
	@Override
	public IBinder onBind(Intent arg0) {
		// Returning null means clients cannot bind; the service only runs when started.
		return null;
	}
	
	
	public UpdateService()
	{
		super();
	}
	
	@Override
	public void onStart (Intent intent, int startId)
	{
        Log.d("SIMISERVICE","onStart");
		// After the first registration, the null checks make this call do nothing.
		registerReceivers ();		
	}
	
	 @Override
     public int onStartCommand(Intent intent, int flags, int startId) {
	     Log.d("SIMISERVICE","onStartCommand");
	     registerReceivers();
	     // START_STICKY: the system restarts the service after killing it and passes a null intent.
	     return START_STICKY;
	 }
	 
	private void registerReceivers ()
	{
		if (timeTickReceiver == null)
		{
			Log.d("SIMISERVICE","mbi is null ");
			timeTickReceiver = new Receiver_TimeTick();
	        IntentFilter tick = new IntentFilter();
	        tick.addAction(Intent.ACTION_TIME_TICK);
	        // ACTION_TIME_TICK is delivered only to receivers registered in code, which is why the
	        // service registers it at runtime instead of in the manifest.
	        registerReceiver(timeTickReceiver, tick);
		}
		if (batteryReceiver == null)
		{
			Log.d("SIMISERVICE","mBatteryInfo is null ");
			batteryReceiver = new Receiver_Battery();		
	        IntentFilter batt = new IntentFilter();
	        batt.addAction(Intent.ACTION_BATTERY_CHANGED);
	        // ACTION_BATTERY_CHANGED is also delivered only to receivers registered in code.
	        registerReceiver(batteryReceiver, batt);	        
		}
	}

	@Override
	public void onCreate() {
		Log.d("SIMISERVICE","Service Created");
		registerReceivers ();		
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each unregister is wrapped separately, so a failure on the first one still lets the
		// second run.
		try {
			if (timeTickReceiver != null)
				unregisterReceiver(timeTickReceiver);
        } catch (Exception e) {
            Log.e("Widget", "Failed to unregister", e);
        }
		try {
			if (batteryReceiver != null)
				unregisterReceiver(batteryReceiver);
        } catch (Exception e) {
            Log.e("Widget", "Failed to unregister", e);
        }
	}	    
}
