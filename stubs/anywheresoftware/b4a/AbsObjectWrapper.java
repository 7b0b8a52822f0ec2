// Stand-in for the B4A runtime's AbsObjectWrapper, written from the app's calls: a wrapper
// around one Android object.
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> implements ObjectWrapper<T> {
    private T object;

    public T getObject() {
        if (object == null)
            throw new RuntimeException("Object should first be initialized (" + getClass().getSimpleName() + ").");
        return object;
    }

    public T getObjectOrNull() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public static <W extends ObjectWrapper<T>, T> W ConvertToWrapper(W wrapper, T object) {
        wrapper.setObject(object);
        return wrapper;
    }

    @Override
    public String toString() {
        return String.valueOf(object);
    }
}
