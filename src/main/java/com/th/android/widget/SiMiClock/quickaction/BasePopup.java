package com.th.android.widget.SiMiClock.quickaction;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Base for all popup dialogs.
 */
public class BasePopup {
    protected final View anchorView;
    protected final PopupWindow popupWindow;
    protected final WindowManager windowManager;
    private View contentView;
    private Drawable background = null;

    /**
     * Constructor.
     * @param anchor - the view on which to pin the popup window
     */
    public BasePopup(View anchor) {
        this.anchorView = anchor;
        this.popupWindow = new PopupWindow(anchor.getContext());

        // Outside touches reach DismissTouchListener, which closes the popup.
        popupWindow.setTouchInterceptor(new DismissTouchListener(this));

        windowManager = (WindowManager) anchor.getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Throws unless setContentView was called first. Applies background, size and touch flags, and
     * must run before the popup is shown.
     */
    protected final void preparePopup() {
        if (contentView == null) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }
        if (background == null) {
            // An empty BitmapDrawable is used, so a background is always set. PopupWindow needs
            // one for outside touches and the back key to dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        } else {
            popupWindow.setBackgroundDrawable(background);
        }

        popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Together with setTouchInterceptor, this lets taps outside the popup arrive as
        // ACTION_OUTSIDE.
        popupWindow.setOutsideTouchable(true);

        popupWindow.setContentView(contentView);
    }

    /**
     * Sets the content view on the popup window.
     * @param view - the content view to display on the popup window
     */
    public final void setContentView(View view) {
        // Kept so preparePopup can check for it and set it again.
        this.contentView = view;
        popupWindow.setContentView(view);
    }

    /**
     * Set listener on window dismissed.
     * @param listener the listener
     */
    public final void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    /**
     * Dismiss the popup window.
     */
    public final void dismiss() {
        popupWindow.dismiss();
    }
}
