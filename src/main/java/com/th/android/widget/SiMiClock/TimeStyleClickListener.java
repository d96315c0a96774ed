/*
 * Opens the time style dialog of the settings screen when the attached view is clicked.
 */
package com.th.android.widget.SiMiClock;

import android.view.View;

final class TimeStyleClickListener implements View.OnClickListener {
    private Settings settings;

    TimeStyleClickListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(View v) {
        settings.showTimeStyleDialog();
    }
}
