// Stand-in for the AcceleratedSurface library's ImageUtils, written from the app's calls: loads an
// image file (of a folder or of the assets) scaled to a given size.
package flm.b4a.accelerview;

import android.graphics.Bitmap;

import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.io.IOException;

public class ImageUtils {
    public static Bitmap LoadScaledBitmap(String dir, String fileName, int width, int height, boolean filter)
            throws IOException {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.Initialize(dir, fileName);
        return Bitmap.createScaledBitmap(b.getObject(), width, height, filter);
    }
}
