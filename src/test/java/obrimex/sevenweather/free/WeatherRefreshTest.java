/*
 * Checks the weather refresh against a local WeatherApiServer started fresh for every test: what
 * is downloaded, how often, what lands in the Data table and what main then shows.
 * startWithGpsAndLondon stores the settings database with London saved and ApiUrl pointing at the
 * server, then creates starter. updateData queues Update_Data on updata, and settle or
 * Host.runUntil lets the downloads' results come back through the main looper. value and rows read
 * the stored results, and the server's request count shows whether a refresh reached the network.
 */
package obrimex.sevenweather.free;

import static obrimex.sevenweather.free.MainScreenTest.LONDON;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import anywheresoftware.b4a.keywords.Common;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.net.URL;
import java.util.Scanner;

import weatherapi.WeatherApiServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeatherRefreshTest {
    private WeatherApiServer server;

    @Before
    public void setUp() throws Exception {
        server = WeatherApiServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** GPS (stored at Madrid) is the favourite and London is saved; the API is the local server. */
    static void startWithGpsAndLondon(WeatherApiServer server, String... sql) throws Exception {
        Host.newProcess();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The two fixed statements come first and the caller's after them, so a caller's
        // statements run on the full stored state, as the imperial test does with Units.
        String[] all = new String[sql.length + 2];
        all[0] = "INSERT INTO MyCities VALUES ('" + LONDON + "', 'London', '3', 'United Kingdom', 0)";
        all[1] = "INSERT INTO MyConf VALUES ('ApiUrl', '" + server.baseUrl() + "')";
        System.arraycopy(sql, 0, all, 2, sql.length);
        StarterTest.storeDatabase(RuntimeEnvironment.getApplication(), "s.jpg", all);
        // updata is not running: Update_Data starts it
        Robolectric.buildService(starter.class).create();
    }

    static String value(String tipo, String city, String atr) {
        return starter._weatherdb.ExecQuerySingleResult2("SELECT Valor FROM Data WHERE Tipo = ? AND IdCity = ? AND Atr = ?",
                new String[] {tipo, city, atr});
    }

    static String rows(String where) {
        // The clause goes into the SQL exactly as written, so callers pass a full condition;
        // rows("1") counts every row.
        return starter._weatherdb.ExecQuerySingleResult("SELECT count(*) FROM Data WHERE " + where);
    }

    static void updateData() {
        // The call is queued with CallSubDelayed on the starter's process, so Update_Data runs
        // only when the looper is run.
        Common.CallSubDelayed(starter.processBA, updata.getObject(), "Update_Data");
    }

    /** Runs the main thread and gives the downloads it started the time to reach the server. */
    static void settle() throws InterruptedException {
        Host.run(100);
        // The real sleep gives the request threads time to reach the server, and the second run
        // delivers their results.
        Thread.sleep(300);
        Host.run(100);
    }

    @Test
    public void resumingMainDownloadsStoresAndShowsTheWeatherOnce() throws Exception {
        startWithGpsAndLondon(server);
        main m = MainScreenTest.startMain();
        // Three requests make up the first full refresh here, and a hidden progress bar means main
        // has shown the result.
        Host.runUntil(() -> server.requestCount() == 3 && !m._progressbar1.getVisible());
        assertEquals("London", value("Current", LONDON, "city_name"));
        assertEquals("Madrid", value("Current", "Geo", "city_name"));
        assertEquals("40", starter._weatherdb.ExecQuerySingleResult(
                "SELECT count(DISTINCT IdTime) FROM Data WHERE Tipo = 'Forecast' AND IdCity = 'Geo'"));
        // Expects no row that belongs to another city or has another Tipo.
        assertEquals("0", rows("IdCity NOT IN ('Geo', '" + LONDON + "') OR Tipo NOT IN ('Current', 'Forecast')"));
        assertEquals("Madrid \uE0C8", m._lblcity.getText().toString());
        assertEquals(Common.NumberFormat2(Double.parseDouble(value("Current", "Geo", "main_temp")), 1, 1, 1, true) + "°",
                m._lbltempa.getText());
        assertEquals(LONDON, m._multinow._values.Get(1));
        // within two hours nothing is downloaded again
        updateData();
        settle();
        assertEquals(3, server.requestCount());
    }

    @Test
    public void aLocationWithoutCurrentRowsIsDownloadedBesideItsFreshForecast() throws Exception {
        startWithGpsAndLondon(server);
        updateData();
        Host.runUntil(() -> !"0".equals(rows("Tipo = 'Forecast'")));
        starter._weatherdb.ExecNonQuery("DELETE FROM Data WHERE Tipo = 'Current' AND IdCity = 'Geo'");
        updateData();
        Host.runUntil(() -> "Madrid".equals(value("Current", "Geo", "city_name")));
        settle();
        // Only the missing current rows are fetched, which is one request more than the three of
        // the first refresh.
        assertEquals(4, server.requestCount());
    }

    @Test
    public void withTheServerDownTheOldRowsStay() throws Exception {
        startWithGpsAndLondon(server);
        updateData();
        Host.runUntil(() -> !"0".equals(rows("Tipo = 'Forecast'")));
        server.stop();
        // IdTime 0 marks every row stale, so opening main tries a refresh, which fails because the
        // server is stopped.
        starter._weatherdb.ExecNonQuery("UPDATE Data SET IdTime = 0");
        String before = rows("IdTime = 0");
        main m = MainScreenTest.startMain();
        Host.runUntil(() -> !m._progressbar1.getVisible());
        assertEquals(before, rows("IdTime = 0"));
        // Equal counts for IdTime 0 and for all rows mean the failed refresh neither deleted nor
        // replaced any row.
        assertEquals(before, rows("1"));
        assertEquals("Madrid \uE0C8", m._lblcity.getText().toString());
    }

    @Test
    public void imperialUnitsReachTheServerAndAreStored() throws Exception {
        startWithGpsAndLondon(server, "UPDATE MyConf SET Valor = 'imperial' WHERE Id = 'Units'");
        updateData();
        Host.runUntil(() -> !"0".equals(rows("Tipo = 'Forecast'")));
        String metric;
        // Asks the server directly for the same group in metric; the \A delimiter makes the
        // Scanner return the whole body as one token.
        try (Scanner s = new Scanner(new URL(server.baseUrl() + "group?id=" + LONDON + "&APPID=x&units=metric").openStream())) {
            metric = s.useDelimiter("\\A").next();
        }
        double celsius = Double.parseDouble(metric.replaceAll(".*\"temp\":([-0-9.]+).*", "$1"));
        double fahrenheit = Double.parseDouble(value("Current", LONDON, "main_temp"));
        // A reading of 20 °C should be stored as 20 × 9 / 5 + 32 = 68 °F, within 0.1.
        assertEquals(celsius * 9 / 5 + 32, fahrenheit, 0.1);
        double speed = Double.parseDouble(metric.replaceAll(".*\"speed\":([-0-9.]+).*", "$1"));
        // Wind is converted from m/s to mph: 10 m/s × 3600 / 1609.344 ≈ 22.37 mph.
        assertEquals(speed * 3600 / 1609.344, Double.parseDouble(value("Current", LONDON, "wind_speed")), 0.1);
    }
}
