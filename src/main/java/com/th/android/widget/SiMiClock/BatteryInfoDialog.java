/*
 * Displays live battery details in a title-less window. A BatteryInfoListener created in onCreate
 * is registered for battery-change broadcasts in onResume and unregistered in onPause, so the
 * table fields refresh only while the screen is in the foreground. Tapping the table closes the
 * window through a listener bound to this activity.
 */
package com.th.android.widget.SiMiClock;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Window;
import android.widget.TableLayout;
import android.widget.TextView;

public class BatteryInfoDialog extends Activity{
	/**
	 * These views are package-visible because BatteryInfoListener writes to them
	 * directly.
	 */
	TextView 					batteryLevel;
	TextView 					batteryVoltage;
	TextView 					batteryTemperature;
	TextView 					batteryPlugged;
	TextView 					batteryStatus;
	TextView 					batteryHealth;
	TextView 				 	batteryTechnology;
	private TableLayout         tableLayout;
	private BatteryInfoListener     batteryListener;

    @Override
    public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; calling it afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.batteryinfo);

        // text views
        tableLayout        	 = (TableLayout) findViewById(R.id.tableLayout);
        batteryLevel		 = (TextView) findViewById(R.id.tvBatLevel);
        batteryVoltage 		 = (TextView) findViewById(R.id.tvBatVoltage);
        batteryTemperature 	 = (TextView) findViewById(R.id.tvBatTemperature);
        batteryPlugged 		 = (TextView) findViewById(R.id.tvBatPlugged);
        batteryStatus 		 = (TextView) findViewById(R.id.tvBatStatus);
        batteryHealth 		 = (TextView) findViewById(R.id.tvBatHealth);
        batteryTechnology	 = (TextView) findViewById(R.id.tvBatTechnology);

        // battery event listener
        batteryListener      = new BatteryInfoListener(this);

        // click listener for the table
        tableLayout.setOnClickListener(new BatteryInfoCloseListener(this));
    }
    
    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void onPause(){
        super.onPause();
        unregisterReceiver(batteryListener);
    }

    @Override
    public void onResume(){
        super.onResume();
        // Battery-change is a sticky broadcast, so registering delivers the current state at once
        // and the fields fill without waiting for a change.
        registerReceiver(batteryListener,new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }
}
