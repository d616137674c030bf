// Stand-in for the Baidu location SDK (com.baidu.location), which no package registry serves.
// Instead of Baidu's location service it reads the last location Android's LocationManager knows
// (GPS first when the option allows it, then network, enabled providers only) and reports it once
// per start() to the registered listeners on the main thread. Coordinates are Android's (WGS84),
// not Baidu's bd09ll. With no known location (or no location permission) it reports
// TypeCriteriaException with 4.9E-324 coordinates, as the SDK does when it cannot locate.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable locateTask = new Runnable() {
        @Override
        public void run() {
            BDLocation result = locate();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(result);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    /** Starts the client; the result arrives through the main looper, not inside this call. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(locateTask);
    }

    /** Stops the client; a result not yet delivered is dropped. */
    public void stop() {
        started = false;
        handler.removeCallbacks(locateTask);
    }

    private BDLocation locate() {
        BDLocation result = new BDLocation();
        Location location = null;
        try {
            location = lastKnownLocation();
        } catch (SecurityException e) {
            // No location permission granted: same outcome as having no location.
        }
        if (location == null) {
            result.locType = BDLocation.TypeCriteriaException;
            return result;
        }
        result.locType = LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        result.latitude = location.getLatitude();
        result.longitude = location.getLongitude();
        result.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(new Date(location.getTime()));
        result.radius = location.getAccuracy();
        result.speed = location.getSpeed() * 3.6f; // m/s -> km/h
        result.altitude = location.getAltitude();
        result.direction = location.getBearing();
        if (location.getExtras() != null) {
            result.satelliteNumber = location.getExtras().getInt("satellites");
        }
        if (option.isNeedAddress()) {
            result.addrStr = address(location);
        }
        return result;
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        List<String> providers = new ArrayList<String>();
        if (option.isOpenGps()) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.add(LocationManager.NETWORK_PROVIDER);
        for (String provider : providers) {
            if (manager.isProviderEnabled(provider)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            }
        }
        return null;
    }

    // Geocoder's synchronous lookup, run on the main thread like the rest of this stand-in.
    private String address(Location location) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            Address address = addresses.get(0);
            if (address.getMaxAddressLineIndex() >= 0) {
                return address.getAddressLine(0);
            }
            return address.getLocality();
        } catch (IOException e) {
            // Geocoder service unavailable: no address, as when it finds none.
            return null;
        }
    }
}
