// Stand-in for the B4A runtime's B4AActivity marker, written from the app's calls.
package anywheresoftware.b4a;

public interface B4AActivity {
}
