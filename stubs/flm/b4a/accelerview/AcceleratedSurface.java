// Stand-in for the AcceleratedSurface library, written from the app's calls: a View whose onDraw
// raises <event>_Draw(AcceleratedCanvas) on its BA; setColor paints the background under it.
package flm.b4a.accelerview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class AcceleratedSurface extends AbsObjectWrapper<View> {
    /** hardwareAccelerated picks a hardware or software layer for the view. */
    public void Initialize(final BA ba, String eventName, boolean hardwareAccelerated) {
        final String event = eventName.toLowerCase() + "_draw";
        View v = new View(ba.context) {
            @Override
            protected void onDraw(Canvas canvas) {
                int save = canvas.save();
                try {
                    ba.raiseEvent(AcceleratedSurface.this, event, new AcceleratedCanvas(canvas, getWidth(), getHeight()));
                } finally {
                    canvas.restoreToCount(save);
                }
            }
        };
        v.setLayerType(hardwareAccelerated ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE, null);
        setObject(v);
    }

    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }

    public void Invalidate() {
        getObject().invalidate();
    }
}
