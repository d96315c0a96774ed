/*
 * Quit button of the not-licensed dialog: finishing the activity leads to onDestroy, which
 * releases licenseChecker.
 */
package com.th.android.widget.SiMiClock.licenseclasses;

import android.content.DialogInterface;

final class QuitClickListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.finish();
	}

	private LicenseCheckActivity activity;

	QuitClickListener(final LicenseCheckActivity activity) {
		this.activity = activity;
	}
}
