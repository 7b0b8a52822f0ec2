// Stand-in for the B4A runtime's ViewWrapper, written from the app's calls: position and size
// in the parent's absolute layout, visibility, tag, colour, and click events.
package anywheresoftware.b4a.objects;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public abstract class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    /** Creates the Android view of this wrapper. */
    protected T createView(BA ba) {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public void Initialize(BA ba, String eventName) {
        setObject(createView(ba));
        innerInitialize(ba, eventName.toLowerCase());
    }

    /** Hooks the view's listeners to the subs of eventName. */
    protected void innerInitialize(final BA ba, final String eventName) {
        if (eventName.length() == 0)
            return;
        final T v = getObject();
        if (ba.subExists(eventName + "_click")) {
            v.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ba.raiseEvent(v, eventName + "_click");
                }
            });
        }
        if (ba.subExists(eventName + "_longclick")) {
            v.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View view) {
                    ba.raiseEvent(v, eventName + "_longclick");
                    return true;
                }
            });
        }
    }

    /** The view's place in an absolute parent; other parents only take a size. */
    private BALayout.LayoutParams lp() {
        ViewGroup.LayoutParams p = getObject().getLayoutParams();
        return p instanceof BALayout.LayoutParams ? (BALayout.LayoutParams) p : null;
    }

    public int getLeft() {
        return lp() != null ? lp().left : getObject().getLeft();
    }

    public int getTop() {
        return lp() != null ? lp().top : getObject().getTop();
    }

    public int getWidth() {
        ViewGroup.LayoutParams p = getObject().getLayoutParams();
        return p != null && p.width >= 0 ? p.width : getObject().getWidth();
    }

    public int getHeight() {
        ViewGroup.LayoutParams p = getObject().getLayoutParams();
        return p != null && p.height >= 0 ? p.height : getObject().getHeight();
    }

    public void setLeft(int left) {
        SetLayout(left, getTop(), getLayoutWidth(), getLayoutHeight());
    }

    public void setTop(int top) {
        SetLayout(getLeft(), top, getLayoutWidth(), getLayoutHeight());
    }

    public void setWidth(int width) {
        SetLayout(getLeft(), getTop(), width, getLayoutHeight());
    }

    public void setHeight(int height) {
        SetLayout(getLeft(), getTop(), getLayoutWidth(), height);
    }

    /** The size asked of the parent, which may be MATCH_PARENT or WRAP_CONTENT. */
    private int getLayoutWidth() {
        ViewGroup.LayoutParams p = getObject().getLayoutParams();
        return p == null ? getObject().getWidth() : p.width;
    }

    private int getLayoutHeight() {
        ViewGroup.LayoutParams p = getObject().getLayoutParams();
        return p == null ? getObject().getHeight() : p.height;
    }

    public void SetLayout(int left, int top, int width, int height) {
        ViewGroup.LayoutParams p = getObject().getLayoutParams();
        if (p == null)
            p = new BALayout.LayoutParams(left, top, width, height);
        if (p instanceof BALayout.LayoutParams) {
            ((BALayout.LayoutParams) p).left = left;
            ((BALayout.LayoutParams) p).top = top;
        }
        p.width = width;
        p.height = height;
        getObject().setLayoutParams(p);
    }

    /** Moves the view to its new place; the place is final at once. */
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        // The duration argument is ignored and the view jumps to its new place at once, while
        // B4A's SetLayoutAnimated moves and resizes the view over that many milliseconds.
        SetLayout(left, top, width, height);
    }

    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void SetVisibleAnimated(int duration, boolean visible) {
        // The duration is ignored and visibility changes at once, while B4A's SetVisibleAnimated
        // fades the view in or out over that many milliseconds.
        setVisible(visible);
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public void setColor(int color) {
        getObject().setBackground(new ColorDrawable(color));
    }

    /** Fades the background from one colour to the other, ending on the second. */
    public void SetColorAnimated(int duration, int fromColor, int toColor) {
        android.animation.ValueAnimator a = android.animation.ValueAnimator.ofArgb(fromColor, toColor);
        a.setDuration(duration);
        a.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(android.animation.ValueAnimator animation) {
                setColor((Integer) animation.getAnimatedValue());
            }
        });
        a.start();
    }

    public void Invalidate() {
        getObject().invalidate();
    }
}
