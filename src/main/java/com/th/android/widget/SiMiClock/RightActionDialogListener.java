/*
 * Handles a pick in the right launcher action dialog. It stores the index, shows its label and
 * refreshes the launch views, and at index 3 it also clears the stored app.
 */
package com.th.android.widget.SiMiClock;

import android.content.DialogInterface;

final class RightActionDialogListener implements DialogInterface.OnClickListener {
	private SettingsLauncher launcher;
	RightActionDialogListener(SettingsLauncher parent){
		launcher=parent;
	}
	public final void onClick(DialogInterface dialog, int item) {
		launcher.rightAction = item;
		// The item indexes rightActionLabels, so the dialog's item list and this array must keep
		// the same order and length.
		launcher.rightStyleText.setText(launcher.rightActionLabels[item]);
		launcher.updateRightLaunchViews();
		if (item == 3){ // clear the chosen app
			launcher.rightName1 = "";
			launcher.rightPackageName1 = "";
			launcher.rightClassName1 = "";
			launcher.rightText1.setText(launcher.rightName1);
		}
	}
}
