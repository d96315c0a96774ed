/*
 * Toggles whether the text shadow is shown. Each click flips shadowShow and sets the checkbox
 * image to match the new value.
 */
package com.th.android.widget.SiMiClock;

import android.view.View;
import android.view.View.OnClickListener;

final class ShadowToggleListener implements OnClickListener{
	private SettingsTextShadow shadowSettings;
	ShadowToggleListener(SettingsTextShadow parent){
		shadowSettings=parent;
	}
	public final void onClick(View v) {
		if (shadowSettings.shadowShow){
			shadowSettings.shadowShow = false;
			shadowSettings.useShadowCheckbox.setImageResource(R.drawable.settingsbtncheckboxoff);
		}else{
			shadowSettings.shadowShow = true;
			shadowSettings.useShadowCheckbox.setImageResource(R.drawable.settingsbtncheckboxon);
		}
	}
}
