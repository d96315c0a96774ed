package com.th.android.widget.SiMiClock.weather;

import android.content.Context;
import android.location.Location;

/** Location callback that informs when the location has been detected */
public abstract class LocationCallback {
    public abstract void onLocation(Location location, Context context);
}
