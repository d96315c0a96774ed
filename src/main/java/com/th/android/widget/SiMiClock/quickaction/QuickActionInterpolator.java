package com.th.android.widget.SiMiClock.quickaction;

import android.view.animation.Interpolator;

/**
 * Interpolator of the popup's show animation: it runs slightly past the end and settles back.
 */
final class QuickActionInterpolator implements Interpolator {
    QuickActionInterpolator(QuickAction popup) {
    }

    @Override
    public final float getInterpolation(float t) {
        final float inner = (t * 1.55f) - 1.1f;
        return 1.2f - inner * inner;
    }
}
