// Stand-in for the B4A runtime's IME, written from the app's calls: shows and hides the soft
// keyboard through Android's InputMethodManager.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import anywheresoftware.b4a.BA;

public class IME {
    /**
     * This stub ignores the event name; B4A's IME keeps it for its events.
     */
    public void Initialize(String eventName) {
    }

    private static InputMethodManager imm() {
        return (InputMethodManager) BA.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void ShowKeyboard(View view) {
        view.requestFocus();
        imm().showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public void HideKeyboard(BA ba) {
        if (ba.vg != null)
            imm().hideSoftInputFromWindow(ba.vg.getWindowToken(), 0);
    }
}
