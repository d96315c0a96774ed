/*
 * Closes the text shadow editor on click without saving or setting a result.
 */
package com.th.android.widget.SiMiClock;

import android.view.View;
import android.view.View.OnClickListener;

final class ShadowCancelListener implements OnClickListener {
	private SettingsTextShadow shadowSettings;
	ShadowCancelListener(SettingsTextShadow parent){
		shadowSettings=parent;
	}
	public final void onClick(View v) {
		shadowSettings.finish();
	}
}
