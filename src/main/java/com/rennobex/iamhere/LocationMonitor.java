/*
 * Keeps one monitor per Activity, as Gui does, and holds the system location manager. getGPSNow
 * prefers a pair stored by setGPS over the provider's last known position. requestUpdates
 * registers this object with the GPS provider once; after that it only swaps the CallBack to which
 * onLocationChanged forwards each update.
 */
package com.rennobex.iamhere;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.rennobex.iamhere.interfaces.CallBack;

/** Knows the newest fix and hands each GPS update to the registered CallBack. */
public class LocationMonitor implements LocationListener {

    private static LocationMonitor instance;
    private final Activity activity;
    private final LocationManager locationManager;
    private CallBack callBack;
    private float[] latLong;

    private LocationMonitor(Activity activity) {
        this.activity = activity;
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationMonitor getInstance(Activity activity) {
        if (null == instance || instance.activity != activity)
            instance = new LocationMonitor(activity);
        return instance;
    }

    /** {latitude, longitude} of the newest fix: the stored one, else the GPS's last known, else {0, 0}. */
    public float[] getGPSNow() {
        // Returns a copy, so callers cannot change the stored pair.
        if (null != latLong)
            return latLong.clone();
        final Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (null == last)
            return new float[]{0, 0};
        return new float[]{(float) last.getLatitude(), (float) last.getLongitude()};
    }

    public void requestUpdates(CallBack callBack) {
        // Registration happens only while no CallBack is set, so repeated calls never register
        // twice; zero time and zero distance mean every update is delivered.
        if (null == this.callBack)
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        this.callBack = callBack;
    }

    public void setGPS(float latitude, float longitude) {
        // Each call replaces the pair that getGPSNow returns from then on.
        latLong = new float[]{latitude, longitude};
    }

    public void onLocationChanged(Location location) {
        callBack.buildOutContacts(location);
    }
}
