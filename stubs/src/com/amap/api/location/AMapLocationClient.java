// Stand-in for AMap's AMapLocationClient: instead of AMap's positioning service, asks
// Android's LocationManager for GPS fixes at the option's interval (delivered on the main
// Looper) and hands each one to the listener as an AMapLocation. Without the location
// permission (or a GPS provider) it logs and delivers nothing.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

public class AMapLocationClient {
    private static final String TAG = "AMapLocationClient";

    private final LocationManager locationManager;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (!started || location == null) {
                return;
            }
            if (option.isOnceLocation()) {
                stopLocation();
            }
            AMapLocationListener l = listener;
            if (l != null) {
                l.onLocationChanged(new AMapLocation(location));
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        // Turning GPS off is ignored here, so fixes simply stop, whereas AMap passes failed
        // locations to the listener with a non-zero error code.
        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
            if (started) {
                stopLocation();
                startLocation();
            }
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (locationManager == null) {
            return;
        }
        if (started) {
            locationManager.removeUpdates(gpsListener);
        }
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    Math.max(0, option.getInterval()), 0f, gpsListener, Looper.getMainLooper());
            started = true;
        } catch (SecurityException e) {
            started = false;
            Log.w(TAG, "no location permission: " + e.getMessage());
        } catch (IllegalArgumentException e) {
            started = false;
            Log.w(TAG, "no GPS provider: " + e.getMessage());
        }
    }

    public void stopLocation() {
        started = false;
        if (locationManager != null) {
            try {
                locationManager.removeUpdates(gpsListener);
            } catch (SecurityException e) {
                Log.w(TAG, "no location permission: " + e.getMessage());
            }
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
