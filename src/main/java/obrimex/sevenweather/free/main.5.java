package obrimex.sevenweather.free;

import android.app.Activity;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4j.object.JavaObject;
import flm.b4a.accelerview.AcceleratedSurface;

public class main extends Activity implements B4AActivity {
    public static main mostCurrent;
    // Weather icon code split into its number ("01", "10", ...) and day/night suffix ("d"/"n")
    public static String[] _iconparts = null;
    public static int _dropcount = 0;
    public static float[] _rotation = null;
    public static float[] _dropy = null;
    public static float _dropspeed = 0.0F;
    // Smoothed accelerometer readings
    public static float[] _accel = null;
    public static int _smoothing = 0;
    public static int _pitch = 0;
    public static int _tilt = 0;
    public static int _roll = 0;
    public static int _absroll = 0;
    public static int _sidetilt = 0;
    public static int _droplimit = 0;
    public static int _lightningcounter = 0;
    // [0] logo rotation angle, [1] delay counter before the rotation starts
    public static int[] _logoanim = null;
    public AcceleratedSurface _surface = null;

    public static String _scrollview1_scrollchanged(int i) throws Exception {
        int maxScroll = _getmaxscroll((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) mostCurrent._scrollview1.getObject()));
        // Using the larger of the scroll position and the maximum keeps the ratio at most 1, so
        // alpha stays at or below 191. For example, scrolling 300 of 600 gives 0.5 × 0.75 × 255 =
        // 95.
        int range = maxScroll < i ? i : maxScroll;
        PanelWrapper wrapper = mostCurrent._transpanel;
        // Darken the overlay as the user scrolls down, up to 75% opacity
        wrapper.setColor(Common.Colors.ARGB((int) ((double) i / range * 0.75 * 255.0), 0, 0, 0));
        return "";
    }

    public static String _sensor_sensorchanged(float[] fs) throws Exception {
        // Moving average of the last readings
        for (int i = 0; i <= 2; i++) {
            // Each axis becomes (old × (n − 1) + reading) / n, rounded to 2 decimals. With n = 4,
            // old 2 and reading 6, that is (6 + 6) / 4 = 3.
            _accel[i] = (float) Common.Round2((double) (_accel[i]
                    * (_smoothing - 1) + fs[i]) / _smoothing, 2);
        }
        _pitch = (int) Common.Round(Common.ATan2D(_accel[2], _accel[1]));
        // Angles past ±89 are folded back toward the horizontal, so 120 becomes 60 and −120
        // becomes −60.
        if (_pitch > 89) {
            _pitch = 180 - _pitch;
        }
        if (_pitch < -89) {
            _pitch = -180 - _pitch;
        }
        // Near vertical pitch (±86 or beyond), roll keeps its previous value.
        if (_pitch < 86 && _pitch > -86) {
            _roll = (int) Common.Round2(Common.ATan2D(_accel[0], _accel[1]), 0);
        }
        _absroll = Common.Abs(_roll);
        if (_absroll > 89) {
            _absroll = 180 - _absroll;
        }
        _sidetilt = (int) (90.0
                - Common.Round2(Common.ATan2D(_accel[0], _accel[2]), 0));
        if (_sidetilt > 89) {
            _sidetilt = 180 - _sidetilt;
        }
        if (_sidetilt < -89) {
            _sidetilt += 180;
        }
        // Blend pitch and side tilt according to how far the device is rolled
        _tilt = (int) (_pitch * (90 - _absroll) / 90.0
                + _sidetilt * _absroll / 90.0);
        if (_tilt < -89) {
            _tilt += 180;
        }
        if (_tilt > 89) {
            _tilt = 180 - _tilt;
        }
        return "";
    }

    public static String _setoverscrollmode(ConcreteViewWrapper wrapper, int i) throws Exception {
        JavaObject object = new JavaObject();
        object.setObject(wrapper.getObject());
        object.RunMethod("setOverScrollMode", new Object[]{i});
        return "";
    }

    public static String _setverticalscrollbarenabled(ConcreteViewWrapper wrapper, boolean z) throws Exception {
        JavaObject object = new JavaObject();
        object.setObject(wrapper.getObject());
        object.RunMethod("setVerticalScrollBarEnabled", new Object[]{z});
        return "";
    }

    public static String _tabstrip1_pageselected(int i) throws Exception {
        mostCurrent._scrollview1.FullScroll(false);
        if (i == 3) {
            mostCurrent._lblcity.SetVisibleAnimated(250, false);
        } else {
            mostCurrent._lblcity.SetVisibleAnimated(250, true);
        }
        return "";
    }

    // Wind chill in degrees Celsius; converts imperial and Kelvin input first
    public static double _windchill(double d, double d1) throws Exception {
        // Imperial wind speed is scaled by 1.61 and Fahrenheit is converted to Celsius, so 50 °F
        // becomes 10 °C.
        if (mostCurrent._starter._unitsparam.equals("&units=imperial")) {
            d1 *= 1.61;
            d = (d - 32.0) * 5.0 / 9.0;
        } else {
            if (mostCurrent._starter._unitsparam.equals("&units=standard")) {
                d -= 273.15;
            }
        }
        // Below 7, the converted temperature is returned unchanged.
        if (d1 >= 7.0) {
            double d2 = 13.12 + 0.6215 * d - 11.37 * Common.Power(d1, 0.16);
            d = d * 0.3965 * Common.Power(d1, 0.16) + d2;
        }
        return d;
    }

    public static String _tmr_tick() throws Exception {
        // The case numbers follow the order of these codes, so "13" falls into the rain group
        // (cases 4 to 6) and "11" is case 7; reordering the list changes which animation runs.
        switch (BA.switchObjectToInt(_iconparts[0], "01", "02", "03", "04", "09", "10", "13", "11", "50")) {
            case 0:
                {
                    switch (BA.switchObjectToInt(_iconparts[1], "d", "n")) {
                        case 0:
                            // A clear sky spins four times faster by day (0.1 per tick) than by
                            // night (0.025).
                            _rotation[0] = (float) (_rotation[0] + 0.1);
                            break;
                        case 1:
                            _rotation[0] = (float) (_rotation[0] + 0.025);
                            break;
                        default:
                            break;
                    }
                    break;
                }
            case 1:
            case 2:
            case 3:
                _rotation[0] = (float) (_rotation[0] + 0.1);
                break;
            case 4:
            case 5:
            case 6:
                {
                    int last = _dropcount - 1;
                    for (int index = 0; index <= last; index++) {
                        _dropy[index] = _dropy[index] - _dropspeed;
                        // A drop that passes the limit is respawned instead of moving on.
                        if (_dropy[index] < _droplimit) {
                            _new_drop(index);
                        }
                    }
                    break;
                }
            case 7:
                _rotation[0] = (float) (_rotation[0] + 0.1);
                // After a flash, the counter drops by 10 while above 24, then by 1. A new flash
                // only gets its 10% chance per tick once the counter reaches 0.
                if (_lightningcounter > 0) {
                    if (_lightningcounter > 24) {
                        _lightningcounter -= 10;
                        break;
                    }
                    _lightningcounter--;
                    break;
                }
                if (Common.Rnd(0, 100) < 10) {
                    _new_lightning();
                }
                break;
            case 8:
                _rotation[0] = (float) (_rotation[0] + 0.025);
                break;
            default:
                break;
        }
        if (_rotation[0] > 360.0F) {
            _rotation[0] = 0.0F;
        }
        mostCurrent._surface.Invalidate();
        return "";
    }

    public static String _tmr2_tick() throws Exception {
        // The logo waits 60 ticks, then turns 5° per tick until it passes 179°. Both counters then
        // reset and the cycle repeats.
        if (_logoanim[0] > 179) {
            _logoanim[0] = 0;
            _logoanim[1] = 0;
        }
        if (_logoanim[1] >= 60) {
            _logoanim[0] = _logoanim[0] + 5;
        } else {
            _logoanim[1] = _logoanim[1] + 1;
        }
        ConcreteViewWrapper wrapper = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) mostCurrent._imgabout1.getObject());
        _setrotatedbitmap(wrapper, Common.LoadBitmap(Common.File.getDirAssets(), "Main logo.png"), _logoanim[0]);
        return "";
    }
}
