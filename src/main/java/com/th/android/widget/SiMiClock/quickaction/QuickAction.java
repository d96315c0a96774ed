/*
 * Builds a popup that lists ActionItem entries as icon-and-title rows and pins it below or above
 * an anchor view. Callers add items with addActionItem and then call show. show inflates one row
 * per item into the track view and measures the whole content. It centres the popup horizontally
 * on the screen and flips it above the anchor when there is not enough room below. The arrow for
 * that side is shown under the anchor's centre, an animation style is picked from animationStyle,
 * and the track then plays the rail animation.
 */
package com.th.android.widget.SiMiClock.quickaction;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.th.android.widget.SiMiClock.R;

import java.util.ArrayList;

/* Popup window, shows action list as icon and text */
public final class QuickAction extends BasePopup {
    private final Context context;

    /**
     * When true, show starts showAnimation on the track after the window appears; the constructor
     * sets it to true.
     */
    private boolean animate;
    private ViewGroup trackView;

    /**
     * Untyped list of ActionItem, cast on every read. Items are never removed, so each show
     * rebuilds rows for every item ever added.
     */
    private ArrayList actionItems = new ArrayList();
    private final LayoutInflater inflater;
    private final View contentView;
    private final ImageView arrowUp;
    private final ImageView arrowDown;
    private final Animation showAnimation;
    /**
     * 1 is left, 2 is right and 3 is centre; 4 picks one of these from the arrow position. Any
     * other value leaves the window's previous animation style in place.
     */
    private int animationStyle;

    /**
     * Constructor for popup window.
     * @param view anchor view.
     */
    public QuickAction(View view) {
        // The base constructor creates the PopupWindow, installs the outside-touch dismiss
        // listener and fetches the window manager used for screen size.
        super(view);
        context = view.getContext();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.quickaction, null);
        arrowDown = (ImageView) contentView.findViewById(R.id.arrow_down);
        arrowUp = (ImageView) contentView.findViewById(R.id.arrow_up);

        // Registers the inflated layout with BasePopup; without it preparePopup throws
        // IllegalStateException when show runs.
        setContentView(contentView);

