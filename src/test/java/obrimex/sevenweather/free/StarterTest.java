/*
 * Creates the starter service in a fresh process and checks what it does to the two asset
 * databases in the app's files directory. It copies them when absent, keeps current ones, recopies
 * a weather database of an older version, and prunes weather rows of cities that are neither Geo
 * nor saved. storeDatabase lays down a prepared state before starter is created, so each test is
 * one stored state, one service creation and assertions on starter's static fields.
 */
package obrimex.sevenweather.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class StarterTest {
    private Context app;

    @Before
    public void setUp() throws Exception {
        // A new process before each test clears starter's static state, so each creation starts
        // from nothing.
        Host.newProcess();
        app = RuntimeEnvironment.getApplication();
    }

    /** Copies an asset database into the app's files and runs SQL on it, as a stored state. */
    static void storeDatabase(Context app, String name, String... sql) throws Exception {
        File f = new File(app.getFilesDir(), name);
        try (InputStream in = app.getAssets().open(name); FileOutputStream out = new FileOutputStream(f)) {
            // The asset of the same name is copied first; the SQL then runs on that copy in the
            // given order, and the file is closed before starter opens it.
            in.transferTo(out);
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(f.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        for (String s : sql)
            db.execSQL(s);
        db.close();
    }

    @Test
    public void startCopiesBothDatabasesAndSetsTheApiParts() {
        assertFalse(new File(app.getFilesDir(), "w.jpg").exists());
        Robolectric.buildService(starter.class).create();
        assertTrue(new File(app.getFilesDir(), "w.jpg").exists());
        assertTrue(new File(app.getFilesDir(), "s.jpg").exists());
        assertEquals("7", starter._weatherdb.ExecQuerySingleResult("SELECT Version FROM Version"));
        assertEquals("metric", starter._settingsdb.ExecQuerySingleResult("SELECT Valor FROM MyConf WHERE Id = 'Units'"));
        assertEquals("&units=metric", starter._unitsparam);
        // Units default to metric, and the language part follows the JVM's default locale: en
        // gives &lang=en.
        assertEquals("&lang=" + java.util.Locale.getDefault().getLanguage(), starter._langparam);
        assertTrue(starter._apibaseurl.startsWith("https://"));
    }

    @Test
    public void startKeepsCurrentDatabasesAndRecopiesAnOldVersion() throws Exception {
        // Version '6.9' is older than the bundled 7, so starter replaces the whole weather
        // database and the stored Data row is gone. The settings database is kept, and its
        // imperial units are used.
        storeDatabase(app, "w.jpg", "UPDATE Version SET Version = '6.9'",
                "INSERT INTO Data VALUES ('Current', 'Geo', '1', 'Mon', 'main_temp', '20')");
        storeDatabase(app, "s.jpg", "UPDATE MyConf SET Valor = 'imperial' WHERE Id = 'Units'");
        Robolectric.buildService(starter.class).create();
        assertEquals("7", starter._weatherdb.ExecQuerySingleResult("SELECT Version FROM Version"));
        assertNull(starter._weatherdb.ExecQuerySingleResult("SELECT Valor FROM Data"));
        assertEquals("&units=imperial", starter._unitsparam);
    }

    @Test
    public void startDeletesTheDataOfCitiesNeitherGeoNorSaved() throws Exception {
        storeDatabase(app, "w.jpg",
                "INSERT INTO Data VALUES ('Current', 'Geo', '1', 'Mon', 'main_temp', '20')",
                "INSERT INTO Data VALUES ('Current', '3117735', '1', 'Mon', 'main_temp', '21')",
                "INSERT INTO Data VALUES ('Current', '2643743', '1', 'Mon', 'main_temp', '22')",
                "INSERT INTO Data VALUES ('Forecast', '2988507', '1', 'Mon', 'main_temp', '23')");
        storeDatabase(app, "s.jpg",
                "INSERT INTO MyCities VALUES ('3117735', 'Madrid', '1', 'Spain', 1)",
                "INSERT INTO MyCities VALUES ('2988507', 'Paris', '4', 'France', 0)");
        Robolectric.buildService(starter.class).create();
        // group_concat runs over the sorted ids, and digits sort before letters, so the expected
        // string is the two saved ids and then Geo; 2643743, saved nowhere, is deleted.
        assertEquals("2988507,3117735,Geo", starter._weatherdb.ExecQuerySingleResult(
                "SELECT group_concat(IdCity) FROM (SELECT IdCity FROM Data ORDER BY IdCity)"));
    }

    @Test
    public void withNoSavedCityNothingIsDeleted() throws Exception {
        // With MyCities empty the pruning is skipped, so even a row of an unsaved city is kept.
        storeDatabase(app, "w.jpg", "INSERT INTO Data VALUES ('Current', '2643743', '1', 'Mon', 'main_temp', '22')");
        Robolectric.buildService(starter.class).create();
        assertEquals("2643743", starter._weatherdb.ExecQuerySingleResult("SELECT IdCity FROM Data"));
    }
}
