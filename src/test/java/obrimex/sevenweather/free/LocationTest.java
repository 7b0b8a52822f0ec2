/*
 * Tests how the app reacts to position fixes, against a local WeatherApiServer that counts
 * requests. fix feeds a GPS location through the shadow LocationManager and then settles, and
 * position reads the stored Lat and Lon from MyConf. Each test compares the stored position, the
 * Current rows marked IdTime 0 and the request count after a fix. The cases cover GPS as the
 * favourite, a saved city as the favourite, and a missing location permission.
 */
package obrimex.sevenweather.free;

import static obrimex.sevenweather.free.WeatherRefreshTest.rows;
import static obrimex.sevenweather.free.WeatherRefreshTest.value;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import weatherapi.WeatherApiServer;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    private WeatherApiServer server;

    @Before
    public void setUp() throws Exception {
        server = WeatherApiServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The device reports a position (the stored one is Madrid's, 40.4165 -3.70256). */
    static void fix(double lat, double lon) throws InterruptedException {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        WeatherRefreshTest.settle();
    }

    /** The stored position: "Lat Lon". */
    static String position() {
        return starter._settingsdb.ExecQuerySingleResult(
                "SELECT group_concat(Valor, ' ') FROM (SELECT Valor FROM MyConf WHERE Id IN ('Lat', 'Lon') ORDER BY Id)");
    }

    /** GPS is the favourite, London is saved, and the weather of both was downloaded (Geo: Madrid). */
    private void startWithGpsWeather() throws Exception {
        WeatherRefreshTest.startWithGpsAndLondon(server);
        WeatherRefreshTest.updateData();
        // Waits until Forecast rows exist, which means the first round of downloads is over.
        Host.runUntil(() -> !"0".equals(rows("Tipo = 'Forecast'")));
    }

    @Test
    public void aFixFarAwayIsStoredAndRefreshesTheGpsWeather() throws Exception {
        startWithGpsWeather();
        fix(51.5085, -0.1257);
        Host.runUntil(() -> "London".equals(value("Current", "Geo", "city_name")));
        assertEquals("51.5085 -0.1257", position());
        WeatherRefreshTest.settle();
        // the saved city's Current rows were reset too, so it was downloaded again; the forecast was not
        assertEquals(5, server.requestCount());
    }

    @Test
    public void aFixNearerThan5KmKeepsThePositionAndTheRows() throws Exception {
        startWithGpsWeather();
        // This fix lies about 1.5 km north and 1.1 km east of the stored position, under 2 km in
        // all, so it is ignored.
        fix(40.43, -3.69);
        assertEquals("40.4165 -3.70256", position());
        // No row was reset, and no request was made beyond the three of the first download.
        assertEquals("0", rows("IdTime = 0"));
        assertEquals(3, server.requestCount());
    }

    @Test
    public void withACityFavouriteAFarFixResetsTheRowsWithoutRefreshing() throws Exception {
        MainScreenTest.startWithSavedCities("UPDATE MyConf SET Valor = '" + server.baseUrl() + "' WHERE Id = 'ApiUrl'");
        MainScreenTest.storeWeather();
        fix(51.5085, -0.1257);
        assertEquals("51.5085 -0.1257", position());
        // Every Current row has IdTime 0, so all of them were reset, yet with a city as the
        // favourite nothing is downloaded.
        assertEquals(rows("Tipo = 'Current'"), rows("Tipo = 'Current' AND IdTime = 0"));
        assertEquals(0, server.requestCount());
    }

    @Test
    public void withoutTheLocationPermissionNoFixArrives() throws Exception {
        Host.newProcess();
        // Only ApiUrl is set before the starter is created with the fine-location permission
        // denied.
        StarterTest.storeDatabase(RuntimeEnvironment.getApplication(), "s.jpg",
                "INSERT INTO MyConf VALUES ('ApiUrl', '" + server.baseUrl() + "')");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildService(starter.class).create();
        fix(51.5085, -0.1257);
        // The position stays at the stored default, and nothing is downloaded.
        assertEquals("40.4165 -3.70256", position());
        assertEquals(0, server.requestCount());
    }
}
