/*
 * Receives the outcome of the check started in checkLicense and records it in
 * LicenseCheckActivity's static flags; both negative outcomes open dialog 0, the not-licensed
 * prompt. Every method ignores the outcome once the activity is finishing.
 */
package com.th.android.widget.SiMiClock.licenseclasses;

import android.util.Log;

import com.android.vending.licensing.q;
import com.android.vending.licensing.v;

public final class LicenseCallback implements q {
	private LicenseCheckActivity activity;

	protected LicenseCallback(final LicenseCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a() {
		Log.i("LICENSE", "allow");
		if (!activity.isFinishing()) {
			// Posted so the spinner is hidden on the thread that created the handler in
			// checkLicense.
			activity.handler.post(new HideProgressTask(activity));
			// These flags are static, so every LicenseCheckActivity instance shares them.
			LicenseCheckActivity.licensed = true;
			LicenseCheckActivity.checking = false;
			LicenseCheckActivity.checkFinished = true;
		}
	}

	@Override
	public final void a(final v errorCode) {
		Log.i("LICENSE", "error: " + errorCode);
		if (!activity.isFinishing()) {
			LicenseCheckActivity.licensed = false;
			final String message = String.format("License check error!",
					errorCode);
			LicenseCheckActivity.checking = false;
			LicenseCheckActivity.checkFinished = true;
			activity.showDialog(0);
		}
	}

	@Override
	public final void b() {
		Log.i("LICENSE", "dontAllow");
		if (!activity.isFinishing()) {
			activity.handler.post(new HideProgressTask(activity));
			LicenseCheckActivity.licensed = false;
			LicenseCheckActivity.checking = false;
			LicenseCheckActivity.checkFinished = true;
			activity.showDialog(0);
		}
	}
}
