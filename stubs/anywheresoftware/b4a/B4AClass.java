// Stand-in for the B4A runtime's B4AClass, written from the app's calls: a class module
// instance holds its own BA.
package anywheresoftware.b4a;

public interface B4AClass {
    abstract class ImplB4AClass implements B4AClass {
        protected BA ba;
    }
}
