/*
 * Opens the AM/PM style dialog on the Settings screen by forwarding each click to
 * showAmPmStyleDialog.
 */
package com.th.android.widget.SiMiClock;

import android.view.View;
import android.view.View.OnClickListener;

final class AmPmStyleClickListener implements OnClickListener {
	private Settings settings;
	AmPmStyleClickListener(Settings parent){
		settings=parent;
	}
	public final void onClick(View v) {
		settings.showAmPmStyleDialog();
	}
}
