/*
 * Tests the city selector and the saved-city list on the main screen: searching for and adding
 * cities, picking the favourite or the GPS entry, deleting a city after a confirmation dialog, and
 * the expanding items of the MultiNow list. myCities reads the saved state as name-and-flag pairs,
 * and selectorOpen infers from the handle's position whether the selector is shown. answer and
 * longClick drive the dialogs and the ListView directly. Tests that search or download start a
 * local WeatherApiServer and point ApiUrl at it.
 */
package obrimex.sevenweather.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import anywheresoftware.b4a.keywords.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import weatherapi.WeatherApiServer;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CitiesTest {
    static final String MADRID = MainScreenTest.MADRID, LONDON = MainScreenTest.LONDON;

    static String myCities() {
        // Pairs each CityName with its Favorita flag, sorted by name and joined by commas. Madrid
        // as favourite with London not gives "London0,Madrid1".
        return starter._settingsdb.ExecQuerySingleResult(
                "SELECT group_concat(CityName || Favorita) FROM (SELECT * FROM MyCities ORDER BY CityName)");
    }

    static ListView list(main m) {
        return m._cityselector.getObject();
    }

    static boolean selectorOpen(main m) {
        // The selector counts as open when the handle sits exactly 10 dip above the city label's
        // top.
        return m._cityhandler.getTop() == m._lblcity.getTop() - Common.DipToCurrent(10);
    }

    /** The user answers the next dialog with the button given. */
    static void answer(int which) {
        // The click is posted before the action that shows the dialog. The tests read the outcome
        // as soon as the long click returns, so the dialog is answered while that call is still
        // running.
        new Handler(Looper.getMainLooper()).post(() ->
                ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick());
    }

    static void longClick(ListView lv, int position) {
        // Calls the listener directly, with a null view and the position as the id, without any
        // touch gesture.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, position, position);
    }

    @Test
    public void searchAddsTheCityAsFavouriteUntilThreeAreSaved() throws Exception {
        WeatherApiServer server = WeatherApiServer.start(0);
        try {
            // The extra statement runs after the defaults, so ApiUrl points at the local server.
            MainScreenTest.startWithSavedCities(
                    "UPDATE MyConf SET Valor = '" + server.baseUrl() + "' WHERE Id = 'ApiUrl'");
            main m = MainScreenTest.startMain();
            Host.runUntil(() -> "Madrid".equals(m._lblcity.getText()));
            m._baddcity.getObject().performClick();
            Host.run(1500);
            assertTrue(selectorOpen(m));
            assertTrue(m._editcity.getVisible());
            InputMethodManager imm = (InputMethodManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            assertTrue(shadowOf(imm).isSoftInputVisible());
            // Tracking starts after the selector has opened, so only the search's queries are
            // recorded.
            ArrayList<Cursor> cursors = Host.trackCursors();
            // Two letters list nothing. The third letter runs exactly one query, and that query's
            // cursor is already closed when the list shows its match.
            m._editcity.getObject().setText("Ba");
            assertEquals(0, list(m).getCount());
            m._editcity.getObject().setText("Bar");
            assertEquals(1, list(m).getCount());
            assertEquals(1, cursors.size());
            assertTrue(cursors.get(0).isClosed());
            // The adapter's items are city ids.
            assertEquals("3128760", list(m).getAdapter().getItem(0));
            list(m).performItemClick(null, 0, 0);
            // The found city is saved as the favourite and becomes the third saved city, while the
            // two others lose their flag.
            assertEquals("Barcelona1,London0,Madrid0", myCities());
            Host.runUntil(() -> "Barcelona".equals(m._lblcity.getText()));
            assertFalse(selectorOpen(m));
            // With three cities saved, pressing add again only shows a toast, and the selector
            // stays closed.
            m._baddcity.getObject().performClick();
            Host.run(1500);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Maximum number of cities"));
            assertFalse(selectorOpen(m));
        } finally {
            server.stop();
        }
    }

    @Test
    public void theSelectorListsGpsAndSavedCitiesAndPicksTheFavourite() throws Exception {
        WeatherApiServer server = WeatherApiServer.start(0);
        try {
            main m = MenuTest.startWithServer(server);
            m._bcities.getObject().performClick();
            Host.run(400);
            assertTrue(selectorOpen(m));
            assertTrue(m._baddcity.getVisible());
            // Position 0 is the GPS entry, followed by the saved cities London and Madrid.
            assertEquals(3, list(m).getCount());
            assertEquals(LONDON, list(m).getAdapter().getItem(1));
            assertEquals(MADRID, list(m).getAdapter().getItem(2));
            list(m).performItemClick(null, 1, 1);
            assertEquals("London1,Madrid0", myCities());
            Host.runUntil(() -> "London".equals(m._lblcity.getText()));
            assertFalse(selectorOpen(m));
            m._lblcity.getObject().performClick();
            Host.run(400);
            // Picking position 0 clears every Favorita flag, which leaves the location as the
            // favourite.
            list(m).performItemClick(null, 0, 0);
            assertEquals("London0,Madrid0", myCities());
            assertFalse(selectorOpen(m));
            // the saved cities are fresh, the location has no weather yet: it is downloaded and shown
            Host.runUntil(() -> "Madrid \uE0C8".equals(m._lblcity.getText().toString()));
            assertEquals("Madrid", WeatherRefreshTest.value("Current", "Geo", "city_name"));
            assertFalse(m._progressbar1.getVisible());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aLongClickDeletesTheCityOnlyWhenAnsweredOk() throws Exception {
        MainScreenTest.startWithSavedCities();
        main m = MainScreenTest.startMain();
        m._lblcity.getObject().performClick();
        Host.run(400);
        // Cancel comes first: the title names London and the saved cities stay unchanged. Then OK
        // deletes London and leaves Madrid as the only saved city.
        answer(DialogInterface.BUTTON_NEGATIVE);
        longClick(list(m), 1);
        assertEquals("London...?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("London0,Madrid1", myCities());
        answer(DialogInterface.BUTTON_POSITIVE);
        longClick(list(m), 1);
        assertEquals("Madrid1", myCities());
        Host.run(400);
        assertFalse(selectorOpen(m));
    }

    @Test
    public void cityListItemsExpandAndALongClickMakesTheFavourite() throws Exception {
        MainScreenTest.startWithSavedCities();
        MainScreenTest.storeWeather();
        main m = MainScreenTest.startMain();
        // Holders 0 and 2 carry FavoritNow and END, and holder 1 is London.
        View london = (View) m._multinow._holders.Get(1);
        london.performClick();
        // A click toggles the item between 110 and 330 dip. While it is expanded, its panel's tag
        // is true and its child 1 is shown.
        Host.run(400);
        assertEquals(Common.DipToCurrent(330), london.getLayoutParams().height);
        assertEquals(true, m._multinow._getpanel(1).getTag());
        assertTrue(m._multinow._getpanel(1).GetView(1).getVisible());
        london.performClick();
        Host.run(400);
        assertEquals(Common.DipToCurrent(110), london.getLayoutParams().height);
        assertFalse(m._multinow._getpanel(1).GetView(1).getVisible());
        ((View) m._multinow._holders.Get(0)).performLongClick();
        ((View) m._multinow._holders.Get(2)).performLongClick();
        // Long clicks on the FavoritNow and END items change nothing, while a long click on London
        // makes London the favourite.
        assertEquals("London0,Madrid1", myCities());
        m._tabstrip1.ScrollTo(3, false);
        london.performLongClick();
        assertEquals("London1,Madrid0", myCities());
        assertTrue(m._lblcity.getVisible());
        Host.runUntil(() -> "London".equals(m._lblcity.getText()));
    }
}
