/*
 * Opens the color picker, seeded with the current shadow color under "BgColor". The picked color
 * comes back to SettingsTextShadow's activity result, tagged with colorRequestCode.
 */
package com.th.android.widget.SiMiClock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

final class ShadowColorClickListener implements OnClickListener {
	private SettingsTextShadow shadowSettings;
	ShadowColorClickListener(SettingsTextShadow parent){
		shadowSettings=parent;
	}
	public final void onClick(View v) {
		Bundle b = new Bundle();
		b.putInt("BgColor", shadowSettings.shadowColor);
		// Create launcher Intent
		Intent positionLauncher = new Intent(shadowSettings.getBaseContext(), ColorPicker.class);
		positionLauncher.putExtras(b);
		// Launch for result
		shadowSettings.startActivityForResult(positionLauncher, shadowSettings.colorRequestCode);
	}
}
