/*
 * Serializable snapshot of one location fix: coordinates, altitude, accuracy, bearing, speed and
 * fix time, plus a status flag. The seven-argument constructor fills a fix and leaves the flag
 * true. The boolean constructor builds a record whose numeric fields keep their zero defaults.
 * LocationHelper hands out such a record, with false, when it holds no fix.
 */
package com.fn.sdk.library;

import java.io.Serializable;

public class LocationData implements Serializable {

    /**
     * True by default, so every record built from a real fix reports a valid status.
     */
    public boolean locationStatus = true;

    public double longitude;

    public double latitude;

    public double altitude;

    public float accuracy;

    public float bearing;

    public float speed;

    public long time;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getTime() {
        return time;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public LocationData(double longitude, double latitude,
                         double altitude, float accuracy,
                         float bearing, float speed, long time) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.altitude = altitude;
        this.accuracy = accuracy;
        this.bearing = bearing;
        this.speed = speed;
        this.time = time;
    }

    /**
     * Only the flag is set; all coordinates stay 0.0, so a reader should check locationStatus
     * before trusting them.
     */
    public LocationData(boolean locationStatus) {
        this.locationStatus = locationStatus;
    }

    @Override
    public String toString() {
        return "LocationData{" +
                "locationStatus=" + locationStatus +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", altitude=" + altitude +
                ", accuracy=" + accuracy +
                ", bearing=" + bearing +
                ", speed=" + speed +
                ", time=" + time +
                '}';
    }
}
