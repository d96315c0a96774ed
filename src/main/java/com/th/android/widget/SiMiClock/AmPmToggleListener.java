/*
 * Click handler that flips the showAmPm flag on SettingsTime and swaps the checkbox image to
 * match, so the flag and the on/off image stay in step.
 */
package com.th.android.widget.SiMiClock;

import android.view.View;

final class AmPmToggleListener implements View.OnClickListener {
	private SettingsTime settingsTime = null;
	AmPmToggleListener(final SettingsTime st)
	{
		settingsTime = st;
	}

	@Override
	public final void onClick(final View v) {
		if (settingsTime.showAmPm)
		{
			settingsTime.showAmPm = false;
			settingsTime.amPmCheckbox.setImageResource(R.drawable.settingsbtncheckboxoff);
		}
		else
		{
			settingsTime.showAmPm = true;
			settingsTime.amPmCheckbox.setImageResource(R.drawable.settingsbtncheckboxon);
		}  
	}
}
