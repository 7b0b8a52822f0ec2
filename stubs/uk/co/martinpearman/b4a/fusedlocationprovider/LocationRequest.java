// Stand-in for the FusedLocationProvider library's LocationRequest, written from the app's calls:
// the update settings, kept as an android.location.LocationRequest.
package uk.co.martinpearman.b4a.fusedlocationprovider;

public class LocationRequest {
    private long interval = 3600000, fastest = 3600000;
    private int priority = 102;
    private float displacement;

    public void Initialize() {
    }

    public void SetInterval(long millis) {
        interval = millis;
    }

    public void SetFastestInterval(long millis) {
        fastest = millis;
    }

    /** 100 high accuracy, 102 balanced, 104 low power (the values of Android's QUALITY_ constants). */
    public void SetPriority(int priority) {
        this.priority = priority;
    }

    public void SetSmallestDisplacement(float metres) {
        displacement = metres;
    }

    public android.location.LocationRequest getObject() {
        // Every priority but 100 and 102 gives low power here, 105 too, which Google's fused
        // provider runs as passive instead.
        int quality = priority == 100 ? android.location.LocationRequest.QUALITY_HIGH_ACCURACY
                : priority == 102 ? android.location.LocationRequest.QUALITY_BALANCED_POWER_ACCURACY
                : android.location.LocationRequest.QUALITY_LOW_POWER;
        return new android.location.LocationRequest.Builder(interval).setQuality(quality)
                .setMinUpdateIntervalMillis(Math.min(fastest, interval)).setMinUpdateDistanceMeters(displacement)
                .build();
    }
}
