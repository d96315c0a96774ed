/*
 * Posted to the activity's handler to turn off the title-bar progress spinner that checkLicense
 * turned on.
 */
package com.th.android.widget.SiMiClock.licenseclasses;

final class HideProgressTask implements Runnable {

	@Override
	public final void run() {
		activity.setProgressBarIndeterminateVisibility(false);
	}

	private LicenseCheckActivity activity;

	HideProgressTask(final LicenseCheckActivity activity) {
		this.activity = activity;
	}
}
