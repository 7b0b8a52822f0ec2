// Stand-in for the B4A runtime's Common keywords, written from the app's calls: maths, text,
// logging, bitmaps, dialogs, subs called later or now, Sleep and Wait For, and starting,
// scheduling and stopping services and activities through Android's own classes.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static float Density = 1;
    public static final File File = new File();
    public static final DateTime DateTime = new DateTime();
    public static final Colors Colors = new Colors();
    public static final TypefaceWrapper Typeface = new TypefaceWrapper();
    public static final ApplicationWrapper Application = new ApplicationWrapper();
    private static final Random random = new Random();

    public static void LogImpl(String id, String message, int color) {
        // The color argument is ignored here, whereas B4A shows the line in that colour in the
        // IDE's log.
        Log.i("B4A", message);
    }

    public static boolean Not(boolean b) {
        return !b;
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static boolean IsNumber(String s) {
        try {
            Double.parseDouble(s.trim());
            return !s.trim().isEmpty();
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static double Abs(double d) {
        return Math.abs(d);
    }

    public static int Abs(int i) {
        return Math.abs(i);
    }

    public static double Sin(double radians) {
        return Math.sin(radians);
    }

    public static double Cos(double radians) {
        return Math.cos(radians);
    }

    public static double SinD(double degrees) {
        return Math.sin(Math.toRadians(degrees));
    }

    public static double CosD(double degrees) {
        return Math.cos(Math.toRadians(degrees));
    }

    public static double ATan2D(double y, double x) {
        return Math.toDegrees(Math.atan2(y, x));
    }

    public static double Power(double base, double exponent) {
        return Math.pow(base, exponent);
    }

    public static long Round(double d) {
        return Math.round(d);
    }

    public static double Round2(double d, int decimals) {
        double f = Math.pow(10, decimals);
        return Math.round(d * f) / f;
    }

    /** A random whole number from min (included) to max (excluded). */
    public static int Rnd(int min, int max) {
        return min + random.nextInt(max - min);
    }

    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        return NumberFormat2(number, minimumIntegers, maximumFractions, 0, true);
    }

    public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions,
                                       int minimumFractions, boolean groupingUsed) {
        DecimalFormat f = new DecimalFormat("", DecimalFormatSymbols.getInstance(Locale.getDefault()));
        f.setMinimumIntegerDigits(minimumIntegers);
        f.setMaximumFractionDigits(maximumFractions);
        f.setMinimumFractionDigits(Math.min(minimumFractions, maximumFractions));
        f.setGroupingUsed(groupingUsed);
        String s = f.format(number);
        return s.equals("-0") ? "0" : s;
    }

    public static int DipToCurrent(int dip) {
        return (int) (dip * Density);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * screenSize(ba)[0]);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * screenSize(ba)[1]);
    }

    private static int[] screenSize(BA ba) {
        if (ba != null && ba.vg != null && ba.vg.getWidth() > 0)
            return new int[] {ba.vg.getWidth(), ba.vg.getHeight()};
        DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
        return new int[] {dm.widthPixels, dm.heightPixels};
    }

    public static LayoutValues GetDeviceLayoutValues(BA ba) {
        DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
        LayoutValues lv = new LayoutValues();
        // Only Height is filled here; B4A's LayoutValues also gives Width and Scale, which this
        // class leaves out.
        lv.Height = dm.heightPixels;
        return lv;
    }

    public static class LayoutValues {
        public int Height;
    }

    public static anywheresoftware.b4a.objects.collections.List ArrayToList(Object[] array) {
        anywheresoftware.b4a.objects.collections.List list = new anywheresoftware.b4a.objects.collections.List();
        list.setObject(new java.util.ArrayList<Object>(Arrays.asList(array)));
        return list;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.Initialize(dir, fileName);
        return b;
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    public static B4AException LastException(BA ba) {
        B4AException e = new B4AException();
        e.setObject(ba.getLastException());
        return e;
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a dialog and returns the button pressed: the app's messages are handled meanwhile by
     * a nested loop over the main looper's queue, as a modal dialog does.
     */
    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel,
                              String negative, Bitmap icon, BA ba) {
        final int[] result = {Integer.MIN_VALUE};
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                result[0] = which;
            }
        };
        AlertDialog.Builder b = new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message)
                .setCancelable(true);
        if (positive.length() > 0)
            b.setPositiveButton(positive, listener);
        if (cancel.length() > 0)
            b.setNeutralButton(cancel, listener);
        if (negative.length() > 0)
            b.setNegativeButton(negative, listener);
        if (icon != null)
            b.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
        AlertDialog dialog = b.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface d) {
                if (result[0] == Integer.MIN_VALUE)
                    result[0] = DialogResponse.CANCEL;
            }
        });
        dialog.show();
        modalLoop(result);
        return result[0];
    }

    private static void modalLoop(int[] result) {
        try {
            MessageQueue queue = Looper.myQueue();
            Method next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
            Method recycle = Message.class.getDeclaredMethod("recycleUnchecked");
            recycle.setAccessible(true);
            while (result[0] == Integer.MIN_VALUE) {
                Message msg = (Message) next.invoke(queue);
                if (msg == null)
                    break;
                msg.getTarget().dispatchMessage(msg);
                recycle.invoke(msg);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void Sleep(BA ba, final BA.ResumableSub rs, int milliseconds) {
        final BA target = ba;
        BA.handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    rs.resume(target, null);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }, Math.max(0, milliseconds));
    }

    /** The sub resumes when ba raises the event, from the given sender when one is given. */
    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
        ba.addWaitFor(event, rs, senderFilter);
    }

    /** Calls the sub of a module now when the module runs, else returns "". */
    public static Object CallSubNew(BA ba, Object component, String sub) {
        BA target = moduleBA(component);
        if (target == null || target.isActivityPaused())
            return "";
        return target.raiseEvent(component, sub.toLowerCase());
    }

    /**
     * Calls the sub once the current event is done. A service that is not running is started
     * first and called once it is created; a paused activity gets the call when it resumes.
     */
    public static void CallSubDelayed(BA ba, final Object component, final String sub) {
        callSubDelayed(ba, component, sub, new Object[0]);
    }

    public static void CallSubDelayed2(BA ba, Object component, String sub, Object argument) {
        callSubDelayed(ba, component, sub, new Object[] {argument});
    }

    private static void callSubDelayed(final BA ba, final Object component, final String sub, final Object[] args) {
        final Class<?> cls = moduleClass(ba, component);
        if (Service.class.isAssignableFrom(cls) && !isRunning(cls))
            BA.applicationContext.startService(new Intent(BA.applicationContext, cls));
        BA.handler.post(new Runnable() {
            public void run() {
                BA target = moduleBA(cls);
                if (target == null || (Service.class.isAssignableFrom(cls) ? !isRunning(cls) : target.isActivityPaused())) {
                    BA.handler.postDelayed(this, 10);
                    return;
                }
                target.raiseEvent(component, sub.toLowerCase(), args);
            }
        });
    }

    static Class<?> moduleClass(BA ba, Object component) {
        try {
            if (component instanceof Class)
                return (Class<?>) component;
            if (component instanceof String && ((String) component).length() > 0)
                return Class.forName(BA.applicationContext.getPackageName() + "." + ((String) component).toLowerCase());
            return Class.forName(ba.className);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private static BA moduleBA(Object component) {
        try {
            return (BA) ((Class<?>) component).getField("processBA").get(null);
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isRunning(Class<?> cls) {
        try {
            java.lang.reflect.Field f = cls.getDeclaredField("mostCurrent");
            f.setAccessible(true);
            return f.get(null) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static void StartActivity(BA ba, Object activity) {
        Intent intent;
        if (activity instanceof Intent)
            intent = (Intent) activity;
        else
            intent = new Intent(BA.applicationContext, moduleClass(ba, activity));
        if (!(ba.context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ba.context.startActivity(intent);
    }

    public static void StopService(BA ba, Object service) {
        BA.applicationContext.stopService(new Intent(BA.applicationContext, moduleClass(ba, service)));
    }

    /** Starts the service at the given time through Android's AlarmManager. */
    public static void StartServiceAt(BA ba, Object service, long time, boolean duringSleep) {
        AlarmManager am = (AlarmManager) BA.applicationContext.getSystemService(Context.ALARM_SERVICE);
        am.set(duringSleep ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, time, scheduled(ba, service));
    }

    public static void CancelScheduledService(BA ba, Object service) {
        AlarmManager am = (AlarmManager) BA.applicationContext.getSystemService(Context.ALARM_SERVICE);
        am.cancel(scheduled(ba, service));
    }

    private static PendingIntent scheduled(BA ba, Object service) {
        Intent intent = new Intent(BA.applicationContext, moduleClass(ba, service));
        return PendingIntent.getService(BA.applicationContext, 1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static class ApplicationWrapper {
        public String getVersionName() {
            try {
                return BA.applicationContext.getPackageManager()
                        .getPackageInfo(BA.applicationContext.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return "";
            }
        }
    }
}
