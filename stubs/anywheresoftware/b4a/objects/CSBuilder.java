// Stand-in for the B4A CSBuilder, written from the app's calls: builds a SpannableStringBuilder;
// Typeface, VerticalAlign and Size open a style for the text appended after them, PopAll
// closes every open style.
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.MetricAffectingSpan;

import java.util.ArrayList;

public class CSBuilder {
    private SpannableStringBuilder sb;
    private final ArrayList<Object[]> open = new ArrayList<Object[]>();

    public CSBuilder Initialize() {
        sb = new SpannableStringBuilder();
        open.clear();
        return this;
    }

    public CSBuilder Append(CharSequence text) {
        sb.append(text);
        return this;
    }

    private CSBuilder push(Object span) {
        open.add(new Object[] {span, sb.length()});
        return this;
    }

    public CSBuilder Typeface(final Typeface typeface) {
        return push(new MetricAffectingSpan() {
            public void updateMeasureState(TextPaint p) {
                p.setTypeface(typeface);
            }

            public void updateDrawState(TextPaint p) {
                p.setTypeface(typeface);
            }
        });
    }

    /** Moves the following text down by shift pixels (up when negative). */
    public CSBuilder VerticalAlign(final int shift) {
        return push(new MetricAffectingSpan() {
            public void updateMeasureState(TextPaint p) {
                p.baselineShift += shift;
            }

            public void updateDrawState(TextPaint p) {
                p.baselineShift += shift;
            }
        });
    }

    /** Text size in dip. */
    public CSBuilder Size(int size) {
        return push(new AbsoluteSizeSpan(size, true));
    }

    public CSBuilder PopAll() {
        for (int i = open.size() - 1; i >= 0; i--) {
            int start = (Integer) open.get(i)[1];
            if (start < sb.length())
                sb.setSpan(open.get(i)[0], start, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        open.clear();
        return this;
    }

    public SpannableStringBuilder getObject() {
        return sb;
    }
}
