/*
 * Click handler that closes the About activity given to its constructor by calling its finish
 * method.
 */
package com.th.android.widget.SiMiClock;

import android.view.View;

final class AboutCloseListener implements View.OnClickListener {
	private About about = null;
	AboutCloseListener(final About a)
	{
		about = a;
	}

	@Override
	public final void onClick(final View v) {
		about.finish();
	}
}
