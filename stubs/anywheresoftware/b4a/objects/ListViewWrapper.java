// Stand-in for the B4A runtime's ListViewWrapper, written from the app's calls: a ListView of
// two-line items styled by TwoLinesLayout's labels, raising <event>_ItemClick and
// <event>_ItemLongClick(position, value).
package anywheresoftware.b4a.objects;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ListViewWrapper extends ViewWrapper<ListView> {
    private final TwoLinesLayout twoLines = new TwoLinesLayout();
    private final ArrayList<Object[]> items = new ArrayList<Object[]>();
    private Adapter adapter;

    @Override
    protected ListView createView(BA ba) {
        ListView lv = new ListView(ba.context);
        twoLines.Label.setObject(new TextView(ba.context));
        twoLines.SecondLabel.setObject(new TextView(ba.context));
        adapter = new Adapter();
        lv.setAdapter(adapter);
        return lv;
    }

    @Override
    protected void innerInitialize(final BA ba, final String eventName) {
        getObject().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ba.raiseEvent(getObject(), eventName + "_itemclick", position, items.get(position)[2]);
            }
        });
        getObject().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                ba.raiseEvent(getObject(), eventName + "_itemlongclick", position, items.get(position)[2]);
                return true;
            }
        });
    }

    public TwoLinesLayout getTwoLinesLayout() {
        return twoLines;
    }

    public void AddTwoLines(CharSequence text1, CharSequence text2) {
        AddTwoLines2(text1, text2, text1);
    }

    public void AddTwoLines2(CharSequence text1, CharSequence text2, Object value) {
        items.add(new Object[] {text1, text2, value});
        adapter.notifyDataSetChanged();
    }

    public void Clear() {
        items.clear();
        adapter.notifyDataSetChanged();
    }

    public int getSize() {
        return items.size();
    }

    public static class TwoLinesLayout {
        public final LabelWrapper Label = new LabelWrapper();
        public final LabelWrapper SecondLabel = new LabelWrapper();
    }

    private class Adapter extends BaseAdapter {
        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position)[2];
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows copy only the typeface, size and colour of the template labels; the item height,
         * background and other label settings that B4A's TwoLinesLayout applies are not used in
         * this stub.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < 2; i++) {
                TextView template = (i == 0 ? twoLines.Label : twoLines.SecondLabel).getObject();
                TextView t = new TextView(parent.getContext());
                t.setText((CharSequence) items.get(position)[i]);
                t.setTypeface(template.getTypeface());
                t.setTextSize(TypedValue.COMPLEX_UNIT_PX, template.getTextSize());
                t.setTextColor(template.getTextColors());
                row.addView(t);
            }
            return row;
        }
    }
}
