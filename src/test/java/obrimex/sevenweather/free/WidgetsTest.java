/*
 * Runs the same checks on each of the five home-screen widgets, one parameter row per widget: its
 * module class, the starter flag it clears or sets, and the image views that must hold drawn
 * bitmaps. The constructor resolves the service class and its nested broadcast receiver by name.
 * addAndUpdate stores the weather with a Wdated stamp, starts a new process, binds widget id 7 to
 * the receiver and sends the update broadcast. The checks then read the widget's views, the alarm
 * manager and the components started or stopped.
 */
package obrimex.sevenweather.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.DateTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.List;

/** The five home-screen widgets, each added to the home screen as Android does. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> widgets() {
        // Each row gives the module name, the starter field name and the image view suffixes; the
        // 4x2 widgets add a chart.
        return Arrays.asList(new Object[][] {
                {"widget1x1", "_widget1x1autoupdate", new String[] {"iconview", "textchart"}},
                {"widget4x1", "_widget4x1autoupdate", new String[] {"iconview", "textchart"}},
                {"widget4x1w", "_widget4x1wautoupdate", new String[] {"iconview", "textchart"}},
                {"widget4x2", "_widget4x2autoupdate", new String[] {"iconview", "textchart", "chart"}},
                {"widget4x2w", "_widget4x2wautoupdate", new String[] {"iconview", "textchart", "chart"}}});
    }

    private final String module, flag;
    private final String[] images;
    private final Application ctx = RuntimeEnvironment.getApplication();
    private Class<?> service, receiver;

    public WidgetsTest(String module, String flag, String[] images) throws Exception {
        this.module = module;
        this.flag = flag;
        this.images = images;
        service = Class.forName("obrimex.sevenweather.free." + module);
        // The receiver is nested in the service: obrimex.sevenweather.free.widget1x1$widget1x1_BR
        // for widget1x1.
        receiver = Class.forName(service.getName() + "$" + module + "_BR");
    }

    /**
     * Madrid's weather stored and Wdated stamped daysAgo; then, in a new process as after Android
     * killed the app, the widget on the home screen gets its update broadcast.
     */
    private View addAndUpdate(double daysAgo) throws Exception {
        // daysAgo is turned into milliseconds: 0.1 day is 8,640,000 ms and 2.1 days is 181,440,000
        // ms before now.
        MainScreenTest.startWithSavedCities("UPDATE MyConf SET Valor = '"
                + (long) (DateTime.getNow() - daysAgo * 86400000) + "' WHERE Id = 'Wdated'");
        MainScreenTest.storeWeather();
        // The new process comes after the data is stored, so the widget runs with none of the
        // earlier static state.
        Host.newProcess();
        shadowOf(AppWidgetManager.getInstance(ctx)).bindAppWidgetId(7, new ComponentName(ctx, receiver));
        broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {7}));
        return shadowOf(AppWidgetManager.getInstance(ctx)).getViewFor(7);
    }

    /** Received as Android delivers it (Robolectric would hand an explicit broadcast to all five). */
    private void broadcast(Intent i) throws Exception {
        ((BroadcastReceiver) receiver.getDeclaredConstructor().newInstance()).onReceive(ctx, i);
        // One second of looper time lets the work started by the receiver draw the widget and push
        // its views.
        Host.run(1000);
    }

    private View view(View widget, String name) throws Exception {
        // Ids are read from R.id by reflection: module widget4x2 with name chart gives
        // R.id.widget4x2_chart.
        return widget.findViewById(R.id.class.getField(module + "_" + name).getInt(null));
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void anUpdateDrawsTheStoredWeatherAndSchedulesTheNextMinute() throws Exception {
        long before = DateTime.getNow();
        View w = addAndUpdate(0.1);
        assertEquals(View.VISIBLE, view(w, "widget").getVisibility());
        assertEquals(View.GONE, view(w, "img_refresh").getVisibility());
        for (String image : images) {
            Bitmap b = ((BitmapDrawable) ((ImageView) view(w, image)).getDrawable()).getBitmap();
            int[] px = new int[b.getWidth() * b.getHeight()];
            b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
            // The check passes once any pixel has non-zero alpha; the unsigned shift leaves alpha
            // in 0 to 255 whatever the sign of the int.
            assertTrue(image, Arrays.stream(px).anyMatch(p -> p >>> 24 != 0));
        }
        if (module.equals("widget1x1")) // 21.5° now, 16° next: falling
            assertEquals("↓", ((TextView) view(w, "lblnext")).getText().toString());
        ShadowAlarmManager.ScheduledAlarm next = alarms().getNextScheduledAlarm();
        long at = next.getTriggerAtMs(); // the coming whole minute (the clock is the real one)
        // Started at 10:00:30.500, the alarm must fall at 10:01:00.000: a whole minute, after the
        // start and no more than a minute past now.
        assertTrue(at % 60000 == 0 && at > before && at - 60000 <= DateTime.getNow());
        assertEquals(service.getName(), shadowOf(next.operation).getSavedIntent().getComponent().getClassName());
        // An update run leaves the starter flag false, while a click sets it to true.
        assertEquals(false, starter.class.getField(flag).getBoolean(null));
    }

    @Test
    public void afterTwoDaysOnlyTheRefreshImageShows() throws Exception {
        View w = addAndUpdate(2.1);
        // A stamp 2.1 days old is past the two-day limit, so the content is hidden.
        assertEquals(View.GONE, view(w, "widget").getVisibility());
        assertEquals(View.VISIBLE, view(w, "img_refresh").getVisibility());
    }

    @Test
    public void aClickStampsWdatedAndOpensTheApp() throws Exception {
        View w = addAndUpdate(1);
        long now = DateTime.getNow();
        view(w, "widget").performClick();
        Host.run(100);
        // The click stores a new Wdated no older than the moment before the click, and it opens
        // main.
        assertTrue(Long.parseLong(starter._settingsdb.ExecQuerySingleResult("SELECT Valor FROM MyConf WHERE Id='Wdated'")) >= now);
        assertEquals(main.class.getName(), shadowOf(ctx).getNextStartedActivity().getComponent().getClassName());
        assertTrue(starter.class.getField(flag).getBoolean(null));
    }

    @Test
    public void disablingCancelsTheScheduleAndStopsTheService() throws Exception {
        addAndUpdate(0.1);
        // The disable broadcast goes straight to the receiver, as the update did; it should cancel
        // every alarm and stop the widget's service.
        broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        assertEquals(0, alarms().getScheduledAlarms().size());
        assertEquals(service.getName(), shadowOf(ctx).getNextStoppedService().getComponent().getClassName());
    }
}
