package com.th.android.widget.SiMiClock.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;

public final class TextStyles {
    public static SpannableString styledText(String text,int style,float smallerRatio) {
        SpannableString sb;
        if (style == Typeface.BOLD_ITALIC) {
            // Style the text and append a half-size trailing space
            sb = new SpannableString(text + " ");
            sb.setSpan(styleSpan(style), 0, sb.length() - 1, 0);
            sb.setSpan(new AbsoluteSizeSpan((int)smallerRatio / 2,true),sb.length() - 1, sb.length(),0);
        } else if (style == Typeface.ITALIC) {
            // Style the text and append a half-size trailing space
            sb = new SpannableString(text + " ");
            sb.setSpan(styleSpan(style), 0, sb.length() - 1, 0);
            sb.setSpan(new AbsoluteSizeSpan((int)smallerRatio / 2,true),sb.length() - 1, sb.length(),0);
        } else {
            // Make the whole time with the given style
            sb = new SpannableString(text);
            sb.setSpan(styleSpan(style), 0, sb.length(), 0);
        }
        return sb;
    }
    // Create style span from preferences integer value
    private static StyleSpan styleSpan(int settingStyle) {
        StyleSpan sp;
        switch(settingStyle) {
            case Typeface.NORMAL:
                sp = new StyleSpan(Typeface.NORMAL);
                break;
            case Typeface.BOLD:
                sp = new StyleSpan(Typeface.BOLD);
                break;
            case Typeface.ITALIC:
                sp = new StyleSpan(Typeface.ITALIC);
                break;
            case Typeface.BOLD_ITALIC:
                sp = new StyleSpan(Typeface.BOLD_ITALIC);
                break;
            default:
                sp = new StyleSpan(Typeface.NORMAL);
        }
        return sp;
    }
    /** Checks whether the given activity of the given package exists on this device.
     * @param pkgName package name of the activity
     * @param className class name of the activity
     * @return true if at least one activity matches
     */
    public static boolean hasActivity(Context context,String pkgName,String className) {
        // create an explicit intent for the given activity to filter for
        PackageManager packageManager = context.getPackageManager();
        Intent filter = new Intent();
        filter.setClassName(pkgName, className);
        return packageManager.queryIntentActivities(filter,PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }
}
