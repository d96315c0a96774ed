/*
 * Opens the right action dialog on the settings launcher when the attached view is clicked.
 */
package com.th.android.widget.SiMiClock;

import android.view.View;

final class RightActionClickListener implements View.OnClickListener {
    private SettingsLauncher launcher;

    RightActionClickListener(SettingsLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View v) {
        launcher.showRightActionDialog();
    }
}
