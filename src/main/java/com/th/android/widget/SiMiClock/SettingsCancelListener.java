/*
 * Closes the settings screen without saving and without setting a result.
 */
package com.th.android.widget.SiMiClock;

import android.view.View;

final class SettingsCancelListener implements View.OnClickListener {
    private Settings settings;

    SettingsCancelListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(View v) {
        settings.finish();
    }
}
