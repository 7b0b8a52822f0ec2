// Stand-in for the B4A runtime's Canvas, written from the app's calls: draws on an
// android.graphics.Canvas over a mutable bitmap, either given or shown as a view's background;
// text sizes are scaled by the screen density. Nested BitmapWrapper and RectWrapper.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CanvasWrapper {
    /** The Android canvas (the app reads it by reflection). */
    public Canvas canvas;
    private View view;

    /** Draws on a bitmap of the view's size set as its background (the one already there if it fits). */
    public void Initialize(View target) {
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        int w = target.getWidth() > 0 ? target.getWidth() : lp != null && lp.width > 0 ? lp.width : 1;
        int h = target.getHeight() > 0 ? target.getHeight() : lp != null && lp.height > 0 ? lp.height : 1;
        Drawable bg = target.getBackground();
        Bitmap b = bg instanceof BitmapDrawable ? ((BitmapDrawable) bg).getBitmap() : null;
        if (b == null || !b.isMutable() || b.getWidth() != w || b.getHeight() != h) {
            b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            target.setBackground(new BitmapDrawable(target.getResources(), b));
        }
        canvas = new Canvas(b);
        view = target;
    }

    public void Initialize2(Bitmap bitmap) {
        canvas = new Canvas(bitmap);
        view = null;
    }

    private void drawn() {
        // Every draw invalidates the target view, so changes show without further calls. In B4A,
        // drawing on a view's canvas shows only after the app calls Invalidate on that view.
        if (view != null)
            view.invalidate();
    }

    private static Paint paint(int color, boolean filled, float strokeWidth) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        p.setStrokeWidth(strokeWidth);
        return p;
    }

    /** A fully transparent colour erases the rectangle. */
    public void DrawRect(Rect rect, int color, boolean filled, float strokeWidth) {
        Paint p = paint(color, filled, strokeWidth);
        if ((color >>> 24) == 0)
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawRect(rect, p);
        drawn();
    }

    public void DrawLine(float x1, float y1, float x2, float y2, int color, float strokeWidth) {
        canvas.drawLine(x1, y1, x2, y2, paint(color, false, strokeWidth));
        drawn();
    }

    public void DrawCircle(float x, float y, float radius, int color, boolean filled, float strokeWidth) {
        canvas.drawCircle(x, y, radius, paint(color, filled, strokeWidth));
        drawn();
    }

    private static Paint textPaint(Typeface typeface, float size) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTypeface(typeface);
        p.setTextSize(size * Common.Density);
        return p;
    }

    public void DrawText(BA ba, String text, float x, float y, Typeface typeface, float size, int color,
                         Paint.Align align) {
        Paint p = textPaint(typeface, size);
        p.setColor(color);
        p.setTextAlign(align);
        canvas.drawText(text, x, y, p);
        drawn();
    }

    public float MeasureStringWidth(String text, Typeface typeface, float size) {
        return textPaint(typeface, size).measureText(text);
    }

    public float MeasureStringHeight(String text, Typeface typeface, float size) {
        Rect r = new Rect();
        textPaint(typeface, size).getTextBounds(text, 0, text.length(), r);
        return r.height();
    }

    /** A null source draws the whole bitmap. */
    public void DrawBitmap(Bitmap bitmap, Rect src, Rect dst) {
        canvas.drawBitmap(bitmap, src, dst, new Paint(Paint.FILTER_BITMAP_FLAG));
        drawn();
    }

    /** Draws the bitmap into dst turned by degrees about dst's centre. */
    public void DrawBitmapRotated(Bitmap bitmap, Rect src, Rect dst, float degrees) {
        int save = canvas.save();
        canvas.rotate(degrees, dst.exactCenterX(), dst.exactCenterY());
        canvas.drawBitmap(bitmap, src, dst, new Paint(Paint.FILTER_BITMAP_FLAG));
        canvas.restoreToCount(save);
        drawn();
    }

    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
        /** Loads an image file of a folder or of the assets. */
        public void Initialize(String dir, String fileName) throws IOException {
            InputStream in = File.openInput(dir, fileName);
            try {
                Bitmap b = BitmapFactory.decodeStream(in);
                if (b == null)
                    throw new IOException("Not an image: " + fileName);
                setObject(b);
            } finally {
                in.close();
            }
        }

        public void InitializeMutable(int width, int height) {
            setObject(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        }

        public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) {
            getObject().compress(format, quality, out);
        }
    }

    public static class RectWrapper extends AbsObjectWrapper<Rect> {
        public void Initialize(int left, int top, int right, int bottom) {
            setObject(new Rect(left, top, right, bottom));
        }

        public void setLeft(int v) {
            getObject().left = v;
        }

        public void setTop(int v) {
            getObject().top = v;
        }

        public void setRight(int v) {
            getObject().right = v;
        }

        public void setBottom(int v) {
            getObject().bottom = v;
        }
    }
}
