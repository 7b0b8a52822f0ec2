// Stand-in for the B4A GPS library's LocationWrapper, written from the app's calls: an
// android.location.Location, made from stored latitude and longitude texts, and distances.
package anywheresoftware.b4a.gps;

import android.location.Location;

import anywheresoftware.b4a.AbsObjectWrapper;

public class LocationWrapper extends AbsObjectWrapper<Location> {
    public void Initialize() {
        setObject(new Location(""));
    }

    /** Latitude and longitude in decimal degrees, as text; empty or missing reads as 0. */
    public void Initialize2(String latitude, String longitude) {
        Initialize();
        getObject().setLatitude(degrees(latitude));
        getObject().setLongitude(degrees(longitude));
    }

    private static double degrees(String s) {
        // Only plain decimal degrees parse here; the B4A GPS library also takes degree:minute and
        // degree:minute:second texts, as Location.convert does.
        return s == null || s.trim().length() == 0 ? 0 : Double.parseDouble(s.trim());
    }

    /** Metres to the other location. */
    public float DistanceTo(Location other) {
        return getObject().distanceTo(other);
    }

    public double getLatitude() {
        return getObject().getLatitude();
    }

    public double getLongitude() {
        return getObject().getLongitude();
    }
}
