/*
 * Dismisses a popup when a touch lands outside its window. BasePopup installs it as the touch
 * interceptor and enables outside touches, so ACTION_OUTSIDE events reach it.
 */
package com.th.android.widget.SiMiClock.quickaction;

import android.view.MotionEvent;
import android.view.View;

final class DismissTouchListener implements View.OnTouchListener {
    private BasePopup popup;

    DismissTouchListener(BasePopup popup) {
        this.popup = popup;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popup.popupWindow.dismiss();
            return true;
        }
        // Other touches are not consumed, so the popup content handles them normally.
        return false;
    }
}
