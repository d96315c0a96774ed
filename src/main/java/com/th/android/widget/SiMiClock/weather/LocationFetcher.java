package com.th.android.widget.SiMiClock.weather;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;

import java.util.Timer;

public final class LocationFetcher {
    /** Context to get the application system services */
    Context context;
    /** Location callback that informs when the location has been detected */
    LocationCallback callback;
    /** Location manager to get the current position */
    LocationManager locationManager;
    /** Flags to indicate which location providers are enabled */
    boolean gpsEnabled = false;
    boolean networkEnabled = false;
    /** Location listeners for GPS and WiFi/Cell location */
    LocationListener gpsListener;
    LocationListener networkListener;
    /** Timeout Task after which we accept the last known locations */
    Timer timeout;
    /** Create */
    public LocationFetcher(Context context) {
        this.context = context;
        gpsListener = new GpsLocationListener(this);
        networkListener = new NetworkLocationListener(this);
    }
    /** Detect current location */
    public final boolean requestLocation(LocationCallback callback) {
        this.callback = callback;

        // Get the location manager
        if (locationManager == null) locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        // Exceptions will be thrown if provider is not permitted.
        try { gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER); } catch(Exception ee) {}
        try { networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER); } catch(Exception ee) {}

        // No location APIs are possible
        if (!gpsEnabled && !networkEnabled) return false;

        if (gpsEnabled) locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,0,0,gpsListener);
        if (networkEnabled) locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,0,0,networkListener);

        timeout = new Timer();
        timeout.schedule(new LocationTimeoutTask(this),20000);

        return true;
    }
}
