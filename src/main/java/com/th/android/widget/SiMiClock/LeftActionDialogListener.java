/*
 * Handles a pick in the left launcher action dialog. It stores the index, shows its label and
 * refreshes the launch views, and at index 3 it also clears the stored app.
 */
package com.th.android.widget.SiMiClock;

import android.content.DialogInterface;

/**
 * Left launcher icon behavior choice 
 *
 */
final class LeftActionDialogListener implements DialogInterface.OnClickListener {
	private SettingsLauncher launcher;
	LeftActionDialogListener(SettingsLauncher parent){
		launcher=parent;
	}
	public final void onClick(DialogInterface dialog, int item) {
		launcher.leftAction = item;
		// The item indexes leftActionLabels, so the dialog's item list and this array must keep
		// the same order and length.
		launcher.leftStyleText.setText(launcher.leftActionLabels[item]);
		launcher.updateLeftLaunchViews();
		if (item == 3){ // clear the chosen app
			launcher.leftName1 = "";
			launcher.leftPackageName1 = "";
			launcher.leftClassName1 = "";
			launcher.leftText1.setText(launcher.leftName1);
		}
	}
}
