/*
 * Finds the device's position through LocationManager and turns it into a located airport.
 * getLastLocation picks the newest cached fix from any enabled provider. refreshLocation uses that
 * fix, or asks one provider for a single new fix. saveNearestAirport then scans the local airport
 * table in the current language for the closest airport, stores it in the "location" preferences
 * and posts its code on the bus. A missing location permission is caught, so nothing changes.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.blankj.rxbus.RxBus;
import com.lantavo.arms.manager.ActivityStack;

import app.database.DatabaseManager;

/**
 * 定位：位置来自系统 LocationManager，定位机场是本地机场表中离当前位置最近的一个
 */
public class LocationUtils {

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either GPS or the network provider being on counts as enabled, and a missing service
        // counts as off.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static double getLatitude() {
        Location location = getLastLocation();
        // With no fix or no permission, both coordinates read 0.
        return location == null ? 0 : location.getLatitude();
    }

    public static double getLongitude() {
        Location location = getLastLocation();
        return location == null ? 0 : location.getLongitude();
    }

    /**
     * Takes the newest known position, or asks the first enabled provider for one, then saves the
     * nearest airport as the located airport and posts its code on "com.lantavo.location".
     * Without the location permission nothing happens.
     */
    public static void refreshLocation() {
        Location location = getLastLocation();
        if (location != null) {
            // A cached fix is used at once and no new fix is requested.
            saveNearestAirport(location);
            return;
        }
        LocationManager manager = getManager();
        try {
            // GPS is tried first, so when both providers are on only GPS is asked.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (manager.isProviderEnabled(provider)) {
                    // requestSingleUpdate delivers one fix on the main looper, and the nearest
                    // airport is then worked out on the main thread.
                    manager.requestSingleUpdate(provider, new LocationListener() {
                        @Override
                        public void onLocationChanged(Location location) {
                            saveNearestAirport(location);
                        }

                        @Override
                        public void onStatusChanged(String provider, int status, Bundle extras) {
                        }

                        @Override
                        public void onProviderEnabled(String provider) {
                        }

                        @Override
                        public void onProviderDisabled(String provider) {
                        }
                    }, Looper.getMainLooper());
                    // Only the first enabled provider is asked, so at most one fix arrives; with
                    // both providers off nothing is requested.
                    return;
                }
            }
        } catch (SecurityException e) {
            // no location permission
        }
    }

    private static LocationManager getManager() {
        return (LocationManager) ActivityStack.getInstance().getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The newest fix held by any enabled provider; null when there is none or no permission.
     */
    private static Location getLastLocation() {
        LocationManager manager = getManager();
        Location best = null;
        try {
            // getProviders(true) lists only the enabled providers.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                // The newest fix wins, whatever its accuracy. For example, a GPS fix at time 100
                // loses to a network fix at time 150.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // no location permission
        }
        return best;
    }

    private static void saveNearestAirport(Location location) {
        // Rows with empty coordinates are filtered out in SQL; coordinates that do not parse as
        // numbers are skipped in the loop.
        Cursor cursor = DatabaseManager.getInstance().getDatabase().query("airport", null,
                "lang=? and latitude<>'' and longitude<>''", new String[]{AirportCache.getLanguage()}, null, null, null);
        // Starting at the largest float means the first row that parses becomes the first
        // candidate.
        float nearest = Float.MAX_VALUE;
        String[] airport = null;
        // distanceBetween writes the distance in metres into element 0 of this reused array.
        float[] distance = new float[1];
        try {
            while (cursor.moveToNext()) {
                try {
                    Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                            Double.parseDouble(cursor.getString(cursor.getColumnIndex("latitude"))),
                            Double.parseDouble(cursor.getString(cursor.getColumnIndex("longitude"))), distance);
                } catch (NumberFormatException e) {
                    continue;
                }
                // The test is strictly less than, so on a tie the row found first is kept.
                if (distance[0] < nearest) {
                    nearest = distance[0];
                    // The row's values are copied out because the cursor is closed before they are
                    // stored.
                    airport = new String[]{cursor.getString(cursor.getColumnIndex("airportid")),
                            cursor.getString(cursor.getColumnIndex("code")),
                            cursor.getString(cursor.getColumnIndex("airportname")),
                            cursor.getString(cursor.getColumnIndex("cityname")),
                            cursor.getString(cursor.getColumnIndex("iatacode")),
                            cursor.getString(cursor.getColumnIndex("shortName"))};
                }
            }
        } finally {
            cursor.close();
        }
        if (airport == null) {
            // An empty table, or one without usable coordinates, leaves the stored airport and the
            // bus unchanged.
            return;
        }
        ActivityStack.getInstance().getApplication().getSharedPreferences("location", Context.MODE_PRIVATE).edit()
                .putString("airportId", airport[0])
                .putString("airportCode", airport[1])
                .putString("airportName", airport[2])
                .putString("cityName", airport[3])
                .putString("iataCode", airport[4])
                .putString("shortName", airport[5])
                .commit();
        RxBus.getDefault().post(airport[1], "com.lantavo.location");
    }
}
