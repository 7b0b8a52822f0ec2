// Stand-in for the Reflection library, written from the app's calls: reads fields and runs
// methods of Target (or static methods of a named class) through java.lang.reflect.
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Reflection {
    public Object Target;

    /** The activity BA of the current activity of ba's module. */
    public Object GetActivityBA(BA ba) throws Exception {
        Object activity = field(Class.forName(ba.className), "mostCurrent").get(null);
        return field(activity.getClass(), "activityBA").get(activity);
    }

    static Field field(Class<?> c, String name) throws NoSuchFieldException {
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name + " in " + c.getName());
    }

    public Object GetField(String name) throws Exception {
        return field(Target.getClass(), name).get(Target);
    }

    public Object RunMethod(String method) throws Exception {
        return RunMethod4(method, null, null);
    }

    /** types are class names; "java.lang.int" and the like (or "int") name primitive types. */
    public Object RunMethod4(String method, Object[] args, String[] types) throws Exception {
        return method(Target.getClass(), method, types).invoke(Target, args == null ? new Object[0] : args);
    }

    public Object RunStaticMethod(String className, String method, Object[] args, String[] types) throws Exception {
        return method(Class.forName(className), method, types).invoke(null, args == null ? new Object[0] : args);
    }

    private static Method method(Class<?> c, String name, String[] types) throws Exception {
        Class<?>[] classes = new Class<?>[types == null ? 0 : types.length];
        for (int i = 0; i < classes.length; i++)
            classes[i] = type(types[i]);
        try {
            return c.getMethod(name, classes);
        } catch (NoSuchMethodException e) {
            for (Class<?> k = c; k != null; k = k.getSuperclass()) {
                try {
                    Method m = k.getDeclaredMethod(name, classes);
                    m.setAccessible(true);
                    return m;
                } catch (NoSuchMethodException e2) {
                    // look in the superclass
                }
            }
            throw e;
        }
    }

    private static Class<?> type(String name) throws ClassNotFoundException {
        String n = name.startsWith("java.lang.") ? name.substring(10) : name;
        switch (n) {
            case "int": return int.class;
            case "boolean": return boolean.class;
            case "float": return float.class;
            case "double": return double.class;
            case "long": return long.class;
            case "short": return short.class;
            case "byte": return byte.class;
            case "char": return char.class;
            default: return Class.forName(name);
        }
    }
}
