// Stand-in for the AcceleratedSurface library's canvas, written from the app's calls: shapes and
// bitmaps drawn on the android.graphics.Canvas of one onDraw.
package flm.b4a.accelerview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class AcceleratedCanvas {
    private final Canvas canvas;
    private final int width, height;

    public AcceleratedCanvas(Canvas canvas, int width, int height) {
        this.canvas = canvas;
        this.width = width;
        this.height = height;
    }

    /** Turns what is drawn next by degrees about the centre of the surface. */
    public void RotateCanvas(float degrees) {
        canvas.rotate(degrees, width / 2f, height / 2f);
    }

    private static Paint paint(int color, boolean filled, float strokeWidth, boolean antiAlias) {
        Paint p = new Paint();
        p.setAntiAlias(antiAlias);
        p.setColor(color);
        p.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        p.setStrokeWidth(strokeWidth);
        return p;
    }

    public void DrawCircle(float x, float y, float radius, int color, boolean filled, float strokeWidth,
                           boolean antiAlias) {
        canvas.drawCircle(x, y, radius, paint(color, filled, strokeWidth, antiAlias));
    }

    public void DrawLine(float x1, float y1, float x2, float y2, int color, float strokeWidth, boolean antiAlias) {
        canvas.drawLine(x1, y1, x2, y2, paint(color, false, strokeWidth, antiAlias));
    }

    /** A null source draws the whole bitmap into dst. */
    public void DrawBitmap(CanvasWrapper.BitmapWrapper bitmap, Rect src, Rect dst) {
        canvas.drawBitmap(bitmap.getObject(), src, dst, new Paint(Paint.FILTER_BITMAP_FLAG));
    }

    /** Draws the bitmap unscaled with its top left corner at x, y. */
    public void DrawBitmapAt(CanvasWrapper.BitmapWrapper bitmap, float x, float y) {
        canvas.drawBitmap(bitmap.getObject(), x, y, null);
    }
}
