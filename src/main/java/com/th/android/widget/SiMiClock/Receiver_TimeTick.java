package com.th.android.widget.SiMiClock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Asks the widgets to redraw on every minute tick.
 */
public class Receiver_TimeTick extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
			// update widgets
			Intent widgetUpdate = new Intent("com.th.android.widget.SiMiClock.SiMiClock_UPDATE");
			context.sendBroadcast(widgetUpdate);
		}
	}
}
