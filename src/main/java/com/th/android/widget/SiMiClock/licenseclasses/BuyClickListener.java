package com.th.android.widget.SiMiClock.licenseclasses;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Buy opens the app's store page and ends the activity, as Quit does; nothing is bought or
 * unlocked here.
 */
final class BuyClickListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		final Intent market = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + activity.getPackageName()));
		activity.startActivity(market);
		activity.finish();
	}

	private LicenseCheckActivity activity;

	BuyClickListener(final LicenseCheckActivity activity) {
		this.activity = activity;
	}
}
