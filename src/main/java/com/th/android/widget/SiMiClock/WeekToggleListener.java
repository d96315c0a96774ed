package com.th.android.widget.SiMiClock;

import android.view.View;

// Toggles the week of year flag, swaps the checkbox image to match and
// refreshes the time views.
final class WeekToggleListener implements View.OnClickListener
{
	private Settings settings;

	WeekToggleListener(Settings settings)
	{
		this.settings = settings;
	}

	@Override
	public final void onClick(View v)
	{
		// The flag and the checkbox image are flipped together so the picture always matches the
		// stored setting.
		if (settings.showWeekOfYear)
		{
			settings.showWeekOfYear = false;
			settings.showWeekCheckbox.setImageResource(R.drawable.settingsbtncheckboxoff);
		}
		else
		{
			settings.showWeekOfYear = true;
			settings.showWeekCheckbox.setImageResource(R.drawable.settingsbtncheckboxon);
		}
		// Runs after the flip so the time views show the new setting.
		settings.updateTimeViews();
	}
}
