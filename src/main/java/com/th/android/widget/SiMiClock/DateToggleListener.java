/*
 * Click handler that flips Settings.displayDate, swaps the checkbox image to match, and refreshes
 * the time preview so the date appears or disappears at once.
 */
package com.th.android.widget.SiMiClock;

import android.view.View;

final class DateToggleListener implements View.OnClickListener {
	private Settings settings = null;
	DateToggleListener(final Settings s)
	{
		settings = s;
	}

	@Override
	public final void onClick(final View v) {
		if (settings.displayDate)
		{
			settings.displayDate = false;
			settings.showDateCheckbox.setImageResource(R.drawable.settingsbtncheckboxoff);
		}
		else
		{
			settings.displayDate = true;
			settings.showDateCheckbox.setImageResource(R.drawable.settingsbtncheckboxon);
		}  
		settings.updateTimeViews();
	}
}
