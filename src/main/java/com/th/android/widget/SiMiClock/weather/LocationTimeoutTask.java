package com.th.android.widget.SiMiClock.weather;

import android.location.Location;
import android.location.LocationManager;

import java.util.TimerTask;

final class LocationTimeoutTask extends TimerTask {

    /** Reference to the fetcher */
    private LocationFetcher fetcher;
    /** Constructor */
    LocationTimeoutTask(LocationFetcher fetcher) {
        this.fetcher = fetcher;
    }
    /** Run the task */
    @Override
    public final void run() {
        // Ends the timer's thread once this single run is done
        fetcher.timeout.cancel();
        fetcher.locationManager.removeUpdates(fetcher.gpsListener);
        fetcher.locationManager.removeUpdates(fetcher.networkListener);
        Location loc1 = null;
        Location loc2 = null;
        if (fetcher.gpsEnabled) loc1 = fetcher.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (fetcher.networkEnabled) loc2 = fetcher.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (loc1 != null && loc2 != null) {
            // Both location exist, so use the one with the most recent timestamp
            if (loc1.getTime() > loc2.getTime()) fetcher.callback.onLocation(loc1,fetcher.context);
            else fetcher.callback.onLocation(loc2,fetcher.context);
        } else if (loc1 != null) {
            fetcher.callback.onLocation(loc1,fetcher.context);
        } else if (loc2 != null) {
            fetcher.callback.onLocation(loc2,fetcher.context);
        } else {
            fetcher.callback.onLocation(null,fetcher.context);
        }
    }
}
