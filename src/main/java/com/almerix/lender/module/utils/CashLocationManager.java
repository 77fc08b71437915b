/*
 * Gathers device location from the network and GPS providers and keeps the latest valid fix for
 * each. setReceiving and setReceivingLooper turn updates on or off by registering or removing two
 * inner listeners. getLocation returns whichever listener has a fix, checking GPS first. A
 * listener that gains a fix after having none sends the time elapsed since the last start to an
 * event tracker.
 */
package com.almerix.lender.module.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;

import java.util.HashMap;
import java.util.Map;

public class CashLocationManager {
    private Context context;
    /**
     * Volatile so that a change made on one thread, such as the one running location callbacks, is
     * seen by the others.
     */
    private volatile boolean receiving;
    private volatile LocationManager locationManager;
    /**
     * requestTime is shared by both listeners, so each listener's first fix is measured from the
     * last start, for network as well as GPS.
     */
    private long gpsDuration = -1;
    private long requestTime;
    /**
     * Index 0 is GPS and index 1 is network; start, stop and getLocation rely on these positions,
     * and getLocation checks them in this order.
     */
    LocationListener[] listeners = new LocationListener[]
        {
            new LocationListener(LocationManager.GPS_PROVIDER),
            new LocationListener(LocationManager.NETWORK_PROVIDER)
        };

    public CashLocationManager(Context context) {
        this.context = context;
    }

    private void startLocationUpdates(Looper looper) {
        requestTime = System.currentTimeMillis();
        // Acquire a reference to the system Location Manager
        if(locationManager == null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }

        if (locationManager != null) {
            // Each provider is requested in its own try, so a missing permission or an absent
            // provider on one does not stop the other from registering.
            try {
                // With a looper the callbacks run on its thread; without one, the calling thread
                // must have a looper of its own.
                if(looper != null) {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                        1000, 0, listeners[1],looper);
                }else {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                        1000, 0, listeners[1]);
                }
            } catch (SecurityException e) {
                Log.i("LocationManager", "fail to request location update, ignore", e);
            } catch (IllegalArgumentException e) {
                Log.d("LocationManager", "provider does not exist " + e.getMessage());
            }
            try {
                if(looper != null) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        1000, 0, listeners[0],looper);
                }else {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        1000, 0, listeners[0]);
                }
            } catch (SecurityException e) {
                Log.i("LocationManager", "fail to request location update, ignore", e);
            } catch (IllegalArgumentException e) {
                Log.d("LocationManager", "provider does not exist " + e.getMessage());
            }
            Log.d("LocationManager", "startReceivingLocationUpdates");
        }
    }

    private void stopLocationUpdates() {
        if (locationManager != null) {
            for (int i = 0; i < listeners.length; i++) {
                try {
                    // Each removal is guarded on its own, so a failure on one listener does not
                    // skip the other.
                    locationManager.removeUpdates(listeners[i]);
                } catch (Exception ex) {
                    Log.i("LocationManager", "fail to remove location listners, ignore", ex);
                }
            }
            Log.d("LocationManager", "stopReceivingLocationUpdates");
        }
    }

    public Location getLocation() {
        // Returns null while off, even if a stale fix is still held.
        if (!receiving) {
            return null;
        }

        for (int i = 0; i < listeners.length; i++) {
            LocationListener locationListener = listeners[i];
            Location location = locationListener.getFixedLocation();
            if (location != null) {
                return location;
            }
        }

        Log.d("LocationManager", "No location received yet.");
        return null;
    }

    public void setReceiving(boolean value) {
        setReceivingLooper(value, null);
    }

    public void setReceivingLooper(boolean value, Looper looper) {
        // Only a real change of state starts or stops updates, so repeated calls with the same
        // value do nothing. The looper is used only when turning on.
        if (receiving != value) {
            receiving = value;

            if (receiving) {
                startLocationUpdates(looper);
            } else {
                stopLocationUpdates();
            }
        }
    }

    private class LocationListener implements android.location.LocationListener {
        String provider;
        volatile Location lastLocation;
        volatile boolean hasFix = false;

        public LocationListener(String provider) {
            this.provider = provider;
            // Initial Location replaced by a copy on each fix, so lastLocation is never null; hasFix tells
            // whether it is valid.
            lastLocation = new Location(this.provider);
        }

        public Location getFixedLocation() {
            if (hasFix) {
                return lastLocation;
            } else {
                return null;
            }
        }

        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                // A fix at exactly 0,0 is dropped and leaves the stored fix and hasFix as they
                // were.
                if (location.getLatitude() == 0 && location.getLongitude() == 0) {
                    return;
                }

                // Reports only when hasFix was false. Outage or disabling clears hasFix, so a
                // later fix reports again. For example, a request at 1000 ms and a fix at 4000 ms
                // sends 3000.
                if (!hasFix) {
                    Log.d("LocationManager", "Got first location.");
                    gpsDuration = System.currentTimeMillis() - requestTime;
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("gpsDuration", gpsDuration + "");
                    ThirdPartEventUtils.sendMonitorEventWithParams("get_GPS_time", map);
                }
                // Keeps a copy, so later changes to the incoming object do not alter the stored
                // fix.
                lastLocation = new Location(location);
                hasFix = true;
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            switch (status) {
                // Out-of-service and temporarily-unavailable both clear the fix; any other status
                // keeps it.
                case LocationProvider.OUT_OF_SERVICE:
                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                    hasFix = false;
                    break;
            }
        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {
            hasFix = false;
        }
    }

}
