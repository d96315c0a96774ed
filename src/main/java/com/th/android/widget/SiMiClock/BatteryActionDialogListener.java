/*
 * Handles a pick in the battery action dialog. It stores the index, shows its label and refreshes
 * the launch views, and at index 4 it also clears the stored app.
 */
package com.th.android.widget.SiMiClock;

import android.content.DialogInterface;

final class BatteryActionDialogListener implements DialogInterface.OnClickListener {
	private SettingsLauncher launcher;
	BatteryActionDialogListener(SettingsLauncher parent){
			launcher=parent;
	}
	public final void onClick(DialogInterface dialog, int item) {
		launcher.batteryAction = item;
		// The item indexes batteryActionLabels, so the dialog's item list and this array must keep
		// the same order and length.
		launcher.batteryStyleText.setText(launcher.batteryActionLabels[item]);
		launcher.updateBatteryLaunchViews();
		if (item == 4){ // clear the chosen app
			launcher.batteryName1 = "";
			launcher.batteryPackageName1 = "";
			launcher.batteryClassName1 = "";
			launcher.batteryText1.setText(launcher.batteryName1);
		}
	}
}
