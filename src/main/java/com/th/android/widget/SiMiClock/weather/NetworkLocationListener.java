package com.th.android.widget.SiMiClock.weather;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class NetworkLocationListener implements LocationListener {

    /** Reference to the fetcher */
    private LocationFetcher fetcher;
    /** Constructor */
    NetworkLocationListener(LocationFetcher fetcher) {
        this.fetcher = fetcher;
    }
    /** Callback method the location has been detected */
    @Override
    public final void onLocationChanged(Location location) {
        fetcher.timeout.cancel();
        fetcher.callback.onLocation(location,fetcher.context);
        fetcher.locationManager.removeUpdates(this);
        fetcher.locationManager.removeUpdates(fetcher.gpsListener);
    }
    /** Unimplemented callback method */
    @Override
    public final void onProviderDisabled(String provider) {}
    /** Unimplemented callback method */
    @Override
    public final void onProviderEnabled(String provider) {}
    /** Unimplemented callback method */
    @Override
    public final void onStatusChanged(String provider,int status,Bundle extras) {}
}
