// Stand-in for the B4A runtime's TabStripViewPager, written from the app's calls: a strip of
// tab titles over pages loaded from layout files; one page shows at a time and a change
// raises <event>_PageSelected(position). The strip is reachable as tabStrip.tabsContainer.
package anywheresoftware.b4a.objects;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class TabStripViewPager extends ViewWrapper<ViewGroup> {
    public TabStrip tabStrip;
    private FrameLayout pages;
    private BA ba;
    private String eventName;
    private int current;

    @Override
    protected ViewGroup createView(BA ba) {
        LinearLayout root = new LinearLayout(ba.context);
        root.setOrientation(LinearLayout.VERTICAL);
        tabStrip = new TabStrip(ba);
        root.addView(tabStrip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip(48)));
        pages = new FrameLayout(ba.context);
        root.addView(pages, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    private static int dip(int dip) {
        return anywheresoftware.b4a.keywords.Common.DipToCurrent(dip);
    }

    @Override
    protected void innerInitialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName;
    }

    /** Adds a page holding the views of the layout file, with the title as its tab. */
    public void LoadLayout(String layoutFile, CharSequence title) throws Exception {
        final int position = pages.getChildCount();
        BALayout page = new BALayout(ba.context);
        pages.addView(page, new FrameLayout.LayoutParams(getWidth(), getHeight() - dip(48)));
        page.setVisibility(position == current ? View.VISIBLE : View.GONE);
        TextView tab = new TextView(ba.context);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ScrollTo(position, true);
            }
        });
        tabStrip.tabsContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutLoader.load(layoutFile, page, ba);
    }

    public void ScrollTo(int position, boolean smooth) {
        // The smooth flag is ignored and the shown page swaps at once, while the B4A view pager
        // slides to the page. Here pages change only through ScrollTo or a tab tap, with no
        // swiping between them.
        if (position == current)
            return;
        current = position;
        for (int i = 0; i < pages.getChildCount(); i++)
            pages.getChildAt(i).setVisibility(i == position ? View.VISIBLE : View.GONE);
        ba.raiseEvent(getObject(), eventName + "_pageselected", position);
    }

    public static class TabStrip extends HorizontalScrollView {
        public final LinearLayout tabsContainer;

        TabStrip(BA ba) {
            super(ba.context);
            tabsContainer = new LinearLayout(ba.context);
            addView(tabsContainer);
        }
    }
}
