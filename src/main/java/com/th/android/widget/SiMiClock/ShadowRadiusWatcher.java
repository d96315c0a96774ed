/*
 * Parses the shadow's blur radius from radiusEdit into shadowRadius on every edit.
 */
package com.th.android.widget.SiMiClock;

import android.text.Editable;
import android.text.TextWatcher;

final class ShadowRadiusWatcher implements TextWatcher {
	private SettingsTextShadow shadowSettings;
	ShadowRadiusWatcher(SettingsTextShadow parent){
		shadowSettings=parent;
	}
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// Blank or whitespace-only text keeps the last value. Unparseable text such as "-" or
		// "1.2.3" falls back to 3, while "5" gives 5.0.
		if (!shadowSettings.radiusEdit.getText().toString().trim().equals("")){
			try{
				shadowSettings.shadowRadius = Float.parseFloat(shadowSettings.radiusEdit.getText().toString());
			}catch (NumberFormatException e){
				shadowSettings.shadowRadius = 3f;
			}
		}
	}
	public final void afterTextChanged(Editable s) {}
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

}
