// Stand-in for the JavaObject library, written from the app's calls: wraps an object or a class,
// reads its fields and runs its methods (static ones for a class) through java.lang.reflect.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class JavaObject extends AbsObjectWrapper<Object> {
    /** The wrapped object becomes the named class, for its static members. */
    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        setObject(Class.forName(className));
        return this;
    }

    private boolean isStatic() {
        return getObject() instanceof Class;
    }

    private Class<?> target() {
        return isStatic() ? (Class<?>) getObject() : getObject().getClass();
    }

    public Object GetField(String name) throws Exception {
        for (Class<?> k = target(); k != null; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(Modifier.isStatic(f.getModifiers()) ? null : getObject());
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name + " in " + target().getName());
    }

    /** Runs the method of that name whose parameters accept the arguments (public ones first). */
    public Object RunMethod(String name, Object[] args) throws Exception {
        Object[] a = args == null ? new Object[0] : args;
        Method found = find(target().getMethods(), name, a);
        for (Class<?> k = target(); found == null && k != null; k = k.getSuperclass())
            found = find(k.getDeclaredMethods(), name, a);
        if (found == null)
            throw new NoSuchMethodException(name + " in " + target().getName());
        try {
            found.setAccessible(true);
        } catch (RuntimeException e) {
            // a public method of an exported class needs no access change
        }
        return found.invoke(Modifier.isStatic(found.getModifiers()) ? null : getObject(), a);
    }

    private Method find(Method[] methods, String name, Object[] args) {
        for (Method m : methods)
            if (m.getName().equals(name) && accepts(m.getParameterTypes(), args)
                    && (!isStatic() || Modifier.isStatic(m.getModifiers())))
                return m;
        return null;
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length)
            return false;
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i];
            if (args[i] == null ? t.isPrimitive() : !box(t).isInstance(args[i]))
                return false;
        }
        return true;
    }

    private static Class<?> box(Class<?> t) {
        if (!t.isPrimitive()) return t;
        if (t == int.class) return Integer.class;
        if (t == boolean.class) return Boolean.class;
        if (t == float.class) return Float.class;
        if (t == double.class) return Double.class;
        if (t == long.class) return Long.class;
        if (t == short.class) return Short.class;
        if (t == byte.class) return Byte.class;
        return Character.class;
    }
}