        /*开始追加一个默认的展示动画*/
        showAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.rail);
        showAnimation.setInterpolator(new QuickActionInterpolator(this));

        /*用于展示底布*/
        trackView = (ViewGroup) contentView.findViewById(R.id.tracks);

        // Defaults to automatic animation style selection and enables the track animation.
        animationStyle = 4;
        animate = true;
    }

	/* Private methods */

    private void addItemViews() {
        String title;
        Drawable icon;
        View.OnClickListener l;
        // Items are inserted from index 1, so the track's existing first child stays first and
        // items keep their added order. The views of an earlier show() are removed first.
        trackView.removeViews(1, trackView.getChildCount() - 2);
        int insertPos = 1;
        for (int i = 0; i < actionItems.size(); i++) {
            title = ((ActionItem) actionItems.get(i)).getTitle();
            icon = ((ActionItem) actionItems.get(i)).getIcon();
            l = ((ActionItem) actionItems.get(i)).getClickListener();

            /* 加载list_item完整布局*/
            LinearLayout itemLayout = (LinearLayout) inflater.inflate(R.layout.quickaction_item, null);
            ImageView iconView = (ImageView) itemLayout.findViewById(R.id.icon);
            TextView titleView = (TextView) itemLayout.findViewById(R.id.title);

            /* 初始化显示结果*/
            if (icon != null) {
                iconView.setImageDrawable(icon);
            } else {
                iconView.setVisibility(View.GONE);
            }

            if (title != null) {
                titleView.setText(title);
            } else {
                titleView.setVisibility(View.GONE);
            }

            /*设定条目点击监听器*/
            if (l != null) {
                // A row without a listener is still clickable and focusable but does nothing.
                itemLayout.setOnClickListener(l);
            }

            itemLayout.setFocusable(true);
            itemLayout.setClickable(true);

            trackView.addView(itemLayout, insertPos);
            insertPos++;
        }
    }

    /**
     * Show dialog of select actions.
     * @param anchorRect rect of anchor.
     */
    public final void show(Rect anchorRect) {
        // Throws if no content view was set; otherwise it applies the background, wrap-content
        // size, focus and outside-touch settings.
        preparePopup();

        Rect tempRect;
        // With no rectangle given, the anchor's on-screen bounds are used. For example, an anchor
        // at (100, 300) sized 80 by 40 gives left 100, top 300, right 180, bottom 340.
        if (anchorRect == null) {
            tempRect = new Rect();
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            tempRect.set(
                    location[0],
                    location[1],
                    location[0] + anchorView.getWidth(),
                    location[1] + anchorView.getHeight());
        } else {
            tempRect = anchorRect;
        }
        // Item views are added before measuring, and the UNSPECIFIED specs let the fixed-size
        // arrows count too, so the size covers the whole popup.
        addItemViews();
        contentView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int rootWidth = contentView.getMeasuredWidth();
        int rootHeight = contentView.getMeasuredHeight();

        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();

        // Centred on the screen, not on the anchor. For example, screen width 480 and popup width
        // 200 give x 140; a popup wider than the screen gets a negative x.
        int xPos = (screenWidth - rootWidth) / 2;
        int yPos = tempRect.bottom;
		
		/* Display on top?*/
        boolean onTop = false;
        // Flips above when the popup is taller than the space below the anchor. For example,
        // screen height 800, anchor bottom 700 and popup height 150 give 150 > 100, so y becomes
        // anchor top minus 150.
        if (rootHeight > screenHeight - tempRect.bottom) {
            onTop = true;
            yPos = tempRect.top - rootHeight;
        }

        // A popup above the anchor uses the downward arrow; one below uses the upward arrow.
        int arrowId = (onTop ? R.id.arrow_down : R.id.arrow_up);

        int arrowPos = tempRect.centerX();

        final View showArrow = (arrowId == R.id.arrow_up ? arrowUp : arrowDown);
        final View hideArrow = (arrowId == R.id.arrow_up ? arrowDown : arrowUp);
        // Both arrows use arrowUp's width. It is nonzero only because contentView was measured
        // above.
        final int arrowWidth = arrowUp.getMeasuredWidth();
        showArrow.setVisibility(View.VISIBLE);

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) showArrow.getLayoutParams();
        // Centres the arrow on the anchor's centre; the margin is measured from the popup's left
        // edge. For example, centerX 200, popup x 50 and arrow width 40 give a margin of 130.
        param.leftMargin = arrowPos - xPos - arrowWidth / 2;

        // INVISIBLE rather than GONE, so the hidden arrow still takes up its space in the layout.
        hideArrow.setVisibility(View.INVISIBLE);

        // Screen x of the arrow's left edge, used only by the automatic style.
        int arrowMaxPos = tempRect.centerX() - arrowUp.getMeasuredWidth() / 2;

        switch (animationStyle) {
            case 1:
                popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
                break;
            case 2:
                popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
                break;
            case 3:
                popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
                break;
            /* auto adapt */
            case 4:
                // Splits the screen into quarters. For example, with width 480 an arrow at x ≤ 120
                // gets left, 121 to 359 gets centre, and 360 or more gets right.
                if (arrowMaxPos <= screenWidth / 4) {
                    popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
                } else if (arrowMaxPos > screenWidth / 4 && arrowMaxPos < (screenWidth / 4) * 3) {
                    popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
                } else {
                    popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
                }
                break;
            default:
        }

        // With NO_GRAVITY, xPos and yPos are offsets from the screen's top-left corner.
        popupWindow.showAtLocation(this.anchorView, Gravity.NO_GRAVITY, xPos, yPos);

        if (animate) {
            trackView.startAnimation(showAnimation);
        }
    }

    /**
     * Add action item.
     * @param action {@link ActionItem}
     */
    public final void addActionItem(ActionItem action) {
        // Takes effect at the next show, because rows are built only inside show.
        actionItems.add(action);
    }

    /**
     * Restores automatic style selection, the constructor's default.
     */
    public final void resetAnimationStyle() {
        /*Use auto animation*/
        animationStyle = 4;
    }
}
