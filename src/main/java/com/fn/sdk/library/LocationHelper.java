/*
 * Keeps the latest device location for the SDK as a lazily created singleton. setContext must be
 * called before isGpsEnabled or requestLocation, since both resolve the LocationManager from the
 * stored context. requestLocation needs fine or coarse permission and criteria from
 * createCriteria, which exist only while the gps provider is enabled. With logEnabled true, the
 * default, it copies the last known fix into locationData once. With it false, it registers a
 * LocationCallback that overwrites locationData on every update. getLocationData returns whatever
 * fix is stored, or an empty record.
 */
package com.fn.sdk.library;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.dormelor.sdk.common.helper.AppUtils;

import java.util.List;

public class LocationHelper {
    public static final String TAG = "com.fn.sdk.library.s3";
    /**
     * Created on the first getInstance call and returned on every later one.
     */
    public static LocationHelper instance = null;
    public String bestProvider;
    public Context context;
    public LocationCallback locationListener;
    public LocationManager locationManager;
    public Location lastLocation;
    public LocationData locationData;
    /**
     * Besides gating the permission log, this flag selects the mode of requestLocation: true reads
     * the last known fix once, false registers for continuous updates.
     */
    public boolean logEnabled = true;

    public static LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    /**
     * Never returns null: until a fix is stored, each call returns a new record with
     * locationStatus false.
     */
    public LocationData getLocationData() {
        return locationData == null ? new LocationData(false) : locationData;
    }

    /**
     * Returns null whenever the gps provider is off, even if other providers are enabled;
     * requestLocation treats null as no location to read.
     */
    public final Criteria createCriteria() {
        AdLogger.debug("", "isopengps=>" + isGpsEnabled());
        if (isGpsEnabled()) {
            // gps
            List<String> providersEnableList = locationManager.getProviders(true);
            // The enabled providers are only logged here; the actual choice is made later by
            // getBestProvider.
            for (int i = 0; i < providersEnableList.size(); i++) {
                AdLogger.debug("", (providersEnableList.get(i)));
            }
            Criteria criteria = new Criteria();
            // Coarse accuracy, with no altitude, bearing or speed required, lets getBestProvider
            // pick any enabled provider that meets low power.
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setSpeedRequired(false);
            // require lower power consumption level
            criteria.setPowerRequirement(Criteria.POWER_LOW);
            return criteria;
        } else {
            // | get Location nothing
            return null;
        }
    }

    public boolean isGpsEnabled() {
        boolean hasEnabledServer = false;
        if (locationManager == null) {
            // Resolved lazily, so a missing setContext shows up here as a NullPointerException.
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
        hasEnabledServer = locationManager.isProviderEnabled("gps");
        if (hasEnabledServer) {
            return true;
        } else {
            return false;
        }
    }

    public void refreshLocation() {
        requestLocation();
    }

    public final void requestLocation() {
        if (locationManager == null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
        // Either permission is enough. With neither, only an error is logged, and locationData
        // keeps whatever it held before.
        final PackageManager packageManager = context.getPackageManager();
        boolean gpsPermission = (PackageManager.PERMISSION_GRANTED ==
                packageManager.checkPermission(android.Manifest.permission.ACCESS_FINE_LOCATION, context.getPackageName()));
        boolean coarsePermission = (PackageManager.PERMISSION_GRANTED ==
                packageManager.checkPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION, context.getPackageName()));
        // permission result
        if (!(gpsPermission || coarsePermission)) {
            if (logEnabled) {
                Log.e(AppUtils.getSdkVersionName(), "The location permission is not obtained");
            }
        } else {
            Criteria criteria = createCriteria();
            if (criteria != null) {
                if (logEnabled) {
                    // obtain location
                    lastLocation = locationManager.getLastKnownLocation(
                            locationManager.getBestProvider(criteria, true));
                    // getLastKnownLocation returns null when the provider has no cached fix; the
                    // earlier locationData is then left in place.
                    if (lastLocation != null) {
                        locationData = new LocationData(lastLocation.getLongitude(),
                                lastLocation.getLatitude(), lastLocation.getAltitude(),
                                lastLocation.getAccuracy(), lastLocation.getBearing(),
                                lastLocation.getSpeed(), lastLocation.getTime());
                    }
                } else {
                    // Passing true limits the choice to providers that are currently enabled.
                    bestProvider = locationManager.getBestProvider(criteria, true);
                    if (locationListener != null) {
                        locationManager.removeUpdates(locationListener);
                    }
                    locationListener = new LocationCallback(context);
                    // Min time and distance of 0 ask for every update. The listener keeps each fix
                    // in this helper's locationData; the one an earlier call registered is removed.
                    locationManager.requestLocationUpdates(bestProvider, 0, 0, locationListener);
                }
            } else {
                // A null criteria means gps is off: in update mode this throws, in one-shot mode
                // it passes silently.
                if (!logEnabled) {
                    throw new NullPointerException();
                }
            }
        }
    }

    /**
     * A null argument is ignored, so an earlier context is kept; this returns the helper for
     * chaining.
     */
    public LocationHelper setContext(Context context) {
        if (context != null) {
            this.context = context;
        }
        return this;
    }

    public LocationHelper setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
        return this;
    }

    /**
     * Registered only in update mode. Being an inner class, it writes the enclosing helper's
     * locationData, which getLocationData then returns.
     */
    public class LocationCallback implements LocationListener {

        public Context context;

        public LocationCallback(Context context) {
            this.context = context;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.e(TAG, "onStatusChanged");
        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.e(TAG, "onProviderEnabled");
        }

        @Override
        public void onProviderDisabled(String provider) {
            Log.e(TAG, "onProviderDisabled");
        }

        @Override
        public void onLocationChanged(Location location) {
            Log.d(TAG, "onLocationChanged=>" + location.getLongitude());
            // Each fix replaces the stored record with a new one whose status is true.
            locationData = new LocationData(location.getLongitude(), location.getLatitude(), location.getAltitude(),
                    location.getAccuracy(), location.getBearing(), location.getSpeed(), location.getTime());
        }
    }
}
