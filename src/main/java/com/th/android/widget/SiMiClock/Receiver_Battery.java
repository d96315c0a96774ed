/*
 * Caches the latest battery level, status, voltage and temperature in the shared "SiMiClockWidget"
 * preferences whenever a battery-change broadcast arrives. It then sends the custom update
 * broadcast so the widgets can redraw from the stored values. Any exception, including one from a
 * null action, is swallowed.
 */
package com.th.android.widget.SiMiClock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;

public class Receiver_Battery extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
				SharedPreferences widgetSettings = context.getSharedPreferences("SiMiClockWidget", Context.MODE_PRIVATE);
				if (widgetSettings != null) {
					SharedPreferences.Editor editor = widgetSettings.edit();
					editor.putInt("LEVEL", intent.getIntExtra("level", 0));
					// A missing status extra stores the unknown-status constant rather than 0.
					editor.putInt("CHARGING", intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN));
					editor.putInt("VOLTAGE", intent.getIntExtra("voltage", 0));
					editor.putInt("TEMPERATURE", intent.getIntExtra("temperature", 0));
					editor.commit();
				}
				
				// update widgets
				Intent widgetUpdate = new Intent("com.th.android.widget.SiMiClock.SiMiClock_UPDATE");
				// Sent after the null check whatever its outcome, so widgets are asked to update
				// even if nothing new was stored.
				context.sendBroadcast(widgetUpdate);
			}
		} catch (Exception e) {
			// no code
		}
	}
}
