/*
 * Click handler for the browser's cancel button; finishing keeps the RESULT_CANCELED result set in
 * onCreate.
 */
package com.th.android.widget.SiMiClock.filebrowser;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	@Override
	public final void onClick(final View v) {
		browser.finish();
	}

	private FileBrowser browser;

	FinishClickListener(final FileBrowser browser) {
		this.browser = browser;
	}
}
