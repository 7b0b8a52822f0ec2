// Stand-in for the B4A runtime's RemoteViewsWrapper, written from the app's calls: the home-screen
// widget of a service module. Views are named as in the layout (id "<module>_<name>"), settings
// are kept and sent together by UpdateWidget through AppWidgetManager to the module's receiver
// <module>$<module>_BR, and clicks come back to that receiver.
package anywheresoftware.b4a.objects;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import anywheresoftware.b4a.BA;

import java.util.LinkedHashMap;

public class RemoteViewsWrapper {
    static final String CLICK_ACTION = "anywheresoftware.b4a.objects.RemoteViewsWrapper.CLICK";
    static final String VIEW_EXTRA = "b4a_view";
    private int layoutId;
    private String eventName;
    private String module;
    private Class<?> receiver;
    /** The latest setting of each view and property, applied in order by UpdateWidget. */
    private final LinkedHashMap<String, Object[]> settings = new LinkedHashMap<String, Object[]>();

    /**
     * The widget of layoutId for the service of ba; its events are eventName_RequestUpdate and
     * eventName_Disabled, and a view with a sub <view>_Click raises it when clicked.
     */
    public static RemoteViewsWrapper createRemoteViews(BA ba, int layoutId, String layoutName, String eventName) {
        RemoteViewsWrapper rv = new RemoteViewsWrapper();
        rv.layoutId = layoutId;
        rv.eventName = eventName.toLowerCase();
        rv.module = ba.className.substring(ba.className.lastIndexOf('.') + 1);
        try {
            rv.receiver = Class.forName(ba.className + "$" + rv.module + "_BR");
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        return rv;
    }

    /** The id of the layout's view "<module>_<name>", or 0. */
    private int find(Context c, String viewName) {
        String name = module + "_" + viewName.toLowerCase();
        int id = c.getResources().getIdentifier(name, "id", c.getPackageName());
        if (id != 0)
            return id;
        try {
            return Class.forName(c.getPackageName() + ".R$id").getField(name).getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }

    private int id(BA ba, String viewName) {
        int id = find(ba.context, viewName);
        if (id == 0)
            throw new RuntimeException("No widget view named " + viewName + ".");
        return id;
    }

    public void SetImage(BA ba, String viewName, Object bitmap) {
        settings.put(viewName.toLowerCase() + ":image", new Object[] {id(ba, viewName), "image", bitmap});
    }

    public void SetText(BA ba, String viewName, CharSequence text) {
        settings.put(viewName.toLowerCase() + ":text", new Object[] {id(ba, viewName), "text", text});
    }

    public void SetVisible(BA ba, String viewName, boolean visible) {
        settings.put(viewName.toLowerCase() + ":visible", new Object[] {id(ba, viewName), "visible", visible});
    }

    /** Sends the widget's views, with every setting made so far, to all its instances. */
    public void UpdateWidget(BA ba) {
        Context c = ba.context;
        RemoteViews views = new RemoteViews(c.getPackageName(), layoutId);
        for (Object[] s : settings.values()) {
            int id = (Integer) s[0];
            if (s[1].equals("image"))
                views.setImageViewBitmap(id, (Bitmap) s[2]);
            else if (s[1].equals("text"))
                views.setTextViewText(id, (CharSequence) s[2]);
            else
                views.setViewVisibility(id, (Boolean) s[2] ? View.VISIBLE : View.GONE);
        }
        int request = 0;
        for (String sub : ba.htSubs.keySet()) {
            if (!sub.endsWith("_click"))
                continue;
            String view = sub.substring(0, sub.length() - "_click".length());
            if (find(c, view) == 0)
                continue;
            Intent click = new Intent(c, receiver).setAction(CLICK_ACTION).putExtra(VIEW_EXTRA, view);
            views.setOnClickPendingIntent(find(c, view), PendingIntent.getBroadcast(c, request++, click,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        AppWidgetManager m = AppWidgetManager.getInstance(c);
        for (int id : m.getAppWidgetIds(new ComponentName(c, receiver)))
            m.updateAppWidget(id, views);
    }

    /**
     * Raises the event the intent carries (update request, disabling, or a view's click) and
     * returns true; returns false for any other intent.
     */
    public boolean HandleWidgetEvents(BA ba, Intent intent) {
        if (intent == null)
            return false;
        Intent inner = intent.getParcelableExtra("b4a_internal_intent");
        if (inner != null)
            intent = inner;
        String action = intent.getAction();
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {
            ba.raiseEvent(this, eventName + "_requestupdate");
            return true;
        }
        if (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(action)) {
            ba.raiseEvent(this, eventName + "_disabled");
            return true;
        }
        if (CLICK_ACTION.equals(action) && intent.getStringExtra(VIEW_EXTRA) != null) {
            ba.raiseEvent(this, intent.getStringExtra(VIEW_EXTRA) + "_click");
            return true;
        }
        return false;
    }
}
