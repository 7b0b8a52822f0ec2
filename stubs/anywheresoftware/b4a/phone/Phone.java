// Stand-in for the B4A Phone library, written from the app's calls: the SDK level and broadcasts,
// sensors through Android's SensorManager, and a browser intent.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;

import anywheresoftware.b4a.BA;

/**
 * Gives the SDK level, broadcasts, sensors and a browser intent, a small part of the B4A Phone
 * library; only the accelerometer type constant is defined here, while the library also names
 * orientation, magnetic field and other sensor types.
 */
public class Phone {
    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public void SendBroadcastIntent(Object intent) {
        BA.applicationContext.sendBroadcast((Intent) intent);
    }

    public static class PhoneSensors {
        public static final int TYPE_ACCELEROMETER = Sensor.TYPE_ACCELEROMETER;
        private int type;
        private int delay;
        private SensorEventListener listener;

        /** delay is one of SensorManager's SENSOR_DELAY_ values. */
        public void Initialize2(int sensorType, int sensorDelay) {
            type = sensorType;
            delay = sensorDelay;
        }

        private static SensorManager manager() {
            return (SensorManager) BA.applicationContext.getSystemService(Context.SENSOR_SERVICE);
        }

        /** Raises <event>_SensorChanged(values) on ba; false when the device has no such sensor. */
        public boolean StartListening(final BA ba, String eventName) {
            StopListening(ba);
            Sensor sensor = manager().getDefaultSensor(type);
            if (sensor == null)
                return false;
            final String event = eventName.toLowerCase() + "_sensorchanged";
            listener = new SensorEventListener() {
                public void onSensorChanged(SensorEvent e) {
                    ba.raiseEvent(PhoneSensors.this, event, (Object) e.values.clone());
                }

                public void onAccuracyChanged(Sensor s, int accuracy) {
                }
            };
            return manager().registerListener(listener, sensor, delay);
        }

        public void StopListening(BA ba) {
            if (listener != null)
                manager().unregisterListener(listener);
            listener = null;
        }
    }

    public static class PhoneIntents {
        public Intent OpenBrowser(String url) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
    }
}
