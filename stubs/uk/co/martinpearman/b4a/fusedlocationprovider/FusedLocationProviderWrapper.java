// Stand-in for the FusedLocationProvider library, written from the app's calls: a plain stand-in
// without Google's fused provider; "connecting" always succeeds and updates come from Android's
// LocationManager (GPS provider) on the main looper as <event>_LocationChanged(LocationWrapper).
package uk.co.martinpearman.b4a.fusedlocationprovider;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.LocationWrapper;

public class FusedLocationProviderWrapper {
    private BA ba;
    private String eventName;
    private boolean connected;
    private LocationListener listener;

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase();
    }

    /** Connects, and raises <event>_ConnectionSuccess once the current event is done. */
    public void Connect() {
        connected = true;
        BA.handler.post(new Runnable() {
            public void run() {
                if (connected)
                    ba.raiseEvent(FusedLocationProviderWrapper.this, eventName + "_connectionsuccess");
            }
        });
    }

    public boolean IsConnected() {
        return connected;
    }

    public void Disconnect() {
        if (listener != null)
            manager().removeUpdates(listener);
        listener = null;
        connected = false;
    }

    private static LocationManager manager() {
        return (LocationManager) BA.applicationContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public void RequestLocationUpdates(android.location.LocationRequest request) {
        if (listener != null)
            manager().removeUpdates(listener);
        listener = new LocationListener() {
            public void onLocationChanged(Location location) {
                LocationWrapper w = new LocationWrapper();
                w.setObject(location);
                ba.raiseEvent(FusedLocationProviderWrapper.this, eventName + "_locationchanged", w);
            }
        };
        // Only the request's interval and minimum distance reach LocationManager, always on the
        // GPS provider, so the quality and minimum update interval are ignored here, unlike
        // Google's fused provider, which picks its sources by priority.
        manager().requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getIntervalMillis(),
                request.getMinUpdateDistanceMeters(), listener, Looper.getMainLooper());
    }
}
