/*
 * Keeps the settings screen's hour width in step with the hour width edit box and refreshes the
 * time previews after every text change.
 */
package com.th.android.widget.SiMiClock;

import android.text.Editable;
import android.text.TextWatcher;

final class HourWidthWatcher implements TextWatcher {
    private Settings settings;

    HourWidthWatcher(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // Blank or whitespace-only text leaves hourWidth unchanged, but the previews are still
        // refreshed. Parsing uses the untrimmed text, so text such as " 90" or "12a" sets the
        // fallback 120.
        if (!settings.hourWidthEdit.getText().toString().trim().equalsIgnoreCase("")) {
            try {
                settings.hourWidth = Integer.parseInt(settings.hourWidthEdit.getText().toString());
            } catch (NumberFormatException nfe) {
                settings.hourWidth = 120;
            }
        }
        settings.updateTimeViews();
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public final void afterTextChanged(final Editable s) {
    }
}
