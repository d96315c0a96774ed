/*
 * Toggles the launcher's show-title flag on each click. It swaps the checkbox image so the image
 * always matches the new flag value.
 */
package com.th.android.widget.SiMiClock;

import android.view.View;

final class LauncherCheckboxListener implements View.OnClickListener {
    private SettingsLauncher launcher;

    LauncherCheckboxListener(SettingsLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View v) {
        if (launcher.showTitle) {
            launcher.showTitle = false;
            launcher.showTitleCheckbox.setImageResource(R.drawable.settingsbtncheckboxoff);
        } else {
            launcher.showTitle = true;
            launcher.showTitleCheckbox.setImageResource(R.drawable.settingsbtncheckboxon);
        }
    }
}
