/*
 * Parses the shadow's vertical offset from dyEdit into shadowDy on every edit.
 */
package com.th.android.widget.SiMiClock;

import android.text.Editable;
import android.text.TextWatcher;

final class ShadowDyWatcher implements TextWatcher{
	private SettingsTextShadow shadowSettings;
	ShadowDyWatcher(SettingsTextShadow parent){
		shadowSettings=parent;
	}
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// Blank or whitespace-only text keeps the last value. Unparseable text such as "-" or
		// "1.2.3" falls back to 4, while "2.5" gives 2.5.
		if (!shadowSettings.dyEdit.getText().toString().trim().equals("")){
			try{
				shadowSettings.shadowDy = Float.parseFloat(shadowSettings.dyEdit.getText().toString());
			}catch (NumberFormatException e){
				shadowSettings.shadowDy = 4f;
			}
		}
	}
	public final void afterTextChanged(Editable s) {}
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

}
