/*
 * Drives the main activity's menu, About panel, settings panel, back key, update button and page
 * tabs under Robolectric, then checks where panels end up, what the databases hold and what the
 * local API server was asked. Each test builds its state through the MainScreenTest helpers and
 * presses views through their fields. It then advances the main looper with Host.run or
 * Host.runUntil, because slides and downloads only finish as queued work runs. startWithServer
 * points the stored ApiUrl at a WeatherApiServer, so refreshes reach it and its request count can
 * be read.
 */
package obrimex.sevenweather.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;

import anywheresoftware.b4a.keywords.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import weatherapi.WeatherApiServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {
    static void back(main m) {
        // Only the ACTION_DOWN event is sent, and the 600 ms run lets any closing slide finish
        // before the next position check.
        m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.run(600);
    }

    static boolean menuOpen(main m) {
        // The open menu sits 10% of the screen height below the top, so on an 800 px tall screen
        // its top is 80; closed, it is pushed up by its own height.
        return m._settingpanel.getTop() == Common.PerYToCurrent(10, m.activityBA);
    }

    static int perX(main m, float percent) {
        return Common.PerXToCurrent(percent, m.activityBA);
    }

    static String currentIdTimes() {
        // This is the minimum IdTime over the current rows: the tests read "0" as every current
        // row marked stale by an update, and any other value as rows stored by a download.
        return starter._weatherdb.ExecQuerySingleResult("SELECT Min(IdTime) FROM Data WHERE Tipo = 'Current'");
    }

    /** A main screen showing stored weather, refreshed from the local API server. */
    static main startWithServer(WeatherApiServer server) throws Exception {
        // The SQL is handed to startWithSavedCities, so the stored ApiUrl already holds the
        // server's base URL when main reads it.
        MainScreenTest.startWithSavedCities("UPDATE MyConf SET Valor = '" + server.baseUrl() + "' WHERE Id = 'ApiUrl'");
        MainScreenTest.storeWeather();
        return MainScreenTest.startMain();
    }

    @Test
    public void menuAboutAndTheBackKey() throws Exception {
        MainScreenTest.startWithSavedCities();
        main m = MainScreenTest.startMain();
        m._bmenu.getObject().performClick();
        assertTrue(menuOpen(m));
        m._bmenu.getObject().performClick();
        assertEquals(-m._settingpanel.getHeight(), m._settingpanel.getTop());

        m._babout.getObject().performClick();
        Host.run(4000);
        assertEquals("Version: 1.0", m._lblversion.getText());
        // The panel is centred horizontally: a 300 px panel on a 720 px screen has its left at 360
        // - 150 = 210.
        assertEquals(perX(m, 50) - m._pnlabout.getWidth() / 2, m._pnlabout.getLeft());
        assertTrue(main._logoanim[0] > 0);
        Bitmap logo = ((BitmapDrawable) m._imgabout1.getObject().getBackground()).getBitmap();
        assertEquals(255, Color.alpha(logo.getPixel(logo.getWidth() / 2, logo.getHeight() / 2)));
        // the turned logo is the only one shown
        assertNull(m._imgabout1.getObject().getDrawable());
        m._pnlabout.GetView(4).getObject().performClick();
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://openweathermap.com", browser.getDataString());

        // the menu closes About first and the logo stops
        m._bmenu.getObject().performClick();
        Host.run(1000);
        // At 110% of the width, the panel's left edge is past the right side of the screen, so it
        // is out of view.
        assertEquals(perX(m, 110), m._pnlabout.getLeft());
        assertEquals(0, main._logoanim[0] + main._logoanim[1]);
        assertTrue(menuOpen(m));
        // The first back press only closes the menu; the second, with nothing open, finishes the
        // activity.
        back(m);
        assertFalse(menuOpen(m));
        assertFalse(m.isFinishing());
        back(m);
        assertTrue(m.isFinishing());
    }

    @Test
    public void unitsAreStoredAndOnlyAChangeRefreshes() throws Exception {
        WeatherApiServer server = WeatherApiServer.start(0);
        try {
            main m = startWithServer(server);
            m._bsetting.getObject().performClick();
            // The settings panel opens centred, and the selection marker starts on button2, which
            // holds the stored unit before any change.
            assertEquals(perX(m, 50) - m._configpanel.getWidth() / 2, m._configpanel.getLeft());
            assertEquals(m._button2.getLeft(), m._pnlselection.getLeft());
            back(m);
            // Closed, the panel sits its own width to the left of the screen; closing without a
            // change keeps the stored rows and sends no request.
            assertEquals(-m._configpanel.getWidth(), m._configpanel.getLeft());
            assertFalse("0".equals(currentIdTimes()));
            assertEquals(0, server.requestCount());

            m._bsetting.getObject().performClick();
            // Pressing button3 stores imperial at once and moves the marker, but the refresh waits
            // until the panel closes.
            m._button3.getObject().performClick();
            assertEquals(m._button3.getLeft(), m._pnlselection.getLeft());
            assertEquals("imperial", starter._settingsdb.ExecQuerySingleResult("SELECT Valor FROM MyConf WHERE Id = 'Units'"));
            back(m);
            // Closing after a change rebuilds the units parameter and starts a refresh; the test
            // waits until the wind label ends in mph.
            assertEquals("&units=imperial", starter._unitsparam);
            Host.runUntil(() -> m._lblviento.getText().endsWith(" mph"));
            assertTrue(server.requestCount() > 0);
        } finally {
            server.stop();
        }
    }

    @Test
    public void updateShowsTheInterstitialAndRefreshes() throws Exception {
        WeatherApiServer server = WeatherApiServer.start(0);
        try {
            main m = startWithServer(server);
            m._bmenu.getObject().performClick();
            // Update closes the menu and marks the current rows stale (minimum IdTime 0). The
            // interstitial only becomes ready once queued work runs, hence the false and then true
            // around Host.run(100).
            m._bupdate.getObject().performClick();
            assertFalse(menuOpen(m));
            assertEquals("0", currentIdTimes());
            assertFalse(m._ad1.getReady());
            Host.run(100);
            assertTrue(m._ad1.getReady());
            Host.runUntil(() -> !"0".equals(currentIdTimes()));
            assertTrue(server.requestCount() > 0);
        } finally {
            server.stop();
        }
    }

    @Test
    public void pagesAndScrollingSetTheCityLabelAndTheOverlay() throws Exception {
        MainScreenTest.startWithSavedCities();
        main m = MainScreenTest.startMain();
        ScrollView sv = m._scrollview1.getObject();
        // Scrolling halfway should set the overlay alpha to half of 75% opacity: (int)(0.5 × 0.75
        // × 255) = (int)95.625 = 95.
        int y = sv.getMaxScrollAmount() / 2;
        sv.scrollTo(0, y);
        Host.run(100);
        assertEquals(y, sv.getScrollY());
        assertEquals((int) (0.5 * 0.75 * 255), ((ColorDrawable) m._transpanel.getObject().getBackground()).getAlpha());
        View[] tabs = new View[4];
        for (int i = 0; i < 4; i++)
            tabs[i] = m._tabstrip1.tabStrip.tabsContainer.getChildAt(i);
        // Tab 3 scrolls back to the top and hides the city label; tab 2 shows the label again
        // without any looper run.
        tabs[3].performClick();
        Host.run(100);
        assertEquals(0, sv.getScrollY());
        assertFalse(m._lblcity.getVisible());
        tabs[2].performClick();
        assertTrue(m._lblcity.getVisible());
    }
}
