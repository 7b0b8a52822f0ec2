// Stand-in for the B4A JSON library's JSONParser, written from the app's calls: parses JSON text
// with Android's org.json into Map.MyMap objects (keys in document order) and ArrayLists.
package anywheresoftware.b4a.objects.collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;

public class JSONParser {
    private JSONTokener tokener;

    public void Initialize(String text) {
        tokener = new JSONTokener(text);
    }

    /** Parses the object at the start of the text. */
    public Map NextObject() throws JSONException {
        Map m = new Map();
        m.setObject((Map.MyMap) convert(new JSONObject(tokener)));
        return m;
    }

    private static Object convert(Object o) throws JSONException {
        if (o instanceof JSONObject) {
            JSONObject j = (JSONObject) o;
            Map.MyMap map = new Map.MyMap();
            for (Iterator<String> keys = j.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, convert(j.get(key)));
            }
            return map;
        }
        if (o instanceof JSONArray) {
            JSONArray a = (JSONArray) o;
            ArrayList<Object> list = new ArrayList<Object>();
            for (int i = 0; i < a.length(); i++)
                list.add(convert(a.get(i)));
            return list;
        }
        return o == JSONObject.NULL ? null : o;
    }
}
