/*
 * Base activity whose subclasses call checkLicense to verify the app's license. checkLicense
 * creates the handler and the callback, builds licenseChecker from the salt, package name and
 * device id, sets the static flags to the in-progress state and starts the check. LicenseCallback
 * then reports back through those flags and dialog 0. onCreateDialog builds the not-licensed
 * prompt, and onDestroy releases licenseChecker if one was made.
 */
package com.th.android.widget.SiMiClock.licenseclasses;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import com.android.vending.licensing.f;
import com.android.vending.licensing.o;
import com.android.vending.licensing.q;
import com.android.vending.licensing.t;

public abstract class LicenseCheckActivity extends Activity {
	Handler handler;
	private t licenseChecker;
	private q callback;
	// placeholder salt, replace with the application's own random bytes
	private static final byte[] salt = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	/**
	 * licensed starts as true and is set to false only by LicenseCallback's negative outcomes.
	 */
	static boolean licensed = true;
	static boolean checkFinished = false;
	static boolean checking = false;

	protected final void checkLicense() {
		Log.i("LICENSE", "checkLicense");
		// The handler must exist before the check starts, because LicenseCallback posts to it.
		handler = new Handler();
		final String deviceId = Settings.Secure.getString(
				getContentResolver(), "android_id");
		callback = new LicenseCallback(this);
		licenseChecker = new t(this, new o(this,
				new f(salt, getPackageName(), deviceId)),
				"YOUR_BASE64_LICENSE_PUBLIC_KEY");
		checkFinished = false;
		checking = true;
		setProgressBarIndeterminateVisibility(true);
		licenseChecker.a(callback);
	}

	@Override
	protected Dialog onCreateDialog(final int id) {
		return new AlertDialog.Builder(this)
				.setTitle("SiMi Clock Pro")
				.setMessage(
						"SiMi Clock Pro is not licensed! \n\n"
								+ "If you bought SiMi Clock Pro: \n"
								+ "Please be sure to have an active internet connection.\n\n"
								+ "I would like to apologise for any inconveniences caused "
								+ "and thank you in advance for your understanding and "
								+ "future support.")
				.setPositiveButton("Buy", new BuyClickListener(this))
				.setNegativeButton("Quit", new QuitClickListener(this))
				.setCancelable(false).setOnKeyListener(new BackKeyListener(this))
				.create();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (licenseChecker != null) {
			Log.i("LIcense", "distroy checker");
			licenseChecker.a();
		}
	}

}
