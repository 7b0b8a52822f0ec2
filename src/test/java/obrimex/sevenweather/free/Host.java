/*
 * Plays Android's part under Robolectric, whose JVM keeps static state from one test to the next.
 * newProcess clears each module's processBA and mostCurrent and the start flags, so the next
 * activity or service starts as after a cold launch. runStartedServices turns the app's
 * startService calls into created and started services, keeping one controller per class in
 * services. run and runUntil advance the main looper in 50 ms steps and start services between
 * steps.
 */
package obrimex.sevenweather.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.sql.SQL;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/** Plays Android's part for the tests: fresh process state, services created when started, the clock. */
final class Host {
    /**
     * These are the modules whose static processBA and mostCurrent fields newProcess resets.
     */
    private static final Class<?>[] MODULES = {main.class, starter.class, updata.class, widget1x1.class,
            widget4x1.class, widget4x1w.class, widget4x2.class, widget4x2w.class};
    static final HashMap<Class<?>, ServiceController<?>> services = new HashMap<>();

    /** A new process: the modules' static state is gone, as after the app starts again. */
    static void newProcess() throws Exception {
        for (Class<?> c : MODULES)
            for (Field f : c.getDeclaredFields())
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())
                        && (f.getName().equals("processBA") || f.getName().equals("mostCurrent"))) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
        main.processGlobalsRun = false;
        main.isFirst = true;
        // StarterHelper's flag reads as not created again, like in a new process.
        setStatic(ServiceHelper.StarterHelper.class, "starterCreated", false);
        BA.applicationContext = null;
        // Dropping the controllers makes start create each service anew.
        services.clear();
    }

    static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Creates (once) and starts each service the app asked Android to start. */
    static void runStartedServices() {
        Intent i;
        // Drains the queue of started intents. A service started while this loop runs is handled
        // in the same loop.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
            start(i);
    }

    @SuppressWarnings("unchecked")
    static void start(Intent i) {
        try {
            Class<? extends Service> c = (Class<? extends Service>) Class.forName(i.getComponent().getClassName());
            ServiceController<?> sc = services.get(c);
            // A service that already exists only receives another startCommand, as a running
            // service would on Android.
            if (sc == null) {
                sc = Robolectric.buildService(c, i).create();
                services.put(c, sc);
            }
            sc.withIntent(i).startCommand(0, 0);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** From now on the weather database keeps each cursor that the app's queries open. */
    static ArrayList<Cursor> trackCursors() {
        ArrayList<Cursor> opened = new ArrayList<>();
        // Subclasses SQL to record every cursor that ExecQuery2 returns. Queries made through
        // other methods are not recorded.
        SQL tracking = new SQL() {
            @Override
            public Cursor ExecQuery2(String query, String[] args) {
                Cursor c = super.ExecQuery2(query, args);
                opened.add(c);
                return c;
            }
        };
        // The wrapper wraps the same database object, so the app's queries see the same data as
        // before.
        tracking.setObject(starter._weatherdb.getObject());
        starter._weatherdb = tracking;
        return opened;
    }

    /** Runs the main thread for the given time of the app's clock, starting services as asked. */
    static void run(long millis) {
        // Steps from 0 to millis inclusive, so run(1000) makes 21 steps, or 1050 ms of looper
        // time. Services are started before each step and once more at the end.
        for (long t = 0; t <= millis; t += 50) {
            runStartedServices();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        runStartedServices();
    }

    /** Runs the main thread until the condition holds (background downloads take real time). */
    static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Runs at most 400 rounds of run(50). Each round is 100 ms of app clock plus 10 ms of real
        // sleep that gives background downloads time. That comes to about 40 s of app clock and at
        // least 4 s of real time before the timeout.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            run(50);
            Thread.sleep(10);
        }
        if (!done.getAsBoolean())
            throw new AssertionError("timed out");
    }
}
