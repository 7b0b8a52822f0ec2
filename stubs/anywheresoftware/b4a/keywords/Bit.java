// Stand-in for the B4A runtime's Bit keyword, written from the app's calls.
package anywheresoftware.b4a.keywords;

public class Bit {
    public static int And(int a, int b) {
        return a & b;
    }
}
