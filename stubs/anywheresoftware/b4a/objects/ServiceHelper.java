// Stand-in for the B4A runtime's ServiceHelper, written from the app's calls: the starter
// service is created before any other module handles a start; starts that come earlier wait
// in a queue that the starter runs once its Service_Create is done.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ServiceHelper {
    public ServiceHelper(Service service) {
    }

    public static void init() {
    }

    public static class StarterHelper {
        private static boolean starterCreated;
        private static final ArrayList<Runnable> waiting = new ArrayList<Runnable>();

        /** Runs what waited for the starter: called by the starter after its Service_Create. */
        public static void runWaitForLayouts() {
            starterCreated = true;
            ArrayList<Runnable> copy = new ArrayList<Runnable>(waiting);
            waiting.clear();
            for (Runnable r : copy)
                r.run();
        }

        public static void addWaitForLayout(Runnable r) {
            waiting.add(r);
        }

        /** Nothing to do: the queue is emptied before its runnables run. */
        public static void removeWaitForLayout() {
        }

        /** True when the starter is ready; otherwise starts it and returns false. */
        public static boolean startFromServiceCreate(BA processBA, boolean unused) {
            if (starterCreated)
                return true;
            Context c = BA.applicationContext;
            c.startService(new Intent(c, starterClass()));
            return false;
        }

        /** Runs handleStart now when the starter is ready, else returns false. */
        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            if (!starterCreated)
                return false;
            handleStart.run();
            return true;
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean isStarter, Class<?> baClass) {
            context.startService(intent);
        }

        /** The intent that started the service, or the broadcast a receiver handed on. */
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA processBA) {
            IntentWrapper iw = new IntentWrapper();
            Intent inner = intent == null ? null : (Intent) intent.getParcelableExtra("b4a_internal_intent");
            iw.setObject(inner != null ? inner : intent);
            return iw;
        }

        private static Class<?> starterClass() {
            try {
                return Class.forName(BA.applicationContext.getPackageName() + ".starter");
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
