// Stand-in for the B4A runtime's IntentWrapper, written from the app's calls: an Android Intent
// made from an action and a URI; its action reads "" when there is none.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
    public void Initialize(String action, String uri) {
        setObject(uri == null || uri.length() == 0 ? new Intent(action) : new Intent(action, Uri.parse(uri)));
    }

    public String getAction() {
        Intent i = getObjectOrNull();
        return i == null || i.getAction() == null ? "" : i.getAction();
    }
}
