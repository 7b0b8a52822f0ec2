// Stand-in for the B4A RuntimePermissions library, written from the app's calls: checks a
// dangerous permission, or asks the module's current activity for it; the answer arrives as
// activity_permissionresult(permission, granted) on the BA.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    public static final String PERMISSION_ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";

    public boolean Check(String permission) {
        return BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * When granted, the result is raised once the current event is done; otherwise the current
     * activity of ba's module asks, and its onRequestPermissionsResult raises the result.
     */
    public void CheckAndRequest(final BA ba, final String permission) {
        if (Check(permission)) {
            BA.handler.post(new Runnable() {
                public void run() {
                    ba.raiseEvent(null, "activity_permissionresult", permission, true);
                }
            });
            return;
        }
        Activity activity;
        try {
            java.lang.reflect.Field f = Class.forName(ba.className).getDeclaredField("mostCurrent");
            f.setAccessible(true);
            activity = (Activity) f.get(null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        if (activity == null)
            throw new RuntimeException("CheckAndRequest needs a running activity (" + ba.className + ").");
        activity.requestPermissions(new String[] {permission}, 1);
    }
}
