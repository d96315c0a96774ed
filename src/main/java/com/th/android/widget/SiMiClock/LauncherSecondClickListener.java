package com.th.android.widget.SiMiClock;

import android.view.View;

/**
 * Click handler that opens the launcher's right action dialog; the clicked view is ignored.
 */
final class LauncherSecondClickListener implements View.OnClickListener {
    private SettingsLauncher launcher;

    LauncherSecondClickListener(SettingsLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View v) {
        launcher.showRightActionDialog();
    }
}
