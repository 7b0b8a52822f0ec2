// Stand-in for the B4A runtime's B4AException, written from the app's calls: wraps an exception;
// its text is the exception's own.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4AException extends AbsObjectWrapper<Exception> {
    @Override
    public String toString() {
        return String.valueOf(getObjectOrNull());
    }
}
