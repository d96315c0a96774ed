/*
 * Shows a list of ResolveInfo items as rows, each with the activity's icon and label, and reuses
 * recycled row views when the list offers one.
 */
package com.th.android.widget.SiMiClock.util;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.th.android.widget.SiMiClock.R;

public final class AppListAdapter extends ArrayAdapter {

    /**
     * Stays -1 until resetLayout runs, and getView inflates this id, so resetLayout must be called
     * before the list asks for its first new row.
     */
    private int layoutRes = -1;
    private Context context;

    public AppListAdapter(Context context) {
        super(context, R.layout.listview_row);
        this.context = context;
    }

    public final void resetLayout() {
        layoutRes = R.layout.listview_row;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Only a new row is inflated; a recycled convertView already has the icon and toptext
            // children and just gets the new item's contents.
            v = inflater.inflate(layoutRes, null);
        }
        ResolveInfo resolveInfo = (ResolveInfo)getItem(position);
        // A null item leaves the row unchanged, so a recycled view keeps the previous item's icon
        // and text.
        if (resolveInfo != null) {
            ImageView icon = (ImageView)v.findViewById(R.id.icon);
            TextView toptext = (TextView)v.findViewById(R.id.toptext);
            icon.setImageDrawable(resolveInfo.loadIcon(context.getPackageManager()));
            String label = resolveInfo.loadLabel(context.getPackageManager()).toString();
            // An activity whose label is empty shows its class name instead.
            toptext.setText(label.equals("") ? resolveInfo.activityInfo.name : label);
        }
        return v;
    }

}
