package com.th.android.widget.SiMiClock.quickaction;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Represent a quick action.
 */
public final class ActionItem {
    /**
     * Plain holder whose fields may each stay null. QuickAction then hides the icon or title view,
     * or leaves the item without a click listener.
     */
    private Drawable icon;
    private String title;
    private View.OnClickListener clickListener;

    /**
     * Get title.
     * @return title.
     */
    public final String getTitle() {
        return title;
    }

    /**
     * Set icon.
     * @param icon icon
     */
    public final void setIcon(Drawable icon) {
        this.icon = icon;
    }

    /**
     * Set click listener.
     * @param listener click listener
     */
    public final void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Set title.
     * @param title Set title
     */
    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * Get icon drawable.
     * @return the icon drawable
     */
    public final Drawable getIcon() {
        return icon;
    }

    /**
     * Get click listener.
     * @return the listener
     */
    public final View.OnClickListener getClickListener() {
        return clickListener;
    }
}
