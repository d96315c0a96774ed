/*
 * Key handler for the not-licensed dialog: any key event, not only Back, finishes the license
 * activity, and returning true marks the event as consumed.
 */
package com.th.android.widget.SiMiClock.licenseclasses;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
	private LicenseCheckActivity activity;

	BackKeyListener(final LicenseCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(final DialogInterface dialog, final int keyCode,
			final KeyEvent event) {
		Log.i("License", "Key Listener");
		activity.finish();
		return true;
	}
}
