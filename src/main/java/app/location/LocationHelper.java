/*
 * Provides the device position two ways. loadCachedLocation returns latitude and longitude kept in
 * static fields, filling them from SpStore when needed. locateOnce queries each enabled location
 * provider and returns the most accurate last-known fix as a Coordinate, or null. The shared
 * locationListener is registered during that query and removed at its end, and its callbacks do
 * nothing.
 */
package app.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.norvarel.framework.core.common.App;

import app.io.zip.SpStore;

import java.util.Iterator;
import java.util.List;

public class LocationHelper {
  public static double latitude;
  public static double longitude;

  public static double[] loadCachedLocation(Context context) {
    // 0.0 means not yet loaded, so a stored coordinate of exactly 0 is read again from SpStore on
    // every call.
    if (latitude == 0.0) {
      latitude = (Double) SpStore.getObjectValue(context, "key_latitude", 0.0d);
    }
    if (longitude == 0.0) {
      longitude = (Double) SpStore.getObjectValue(context, "key_longitude", 0.0d);
    }
    return new double[]{latitude, longitude};
  }

  public static Coordinate locateOnce() {
    Location bestLocation = null;
    try {
      LocationManager locationManager = (LocationManager) App.getApplication().getSystemService(Context.LOCATION_SERVICE);
      if (locationManager != null) {
        List<String> providers = locationManager.getProviders(true);
        if (providers != null) {
          Iterator iterator = providers.iterator();
          while (true) {
            if (!iterator.hasNext()) {
              break;
            }
            String provider = (String) iterator.next();
            // Registers with a 1000 ms interval and 0 m distance. This overload needs a Looper on
            // the calling thread; otherwise it throws, and the catch ends the loop while keeping
            // any fix found so far.
            locationManager.requestLocationUpdates(provider, 1000, 0, locationListener);
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
              if (bestLocation == null) {
                bestLocation = location;
              } else if (location.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = location;
              }
            }
          }
        }
      }
      locationManager.removeUpdates(locationListener);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (bestLocation != null) {
      try {
        Coordinate coordinate = new Coordinate();
        coordinate.latitude = bestLocation.getLatitude();
        coordinate.longitude = bestLocation.getLongitude();
        bestLocation.getAccuracy();
        bestLocation.getAltitude();
        bestLocation.getAccuracy();
        return coordinate;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  public static LocationListener locationListener = new LocationListener() {
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onLocationChanged(Location location) {
    }
  };
}
