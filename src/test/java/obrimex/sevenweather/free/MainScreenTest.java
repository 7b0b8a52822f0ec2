/*
 * Provides the fixtures the other tests build on and checks what the main screen shows from stored
 * weather. city and forecast build answers shaped like the group Current and the Forecast
 * responses, timed around the current moment. startWithSavedCities starts a fresh process whose
 * settings hold Madrid as the favourite plus London. storeWeather passes the answers through
 * updata's own storing path as if they had been downloaded, and startMain opens the activity and
 * runs it for about a second. arrowBearing and countPixels read the bitmaps drawn as view
 * backgrounds.
 */
package obrimex.sevenweather.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import anywheresoftware.b4a.keywords.DateTime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {
    static final String MADRID = "3117735", LONDON = "2643743";

    /** One city of a Current (group) answer, the day running from an hour ago. */
    static String city(String id, String name, double temp, double wind, int deg, String icon, String description) {
        // Times are in seconds. Sunrise an hour ago and sunset seven hours ahead make it day now,
        // with sunset eight hours after sunrise. temp_min and temp_max sit 2 below and 2 above
        // temp.
        long now = DateTime.getNow() / 1000;
        return "{\"coord\":{\"lon\":-3.7,\"lat\":40.42},\"weather\":[{\"id\":500,\"main\":\"Rain\",\"description\":\""
                + description + "\",\"icon\":\"" + icon + "\"}],\"main\":{\"temp\":" + temp
                + ",\"feels_like\":20,\"temp_min\":" + (temp - 2) + ",\"temp_max\":" + (temp + 2)
                + ",\"pressure\":1015,\"humidity\":40},\"visibility\":10000,\"wind\":{\"speed\":" + wind
                + ",\"deg\":" + deg + "},\"clouds\":{\"all\":75},\"dt\":" + now + ",\"sys\":{\"country\":\"ES\",\"sunrise\":"
                + (now - 3600) + ",\"sunset\":" + (now + 7 * 3600) + "},\"id\":" + id + ",\"name\":\"" + name + "\"}";
    }

    /** A forecast answer of 16 items every three hours from now on. */
    static String forecast(String id, String name) {
        long now = DateTime.getNow() / 1000;
        StringBuilder list = new StringBuilder();
        // Items fall every 10800 s (three hours), starting three hours ahead. i % 6, 1 + i % 4 and
        // i % 3 give temperatures from 15 to 20, icons 01d to 04d and winds from 2 to 4.
        for (int i = 1; i <= 16; i++)
            list.append(i > 1 ? "," : "").append("{\"dt\":").append(now + i * 10800)
                    .append(",\"main\":{\"temp\":").append(15 + i % 6).append(",\"humidity\":50},\"weather\":[{\"id\":800,")
                    .append("\"main\":\"Clear\",\"description\":\"clear sky\",\"icon\":\"0").append(1 + i % 4)
                    .append("d\"}],\"wind\":{\"speed\":").append(2 + i % 3).append(",\"deg\":90}}");
        return "{\"cod\":\"200\",\"cnt\":16,\"list\":[" + list + "],\"city\":{\"id\":" + id + ",\"name\":\"" + name + "\"}}";
    }

    /** Starts the app's process as Android does, with Madrid (favourite) and London saved. */
    static void startWithSavedCities(String... sql) throws Exception {
        Host.newProcess();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The three default statements come first and the caller's statements follow, so the
        // caller can change a default such as ApiUrl.
        String[] settings = new String[sql.length + 3];
        settings[0] = "INSERT INTO MyCities VALUES ('" + MADRID + "', 'Madrid', '1', 'Spain', 1)";
        settings[1] = "INSERT INTO MyCities VALUES ('" + LONDON + "', 'London', '3', 'United Kingdom', 0)";
        // No server listens here: a refresh fails and leaves the stored rows.
        settings[2] = "INSERT INTO MyConf VALUES ('ApiUrl', 'http://127.0.0.1:9/')";
        System.arraycopy(sql, 0, settings, 3, sql.length);
        StarterTest.storeDatabase(app, "s.jpg", settings);
        Robolectric.buildService(starter.class).create();
        Robolectric.buildService(updata.class).create();
    }

    static void storeWeather() throws Exception {
        // Stored through updata as a download's result would be. Madrid gets light rain, wind 5
        // and direction 200, and London gets direction 52: the values the first test expects.
        updata._storejobresult("Current", "{\"cnt\":2,\"list\":[" + city(MADRID, "Madrid", 21.5, 5, 200, "10d", "light rain")
                + "," + city(LONDON, "London", 12, 3, 52, "04d", "broken clouds") + "]}");
        updata._storejobresult("Forecast", forecast(MADRID, "Madrid"));
    }

    static main startMain() {
        Robolectric.buildActivity(main.class).setup();
        // Host.run(1000) gives the screen 1050 ms of app clock to finish its startup work.
        Host.run(1000);
        return main.mostCurrent;
    }

    /** The bearing of the arrow drawn on the view: its centre of mass lies behind its tip. */
    static double arrowBearing(View v) {
        Bitmap b = ((BitmapDrawable) v.getBackground()).getBitmap();
        // Averages the offset from the centre of every pixel with alpha over 128. With y growing
        // downward, atan2(-sx, sy) measures clockwise from up: mass straight below the centre
        // gives 0 (tip up), and mass to the left gives 90 (tip right). Adding 360 and taking the
        // remainder maps the result into 0 to 360.
        double sx = 0, sy = 0;
        for (int x = 0; x < b.getWidth(); x++)
            for (int y = 0; y < b.getHeight(); y++)
                if (Color.alpha(b.getPixel(x, y)) > 128) {
                    sx += x + 0.5 - b.getWidth() / 2.0;
                    sy += y + 0.5 - b.getHeight() / 2.0;
                }
        return (Math.toDegrees(Math.atan2(-sx, sy)) + 360) % 360;
    }

    static int countPixels(View v, int color) {
        // Counts exact ARGB matches only, so blended edge pixels of a line are not counted.
        Bitmap b = ((BitmapDrawable) v.getBackground()).getBitmap();
        int n = 0;
        for (int x = 0; x < b.getWidth(); x++)
            for (int y = 0; y < b.getHeight(); y++)
                if (b.getPixel(x, y) == color)
                    n++;
        return n;
    }

    @Test
    public void theStoredWeatherOfTheFavouriteIsShown() throws Exception {
        startWithSavedCities();
        storeWeather();
        main m = startMain();
        assertEquals("Madrid", m._lblcity.getText());
        assertEquals("21.5°", m._lbltempa.getText());
        // The stored description is shown with its first letter capitalised.
        assertEquals("Light rain", m._lblstatus._gettext());
        // Wind 5 is shown as 5 × 3.6 = 18.0 km/h. Pressure 1015 gets a grouping comma, and
        // visibility 10000 becomes 10 km.
        assertEquals("18.0 km/h", m._lblviento.getText());
        assertEquals("40%", m._lblhigro.getText());
        assertEquals("75%", m._lblnube.getText());
        assertEquals("1,015 mb", m._lblpress.getText());
        assertEquals("10 km.", m._lblvisibility.getText());
        assertEquals("200°", m._lbldir.getText());
        View dir = m._lbldir.getObject();
        ViewGroup panel1 = (ViewGroup) dir.getParent();
        // The arrow is the view just before the direction label in the same panel. It is drawn as
        // the view's background, which is why it has no drawable.
        ImageView arrow = (ImageView) panel1.getChildAt(panel1.indexOfChild(dir) - 1);
        assertEquals(200, arrowBearing(arrow), 5);
        assertNull(arrow.getDrawable());
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
        long sunrise = Long.parseLong(starter._weatherdb.ExecQuerySingleResult(
                "SELECT Valor FROM Data WHERE Atr = 'sys_sunrise' AND IdCity = '" + MADRID + "'"));
        assertEquals(hm.format(new Date(sunrise * 1000)), m._lblsunrise.getText());
        // The sunset check uses sunrise plus eight hours, as set by city().
        assertEquals(hm.format(new Date((sunrise + 8 * 3600) * 1000)), m._lblsunset.getText());
        assertTrue(m._lbltempf.getText().matches("-?\\d+\\.\\d°"));
        // the temperature (orange) and wind (blue) lines of both charts
        assertTrue(countPixels(m._panel2.getObject(), -2673408) > 0);
        assertTrue(countPixels(m._panel2.getObject(), -13092625) > 0);
        assertTrue(countPixels(m._panel3.getObject(), -2673408) > 0);
        assertEquals(3, m._multinow._values.getSize());
        assertEquals("FavoritNow", m._multinow._values.Get(0));
        assertEquals(LONDON, m._multinow._values.Get(1));
        assertEquals("END", m._multinow._values.Get(2));
        // the item views bound last are the other city's
        assertEquals("London", m._multi_city.getText());
        // 52 is London's wind direction from storeWeather.
        assertEquals(52, arrowBearing(m._imageview7.getObject()), 5);
        assertFalse(m._progressbar1.getVisible());
    }

    @Test
    public void withNoStoredWeatherTheScreenOpensAndWaits() throws Exception {
        // No weather is stored, and ApiUrl points at a port with no server, so no download can
        // fill the screen.
        startWithSavedCities();
        main m = startMain();
        assertTrue(m._progressbar1.getVisible());
        assertEquals(0, m._multinow._values.getSize());
    }
}
