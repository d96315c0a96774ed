/*
 * Opens the date style dialog of the settings screen when the attached view is clicked.
 */
package com.th.android.widget.SiMiClock;

import android.view.View;

final class DateStyleClickListener implements View.OnClickListener {
    private Settings settings;

    DateStyleClickListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(View v) {
        settings.showDateStyleDialog();
    }
}
