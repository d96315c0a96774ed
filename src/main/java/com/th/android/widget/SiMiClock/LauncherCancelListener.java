/*
 * Closes the settings launcher when the attached view is clicked, without saving and without
 * setting a result.
 */
package com.th.android.widget.SiMiClock;

import android.view.View;

final class LauncherCancelListener implements View.OnClickListener {
    private SettingsLauncher launcher;

    LauncherCancelListener(SettingsLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View v) {
        launcher.finish();
    }
}
