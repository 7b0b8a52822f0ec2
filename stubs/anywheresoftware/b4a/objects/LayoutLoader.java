// Stand-in for the B4A runtime's layout loading (LoadLayout), written from the app's calls: it
// reads assets/<name>.bal, a JSON array of views (parents first) with their place in "dip",
// "%x", "%y" or pixels, creates them, hooks their events and binds each to the module field
// "_" + lower-case name, as the designer does. Custom views get _initialize and
// _designercreateview(base panel, label, props).
package anywheresoftware.b4a.objects;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Scanner;

class LayoutLoader {
    /**
     * No designer script or layout variant is applied here, unlike B4A's LoadLayout, which runs
     * the layout's designer script after adding the views.
     */
    static void load(String layoutFile, ViewGroup root, BA ba) throws Exception {
        InputStream in = BA.applicationContext.getAssets().open(layoutFile + ".bal");
        JSONArray views = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        in.close();
        int[] size = rootSize(root);
        Object module = ba.eventsTarget != null ? ba.eventsTarget : ba.context;
        HashMap<String, ViewGroup> parents = new HashMap<String, ViewGroup>();
        parents.put("", root);
        for (int i = 0; i < views.length(); i++) {
            JSONObject v = views.getJSONObject(i);
            String name = v.getString("name");
            String event = v.optString("event", name).toLowerCase();
            ViewGroup parent = parents.get(v.optString("parent", ""));
            BALayout.LayoutParams lp = new BALayout.LayoutParams(dim(v, "left", size), dim(v, "top", size),
                    dim(v, "width", size), dim(v, "height", size));
            String type = v.getString("type");
            if (type.equals("CustomView")) {
                customView(v, name, event, parent, lp, ba, module);
                continue;
            }
            ViewWrapper<?> w = create(type);
            View view = w.createView(ba);
            setObject(w, view);
            parent.addView(view, lp);
            style(v, w);
            w.innerInitialize(ba, event);
            if (type.equals("Panel"))
                parents.put(name, (ViewGroup) view);
            if (type.equals("ScrollView")) {
                BALayout inner = (BALayout) ((ViewGroup) view).getChildAt(0);
                inner.getLayoutParams().height = v.has("panelHeight") ? dim(v, "panelHeight", size) : lp.height;
                parents.put(name, inner);
            }
            bind(module, name, w);
        }
    }

    private static int[] rootSize(ViewGroup root) {
        if (root.getWidth() > 0)
            return new int[] {root.getWidth(), root.getHeight()};
        ViewGroup.LayoutParams p = root.getLayoutParams();
        if (p != null && p.width > 0 && p.height > 0)
            return new int[] {p.width, p.height};
        DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
        return new int[] {dm.widthPixels, dm.heightPixels};
    }

    private static int dim(JSONObject v, String key, int[] size) throws Exception {
        String s = v.getString(key).trim();
        if (s.endsWith("dip"))
            return Common.DipToCurrent(Integer.parseInt(s.substring(0, s.length() - 3)));
        if (s.endsWith("%x"))
            return (int) (Double.parseDouble(s.substring(0, s.length() - 2)) / 100 * size[0]);
        if (s.endsWith("%y"))
            return (int) (Double.parseDouble(s.substring(0, s.length() - 2)) / 100 * size[1]);
        return (int) Double.parseDouble(s);
    }

    private static ViewWrapper<?> create(String type) {
        switch (type) {
            case "Panel": return new PanelWrapper();
            case "Label": return new LabelWrapper();
            case "Button": return new ButtonWrapper();
            case "EditText": return new EditTextWrapper();
            case "ImageView": return new ImageViewWrapper();
            case "ListView": return new ListViewWrapper();
            case "ScrollView": return new ScrollViewWrapper();
            case "TabStrip": return new TabStripViewPager();
            case "ProgressBar": return new ProgressBarWrapper();
            // Only these view types are known to this stub, and any other throws; B4A layouts can
            // also hold views such as CheckBox or Spinner.
            default: throw new IllegalArgumentException("Unknown view type: " + type);
        }
    }

    private static void style(JSONObject v, ViewWrapper<?> w) throws Exception {
        if (v.has("tag"))
            w.setTag(v.getString("tag"));
        if (v.has("color"))
            w.setColor(Color.parseColor(v.getString("color")));
        if (v.has("visible"))
            w.setVisible(v.getBoolean("visible"));
        if (v.has("image"))
            ((ImageViewWrapper) w).setBitmap(Common.LoadBitmap(Common.File.getDirAssets(), v.getString("image")).getObject());
        if (w instanceof TextViewWrapper) {
            TextViewWrapper<?> t = (TextViewWrapper<?>) w;
            if (v.has("text"))
                t.setText(v.getString("text"));
            if (v.has("textSize"))
                t.setTextSize((float) v.getDouble("textSize"));
            if (v.has("textColor"))
                t.setTextColor(Color.parseColor(v.getString("textColor")));
            if (v.has("typeface"))
                t.setTypeface(typeface(v.getString("typeface")));
        }
    }

    private static Typeface typeface(String name) {
        switch (name) {
            case "DEFAULT": return Typeface.DEFAULT;
            case "DEFAULT_BOLD": return Typeface.DEFAULT_BOLD;
            case "MATERIALICONS": return TypefaceWrapper.getMATERIALICONS();
            default: return TypefaceWrapper.LoadFromAssets(name);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> void setObject(ViewWrapper<T> w, View view) {
        w.setObject((T) view);
    }

    private static void customView(JSONObject v, String name, String event, ViewGroup parent,
                                   BALayout.LayoutParams lp, BA ba, Object module) throws Exception {
        Field f = field(module, name);
        Object cv = f.get(module);
        if (cv == null) {
            cv = f.getType().getDeclaredConstructor().newInstance();
            f.set(module, cv);
        }
        cv.getClass().getMethod("_initialize", BA.class, Object.class, String.class).invoke(cv, ba, module, event);
        PanelWrapper base = new PanelWrapper();
        base.Initialize(ba, "");
        parent.addView(base.getObject(), lp);
        LabelWrapper lbl = new LabelWrapper();
        lbl.Initialize(ba, "");
        style(v, lbl);
        // The map always stays empty in this stub, whereas B4A passes the custom view's designer
        // properties in it.
        Map props = new Map();
        props.Initialize();
        cv.getClass().getMethod("_designercreateview", PanelWrapper.class, LabelWrapper.class, Map.class)
                .invoke(cv, base, lbl, props);
    }

    private static Field field(Object module, String name) {
        String fieldName = "_" + name.toLowerCase();
        for (Class<?> c = module.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(fieldName);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    private static void bind(Object module, String name, ViewWrapper<?> w) throws Exception {
        Field f = field(module, name);
        if (f != null && f.getType().isInstance(w))
            f.set(Modifier.isStatic(f.getModifiers()) ? null : module, w);
    }
}
