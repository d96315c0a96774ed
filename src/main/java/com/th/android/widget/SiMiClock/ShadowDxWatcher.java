/*
 * Keeps the shadow's horizontal offset in SettingsTextShadow in step with the dx field as the user
 * types. Only onTextChanged does work, writing the parsed value straight into the shared shadowDx
 * field.
 */
package com.th.android.widget.SiMiClock;

import android.text.Editable;
import android.text.TextWatcher;

final class ShadowDxWatcher implements TextWatcher {
	private SettingsTextShadow shadowSettings;
	ShadowDxWatcher(SettingsTextShadow parent){
		shadowSettings=parent;
	}
	/**
	 * Reads dxEdit directly and ignores s. "1.5" gives 1.5f, while text that does not parse gives
	 * 4.
	 */
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// Blank or all-space text leaves shadowDx as it was, so clearing the field keeps the last
		// value.
		if (!shadowSettings.dxEdit.getText().toString().trim().equals("")){
			try{
				shadowSettings.shadowDx = Float.parseFloat(shadowSettings.dxEdit.getText().toString());
			}catch (NumberFormatException e){
				shadowSettings.shadowDx = 4f;
			}
		}
	}
	public final void afterTextChanged(Editable s) {}
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

}
