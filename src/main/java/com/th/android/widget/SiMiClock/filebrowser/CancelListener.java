/*
 * Negative-button handler for the font confirmation dialog; its click handler does nothing, so the
 * dialog simply closes and browsing continues.
 */
package com.th.android.widget.SiMiClock.filebrowser;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {

	}

	private FileBrowser browser;

	CancelListener(final FileBrowser browser) {
		this.browser = browser;
	}
}
