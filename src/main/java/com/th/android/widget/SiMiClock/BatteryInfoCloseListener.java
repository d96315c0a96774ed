package com.th.android.widget.SiMiClock;

import android.view.View;

// Handles clicks on the view and closes the battery info dialog.
final class BatteryInfoCloseListener implements View.OnClickListener
{
	private BatteryInfoDialog dialog;
	
	BatteryInfoCloseListener(BatteryInfoDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v)
	{
		// Finishes the activity, which closes the battery info dialog.
		this.dialog.finish();
	}
}
