/*
 * Runs the main weather screen on the B4A runtime: it fills labels from stored weather rows for
 * the favourite city, draws hourly and daily charts on two panel canvases, and builds the
 * expandable city list. It also animates a background scene on an accelerated surface. A 50 ms
 * timer advances the shared static particle state in _tmr_tick and invalidates the surface, and
 * _acsf_draw then paints the scene chosen by iconParts, turned by the smoothed accelerometer
 * angles from _sensor_sensorchanged. The order of startup matters. onCreate waits for the first
 * layout, afterFirstLayout runs _globals and then activity_create, and the resume sub asks for
 * location permission, starts the sensor and calls _weather_initia before it queues Update_Data.
 * Overlay panels slide in and out with animated layouts, and their positions double as the open or
 * closed state that the back key and the menu read.
 */
package obrimex.sevenweather.free;

import android.app.Activity;
import android.graphics.Rect;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import flm.b4a.accelerview.AcceleratedCanvas;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.TabStripViewPager;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import flm.b4a.accelerview.AcceleratedSurface;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import flm.b4a.accelerview.ImageUtils;
import anywheresoftware.b4j.object.JavaObject;
import android.graphics.Paint;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import android.view.KeyEvent;
import android.view.MenuItem;
import anywheresoftware.b4a.BALayout;

import java.util.Arrays;
import java.lang.ref.WeakReference;

/**
 * Activity hosting the main screen for the B4A runtime. mostCurrent points at the live instance,
 * and processBA is shared by every instance.
 * <p>
 * The static fields hold the animation state read and advanced by _acsf_draw.
 * mostCurrent supplies the instance's bitmaps and rectangle.
 * <p>
 * The static methods reach views and modules through mostCurrent, so it must point at
 * the live activity before any of them runs.
 */
public class main extends Activity implements B4AActivity {
    /**
     * Set in onCreate and again in onResume, so it always names the newest instance.
     * afterFirstLayout, onPause and ResumeMessage compare themselves with it and do nothing when
     * they belong to an older instance. The static subs dereference it with no null check.
     */
    public static main mostCurrent;
    // Weather icon code ([0]) and day/night marker ([1], "d" or "n")
    public static String[] iconParts = null;
    /**
     * Count of particles and of rows in every per-particle array. _globals sets it to 50 before it
     * allocates them. Drop and flake loops cover indexes 0 to particleCount-1, while star loops
     * start at 1.
     */
    public static int particleCount = 0;
    // Particle x positions; element 0 also serves as the animation phase
    public static float[] particleX = null;
    /**
     * For rain and snow, this is the drop's height in world units, lowered by _fallrate on each
     * tick and renewed below _droplimit. For stars, it holds a screen y in pixels set by
     * _new_stars.
     */
    public static float[] particleY = null;
    // Particle depth, or the twinkle angle of a star
    public static float[] particleZ = null;
    /**
     * Three ints per particle. Rain uses [0] and [1] as red and green with blue fixed at 255, and
     * snow uses [2] as a grey level. The lightning fade stores its current brightness in [0][0].
     */
    public static int[][] particleColors = null;
    /**
     * Line width in pixels for drops, flake edges and the bolt. activity_create sets it to 4, and
     * the bolt's fade-out draws at twice this width.
     */
    public static int strokeWidth = 0;
    /**
     * ARGB colour of every cloud circle. _weather_initia picks it by day or night, and the
     * thunderstorm branch of _acsf_draw rewrites it on every frame.
     */
    public static int cloudColor = 0;
    /**
     * Added with focalLength and the rotated depth to form the projection divisor, so a larger
     * value pulls every particle toward the centre of the screen.
     */
    public static float cameraDistance = 0.0F;
    /**
     * Numerator and part of the divisor of the perspective projection. activity_create sets it to
     * 6, which with cameraDistance 1 gives the divisor 7 plus the depth.
     */
    public static float focalLength = 0.0F;
    /**
     * Blended device tilt in degrees, folded into -89..89 by _sensor_sensorchanged. It rotates the
     * particle scene about the horizontal axis and, through CosD, moves the sun, moon and clouds
     * vertically.
     */
    public static int tiltAngle = 0;
    /**
     * Roll in whole degrees. _acsf_draw rotates the canvas by it before anything else, and it is
     * only updated while the pitch stays within ±85.
     */
    public static int canvasRotation = 0;
    /**
     * Pixels per projected unit, 250 after activity_create. It is negated for y, so a positive
     * world height appears above the screen centre.
     */
    public static int projectionScale = 0;
    /**
     * World-unit length of a raindrop line (0.3) or radius of a snowflake hexagon (0.1).
     * _weather_initia sets it for those conditions only.
     */
    public static float dropLength = 0.0F;
    /**
     * Six floats per particle. Rain keeps its x in column 0 and snow keeps the x of each hexagon
     * vertex. The lightning branch reuses the array as a polyline, as the comment in the draw code
     * explains.
     */
    public static float[][] worldX = null;
    /**
     * Height and depth of each point after rotation by tiltAngle, written in the same frame that
     * reads them.
     */
    public static float[][] rotatedY = null;
    public static float[][] rotatedZ = null;
    /**
     * Projected pixel coordinates, filled just before DrawLine reads them. Column 0 is the drop
     * head or the first flake vertex, which is also the point the respawn test checks.
     */
    public static float[][] screenX = null;
    public static float[][] screenY = null;
    /**
     * Zero means no bolt. _new_lightning sets it to particleCount+24, which is 74 for 50
     * particles. _tmr_tick then lowers it by 10 while it is above 24 and by 1 after that, giving
     * the sequence 74, 64, 54, 44, 34, 24, 23 … 0.
     */
    public static int lightningTimer = 0;
    /**
     * Created in afterFirstLayout. The PerXToCurrent and PerYToCurrent conversions in the drawing,
     * chart and layout code read it, so none of that can run before the first layout.
     */
    BA activityBA;
    /**
     * Three wrappers allocated empty by _globals. They receive bitmaps only when _weather_initia
     * handles code "50", and that is the only case that draws them.
     */
    public CanvasWrapper.BitmapWrapper[] fogBitmaps = null;

    /**
     * Draws one frame of the scene chosen by iconParts and always returns "". The method is static
     * and reaches instance state through mostCurrent, which must be set. Night icons also need
     * _rect and _imgmoon, and "50" needs fogBitmaps. Some branches change state as they draw:
     * star twinkle angles, cloudColor, particleColors[0][0], and particles passed to _new_drop.
     */
    public static String _acsf_draw(AcceleratedCanvas canvas) throws Exception {
        // The rotation comes first, so every shape below turns with the device, projected
        // particles included, while all coordinates are computed in the unrotated frame.
        canvas.RotateCanvas(canvasRotation);
        // Cases follow the listed order. "01" is case 0, "02" is 1, "03" and "04" share 2 and 3,
        // "09" and "10" share 4 and 5, "11" is 6, "13" is 7 and "50" is 8. An unmatched code,
        // including the empty string _globals stores, draws nothing after the rotation.
        switch (BA.switchObjectToInt(iconParts[0], "01", "02", "03", "04", "09", "10", "11", "13", "50")) {
            case 0:
                {
                    // Both inner cases return at once, so this icon never reaches the shared
                    // return at the end. A second part other than "d" or "n" returns with nothing
                    // drawn.
                    switch (BA.switchObjectToInt(iconParts[1], "d", "n")) {
                        // The four sun circles share one centre x of 20% of the width times
                        // CosD(tilt) plus 30%, which is 50% at tilt 0 and 40% at tilt 60. Their
                        // centres y differ by |tilt| times 1.5, 1, 0.6 and 0, so the rings
                        // separate as the device tilts. Each radius swings by a few percent
                        // through Sin of the phase in radians, with offsets of 1, 2 and 3.
                        case 0:
                            // Sun drawn as layered pulsing circles
                            canvas.DrawCircle((float) (Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA) * 0.2
                                    * Common.CosD(tiltAngle)
                                    + Common.PerXToCurrent(30.0F, main.mostCurrent.activityBA)),
                                    (float) (Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA) * 0.4
                                    * Common.CosD(tiltAngle)
                                    + Common.PerYToCurrent(10.0F, main.mostCurrent.activityBA)
                                    + Common.Abs(tiltAngle) * 1.5),
                                    (float) (Common.PerXToCurrent(70.0F, main.mostCurrent.activityBA)
                                    + Common.Sin(particleX[0])
                                    * Common.PerXToCurrent(3.5F, main.mostCurrent.activityBA)), -449275, true, 1.0F,
                                    true);
                            // This ring is drawn over the larger one with a smaller base radius of
                            // 55% of the width. Because its phase is offset by 1 radian, the rings
                            // do not pulse together.
                            canvas.DrawCircle((float) (Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA) * 0.2
                                    * Common.CosD(tiltAngle)
                                    + Common.PerXToCurrent(30.0F, main.mostCurrent.activityBA)),
                                    (float) (Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA) * 0.4
                                    * Common.CosD(tiltAngle)
                                    + Common.PerYToCurrent(10.0F, main.mostCurrent.activityBA)
                                    + Common.Abs(tiltAngle)),
                                    (float) (Common.PerXToCurrent(55.0F, main.mostCurrent.activityBA)
                                    + Common.Sin(particleX[0] + 1.0F)
                                    * Common.PerXToCurrent(3.0F, main.mostCurrent.activityBA)), -433915, true, 1.0F,
                                    true);
                            canvas.DrawCircle((float) (Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA) * 0.2
                                    * Common.CosD(tiltAngle)
                                    + Common.PerXToCurrent(30.0F, main.mostCurrent.activityBA)),
                                    (float) (Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA) * 0.4
                                    * Common.CosD(tiltAngle)
                                    + Common.PerYToCurrent(10.0F, main.mostCurrent.activityBA)
                                    + Common.Abs(tiltAngle) * 0.6),
                                    (float) (Common.PerXToCurrent(40.0F, main.mostCurrent.activityBA)
                                    + Common.Sin(particleX[0] + 2.0F)
                                    * Common.PerXToCurrent(2.5F, main.mostCurrent.activityBA)), -1467879, true, 1.0F,
                                    true);
                            // This innermost disc has no tilt term in its y, so at tilt 0 all four
                            // circles are concentric, and as tilt grows the outer rings drift down
                            // past it.
                            canvas.DrawCircle((float) (Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA) * 0.2
                                    * Common.CosD(tiltAngle)
                                    + Common.PerXToCurrent(30.0F, main.mostCurrent.activityBA)),
                                    (float) (Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA) * 0.4
                                    * Common.CosD(tiltAngle)
                                    + Common.PerYToCurrent(10.0F, main.mostCurrent.activityBA)),
                                    (float) (Common.PerXToCurrent(25.0F, main.mostCurrent.activityBA)
                                    + Common.Sin(particleX[0] + 3.0F)
                                    * Common.PerXToCurrent(2.0F, main.mostCurrent.activityBA)), -14336, true, 1.0F,
                                    true);
                            return "";
                        case 1:
                            {
                                // Twinkling stars, then the moon bitmap
                                // Index 0 is skipped because particleX[0] is the animation phase.
                                // With particleCount of 1 or less, no stars are drawn.
                                for (int i1 = 1; i1 <= particleCount - 1; i1++) {
                                    // Alpha is SinD of the star's angle times 255. An angle of 90
                                    // gives full white and 0 or 180 gives fully transparent. With
                                    // 3 degrees added per frame, one twinkle lasts 60 frames,
                                    // about 3 s at the 50 ms tick.
                                    canvas.DrawCircle(particleX[i1], particleY[i1], 3.0F,
                                            Colors.ARGB((int) (Common.SinD(particleZ[i1]) * 255.0), 255, 255,
                                            255), true, 1.0F, true);
                                    particleZ[i1] = particleZ[i1] + 3.0F;
                                    // Wrapping at 180 keeps the sine non-negative, so the alpha
                                    // passed to ARGB stays within 0..255.
                                    if (particleZ[i1] >= 180.0F) {
                                        particleZ[i1] = 0.0F;
                                    }
                                }
                                // The moon box is a square around the sun's centre x and a centre
                                // y of 35% of the height times CosD(tilt) plus 15%. Its half-size
                                // is 30% of the width plus Cos(phase+3) times 2%, and
                                // PerXToCurrent is used for the vertical half as well so the moon
                                // is not stretched.
                                main.mostCurrent._rect.setLeft((int) (Common.PerXToCurrent(100.0F,
                                        main.mostCurrent.activityBA) * 0.2 * Common.CosD(tiltAngle)
                                        + Common.PerXToCurrent(30.0F, main.mostCurrent.activityBA)
                                        - (Common.PerXToCurrent(30.0F, main.mostCurrent.activityBA)
                                        + Common.Cos(particleX[0] + 3.0F)
                                        * Common.PerXToCurrent(2.0F, main.mostCurrent.activityBA))));
                                main.mostCurrent._rect.setRight((int) (Common.PerXToCurrent(100.0F,
                                        main.mostCurrent.activityBA) * 0.2 * Common.CosD(tiltAngle)
                                        + Common.PerXToCurrent(30.0F, main.mostCurrent.activityBA)
                                        + (Common.PerXToCurrent(30.0F, main.mostCurrent.activityBA)
                                        + Common.Cos(particleX[0] + 3.0F)
                                        * Common.PerXToCurrent(2.0F, main.mostCurrent.activityBA))));
                                main.mostCurrent._rect.setTop((int) (Common.PerYToCurrent(100.0F,
                                        main.mostCurrent.activityBA) * 0.35 * Common.CosD(tiltAngle)
                                        + Common.PerYToCurrent(15.0F, main.mostCurrent.activityBA)
                                        - (Common.PerXToCurrent(30.0F, main.mostCurrent.activityBA)
                                        + Common.Cos(particleX[0] + 3.0F)
                                        * Common.PerXToCurrent(2.0F, main.mostCurrent.activityBA))));
                                main.mostCurrent._rect.setBottom((int) (Common.PerYToCurrent(100.0F,
                                        main.mostCurrent.activityBA) * 0.35 * Common.CosD(tiltAngle)
                                        + Common.PerYToCurrent(15.0F, main.mostCurrent.activityBA)
                                        + (Common.PerXToCurrent(30.0F, main.mostCurrent.activityBA)
                                        + Common.Cos(particleX[0] + 3.0F)
                                        * Common.PerXToCurrent(2.0F, main.mostCurrent.activityBA))));
                                // A null source rectangle draws the whole moon bitmap scaled into
                                // _rect.
                                canvas.DrawBitmap(main.mostCurrent._imgmoon, (Rect) Common.Null,
                                        main.mostCurrent._rect.getObject());
                                return "";
                            }
                        default:
                            return "";
                    }
                }
            case 1:
                {
                    switch (BA.switchObjectToInt(iconParts[1], "d", "n")) {
                        case 0:
                            // The day sun here is a fixed disc at 70% of the width with a radius
                            // of 25% of the width and no pulse. Its y still follows the tilt
                            // through CosD.
                            canvas.DrawCircle(Common.PerXToCurrent(70.0F, main.mostCurrent.activityBA),
                                    (float) (Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA) * 0.4
                                    * Common.CosD(tiltAngle)
                                    + Common.PerYToCurrent(5.0F, main.mostCurrent.activityBA)),
                                    Common.PerXToCurrent(25.0F, main.mostCurrent.activityBA), -132461, true, 1.0F, true);
                            break;
                        case 1:
                            {
                                for (int i1 = 1; i1 <= particleCount - 1; i1++) {
                                    canvas.DrawCircle(particleX[i1], particleY[i1], 3.0F,
                                            Colors.ARGB((int) (Common.SinD(particleZ[i1]) * 255.0), 255, 255,
                                            255), true, 1.0F, true);
                                    particleZ[i1] = particleZ[i1] + 3.0F;
                                    if (particleZ[i1] >= 180.0F) {
                                        particleZ[i1] = 0.0F;
                                    }
                                }
                                // The night moon box spans 45% to 95% of the width, and its height
                                // is twice 25% of the width, so it stays square. Its centre y is
                                // 45% of the height times CosD(tilt) plus 10%.
                                main.mostCurrent._rect.setLeft(Common.PerXToCurrent(45.0F,
                                        main.mostCurrent.activityBA));
                                main.mostCurrent._rect.setRight(Common.PerXToCurrent(95.0F,
                                        main.mostCurrent.activityBA));
                                main.mostCurrent._rect.setTop((int) (Common.PerYToCurrent(100.0F,
                                        main.mostCurrent.activityBA) * 0.45 * Common.CosD(tiltAngle)
                                        + Common.PerYToCurrent(10.0F, main.mostCurrent.activityBA)
                                        - Common.PerXToCurrent(25.0F, main.mostCurrent.activityBA)));
                                main.mostCurrent._rect.setBottom((int) (Common.PerYToCurrent(100.0F,
                                        main.mostCurrent.activityBA) * 0.45 * Common.CosD(tiltAngle)
                                        + Common.PerYToCurrent(10.0F, main.mostCurrent.activityBA)
                                        + Common.PerXToCurrent(25.0F, main.mostCurrent.activityBA)));
                                canvas.DrawBitmap(main.mostCurrent._imgmoon, (Rect) Common.Null,
                                        main.mostCurrent._rect.getObject());
                                break;
                            }
                        default:
                            break;
                    }
                    // Cloud made of overlapping circles
                    canvas.DrawCircle(-Common.PerXToCurrent(40.0F, main.mostCurrent.activityBA),
                            (float) (Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA) * 0.25
                            * Common.CosD(tiltAngle) - Common.PerYToCurrent(24.0F, main.mostCurrent.activityBA)),
                            (float) (Common.PerXToCurrent(60.0F, main.mostCurrent.activityBA)
                            + Common.Sin(particleX[0]) * Common.PerXToCurrent(2.0F, main.mostCurrent.activityBA)),
                            cloudColor, true, 1.0F, true);
                    // Each cloud puff has a radius of 60% of the width plus Sin(phase plus its own
                    // offset) times 2%. The large radian offsets make the puffs swell out of step.
                    // Their y is 25% of the height times CosD(tilt) minus a fixed amount, so
                    // tilting lifts the whole cloud, and the sun or moon drawn earlier stays
                    // behind it. Centres such as -40% and 135% of the width lie off screen so the
                    // cloud spans the full width.
                    canvas.DrawCircle(Common.PerXToCurrent(135.0F, main.mostCurrent.activityBA),
                            (float) (Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA) * 0.25
                            * Common.CosD(tiltAngle) - Common.PerYToCurrent(26.0F, main.mostCurrent.activityBA)),
                            (float) (Common.PerXToCurrent(60.0F, main.mostCurrent.activityBA)
                            + Common.Sin(particleX[0] + 3.0F)
                            * Common.PerXToCurrent(2.0F, main.mostCurrent.activityBA)), cloudColor, true, 1.0F,
                            true);
                    canvas.DrawCircle(Common.PerXToCurrent(30.0F, main.mostCurrent.activityBA),
                            (float) (Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA) * 0.25
                            * Common.CosD(tiltAngle) - Common.PerYToCurrent(25.0F, main.mostCurrent.activityBA)),
                            (float) (Common.PerXToCurrent(60.0F, main.mostCurrent.activityBA)
                            + Common.Sin(particleX[0] + 90.0F)
                            * Common.PerXToCurrent(2.0F, main.mostCurrent.activityBA)), cloudColor, true, 1.0F,
                            true);
                    canvas.DrawCircle(Common.PerXToCurrent(17.0F, main.mostCurrent.activityBA),
                            (float) (Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA) * 0.25
                            * Common.CosD(tiltAngle) - Common.PerYToCurrent(14.0F, main.mostCurrent.activityBA)),
                            (float) (Common.PerXToCurrent(60.0F, main.mostCurrent.activityBA)
                            + Common.Sin(particleX[0] + 270.0F)
                            * Common.PerXToCurrent(2.0F, main.mostCurrent.activityBA)), cloudColor, true, 1.0F,
                            true);
                    canvas.DrawCircle(Common.PerXToCurrent(75.0F, main.mostCurrent.activityBA),
                            (float) (Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA) * 0.25
                            * Common.CosD(tiltAngle) - Common.PerYToCurrent(15.0F, main.mostCurrent.activityBA)),
                            (float) (Common.PerXToCurrent(60.0F, main.mostCurrent.activityBA)
                            + Common.Sin(particleX[0] + 8.0F)
                            * Common.PerXToCurrent(2.0F, main.mostCurrent.activityBA)), cloudColor, true, 1.0F,
                            true);
                    canvas.DrawCircle(Common.PerXToCurrent(99.0F, main.mostCurrent.activityBA),
                            (float) (Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA) * 0.25
                            * Common.CosD(tiltAngle) - Common.PerYToCurrent(16.0F, main.mostCurrent.activityBA)),
                            (float) (Common.PerXToCurrent(60.0F, main.mostCurrent.activityBA)
                            + Common.Sin(particleX[0] - 180.0F)
                            * Common.PerXToCurrent(2.0F, main.mostCurrent.activityBA)), cloudColor, true, 1.0F,
                            true);
                    canvas.DrawCircle(-Common.PerXToCurrent(20.0F, main.mostCurrent.activityBA),
                            (float) (Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA) * 0.25
                            * Common.CosD(tiltAngle) - Common.PerYToCurrent(8.0F, main.mostCurrent.activityBA)),
                            (float) (Common.PerXToCurrent(60.0F, main.mostCurrent.activityBA)
                            + Common.Sin(particleX[0] + 45.0F)
                            * Common.PerXToCurrent(2.0F, main.mostCurrent.activityBA)), cloudColor, true, 1.0F,
                            true);
                    canvas.DrawCircle(Common.PerXToCurrent(110.0F, main.mostCurrent.activityBA),
                            (float) (Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA) * 0.25
                            * Common.CosD(tiltAngle) - Common.PerYToCurrent(7.0F, main.mostCurrent.activityBA)),
                            (float) (Common.PerXToCurrent(60.0F, main.mostCurrent.activityBA)
                            + Common.Sin(particleX[0] + 70.0F)
                            * Common.PerXToCurrent(2.0F, main.mostCurrent.activityBA)), cloudColor, true, 1.0F,
                            true);
                    canvas.DrawCircle(Common.PerXToCurrent(45.0F, main.mostCurrent.activityBA),
                            (float) (Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA) * 0.25
                            * Common.CosD(tiltAngle) - Common.PerYToCurrent(6.0F, main.mostCurrent.activityBA)),
                            (float) (Common.PerXToCurrent(60.0F, main.mostCurrent.activityBA)
                            + Common.Sin(particleX[0] + 135.0F)
                            * Common.PerXToCurrent(2.0F, main.mostCurrent.activityBA)), cloudColor, true, 1.0F,
                            true);
                    break;
                }
            case 2:
            case 3:
                {
                    // These are the same nine cloud puffs as the previous case, but with a base of
                    // 30% of the height and no sun or moon.
                    canvas.DrawCircle(-Common.PerXToCurrent(40.0F, main.mostCurrent.activityBA),
                            (float) (Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA) * 0.3
                            * Common.CosD(tiltAngle) - Common.PerYToCurrent(24.0F, main.mostCurrent.activityBA)),
                            (float) (Common.PerXToCurrent(60.0F, main.mostCurrent.activityBA)
                            + Common.Sin(particleX[0]) * Common.PerXToCurrent(2.0F, main.mostCurrent.activityBA)),
                            cloudColor, true, 1.0F, true);
                    canvas.DrawCircle(Common.PerXToCurrent(135.0F, main.mostCurrent.activityBA),
                            (float) (Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA) * 0.3
                            * Common.CosD(tiltAngle) - Common.PerYToCurrent(26.0F, main.mostCurrent.activityBA)),
                            (float) (Common.PerXToCurrent(60.0F, main.mostCurrent.activityBA)
                            + Common.Sin(particleX[0] + 3.0F)
                            * Common.PerXToCurrent(2.0F, main.mostCurrent.activityBA)), cloudColor, true, 1.0F,
                            true);
                    canvas.DrawCircle(Common.PerXToCurrent(30.0F, main.mostCurrent.activityBA),
                            (float) (Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA) * 0.3
                            * Common.CosD(tiltAngle) - Common.PerYToCurrent(25.0F, main.mostCurrent.activityBA)),
                            (float) (Common.PerXToCurrent(60.0F, main.mostCurrent.activityBA)
                            + Common.Sin(particleX[0] + 90.0F)
                            * Common.PerXToCurrent(2.0F, main.mostCurrent.activityBA)), cloudColor, true, 1.0F,
                            true);
                    canvas.DrawCircle(Common.PerXToCurrent(17.0F, main.mostCurrent.activityBA),
                            (float) (Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA) * 0.3
                            * Common.CosD(tiltAngle) - Common.PerYToCurrent(14.0F, main.mostCurrent.activityBA)),
                            (float) (Common.PerXToCurrent(60.0F, main.mostCurrent.activityBA)
                            + Common.Sin(particleX[0] + 270.0F)
                            * Common.PerXToCurrent(2.0F, main.mostCurrent.activityBA)), cloudColor, true, 1.0F,
                            true);
                    canvas.DrawCircle(Common.PerXToCurrent(75.0F, main.mostCurrent.activityBA),
                            (float) (Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA) * 0.3
                            * Common.CosD(tiltAngle) - Common.PerYToCurrent(15.0F, main.mostCurrent.activityBA)),
                            (float) (Common.PerXToCurrent(60.0F, main.mostCurrent.activityBA)
                            + Common.Sin(particleX[0] + 8.0F)
                            * Common.PerXToCurrent(2.0F, main.mostCurrent.activityBA)), cloudColor, true, 1.0F,
                            true);
                    canvas.DrawCircle(Common.PerXToCurrent(99.0F, main.mostCurrent.activityBA),
                            (float) (Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA) * 0.3
                            * Common.CosD(tiltAngle) - Common.PerYToCurrent(16.0F, main.mostCurrent.activityBA)),
                            (float) (Common.PerXToCurrent(60.0F, main.mostCurrent.activityBA)
                            + Common.Sin(particleX[0] - 180.0F)
                            * Common.PerXToCurrent(2.0F, main.mostCurrent.activityBA)), cloudColor, true, 1.0F,
                            true);
                    canvas.DrawCircle(-Common.PerXToCurrent(20.0F, main.mostCurrent.activityBA),
                            (float) (Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA) * 0.3
                            * Common.CosD(tiltAngle) - Common.PerYToCurrent(5.0F, main.mostCurrent.activityBA)),
                            (float) (Common.PerXToCurrent(60.0F, main.mostCurrent.activityBA)
                            + Common.Sin(particleX[0] + 45.0F)
                            * Common.PerXToCurrent(2.0F, main.mostCurrent.activityBA)), cloudColor, true, 1.0F,
                            true);
                    canvas.DrawCircle(Common.PerXToCurrent(110.0F, main.mostCurrent.activityBA),
                            (float) (Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA) * 0.3
                            * Common.CosD(tiltAngle) - Common.PerYToCurrent(4.0F, main.mostCurrent.activityBA)),
                            (float) (Common.PerXToCurrent(60.0F, main.mostCurrent.activityBA)
                            + Common.Sin(particleX[0] + 70.0F)
                            * Common.PerXToCurrent(2.0F, main.mostCurrent.activityBA)), cloudColor, true, 1.0F,
                            true);
                    canvas.DrawCircle(Common.PerXToCurrent(45.0F, main.mostCurrent.activityBA),
                            (float) (Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA) * 0.3
                            * Common.CosD(tiltAngle) - Common.PerYToCurrent(6.0F, main.mostCurrent.activityBA)),
                            (float) (Common.PerXToCurrent(60.0F, main.mostCurrent.activityBA)
                            + Common.Sin(particleX[0] + 135.0F)
                            * Common.PerXToCurrent(2.0F, main.mostCurrent.activityBA)), cloudColor, true, 1.0F,
                            true);
                    // Here the stars are drawn after the clouds, so at night they appear on top of
                    // them. iconParts[1] must not be null for this equals call.
                    if (iconParts[1].equals("n")) {
                        for (int i1 = 1; i1 <= particleCount - 1; i1++) {
                            canvas.DrawCircle(particleX[i1], particleY[i1], 3.0F,
                                    Colors.ARGB((int) (Common.SinD(particleZ[i1]) * 255.0), 255, 255, 255),
                                    true, 1.0F, true);
                            particleZ[i1] = particleZ[i1] + 3.0F;
                            if (particleZ[i1] >= 180.0F) {
                                particleZ[i1] = 0.0F;
                            }
                        }
                    }
                    break;
                }
            case 4:
            case 5:
                {
                    // Raindrops: rotate by the tilt angle, project in perspective, draw as lines
                    // worldX, rotatedY, rotatedZ, screenX and screenY each need particleCount rows
                    // of at least two columns.
                    for (int i1 = 0; i1 <= particleCount - 1; i1++) {
                        // Rotation about the horizontal axis leaves x unchanged, so the head and
                        // tail share this one x. Only their heights and depths are rotated.
                        worldX[i1][0] = particleX[i1];
                        // The tail is the same point with dropLength added to its height. At tilt
                        // 0, rotatedY equals the height and rotatedZ the depth. At tilt 90 they
                        // become the depth and minus the height.
                        rotatedY[i1][0] = (float) (particleZ[i1] * Common.SinD(tiltAngle)
                                + particleY[i1] * Common.CosD(tiltAngle));
                        rotatedY[i1][1] = (float) (particleZ[i1] * Common.SinD(tiltAngle)
                                + (particleY[i1] + dropLength) * Common.CosD(tiltAngle));
                        rotatedZ[i1][0] = (float) (particleZ[i1] * Common.CosD(tiltAngle)
                                - particleY[i1] * Common.SinD(tiltAngle));
                        rotatedZ[i1][1] = (float) (particleZ[i1] * Common.CosD(tiltAngle)
                                - (particleY[i1] + dropLength) * Common.SinD(tiltAngle));
                        // Worked example at tilt 0 with focalLength 6, cameraDistance 1 and scale
                        // 250. A drop at x 1 and depth 0 lands 1×6/7×250 ≈ 214 px right of the
                        // centre, and at depth -4 it lands 1×6/3×250 = 500 px right, so nearer
                        // drops spread wider.
                        screenX[i1][0] = (float) ((double) (worldX[i1][0] * focalLength)
                                / (focalLength + cameraDistance + rotatedZ[i1][0])
                                * projectionScale + Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA) / 2.0);
                        screenX[i1][1] = (float) ((double) (worldX[i1][0] * focalLength)
                                / (focalLength + cameraDistance + rotatedZ[i1][1])
                                * projectionScale + Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA) / 2.0);
                        // The scale is negated so positive world heights go up. At tilt 0 and
                        // depth 0, a height of 4 projects about 857 px above the centre and -6
                        // about 1286 px below it.
                        screenY[i1][0] = (float) ((double) (rotatedY[i1][0] * focalLength)
                                / (focalLength + cameraDistance + rotatedZ[i1][0])
                                * (projectionScale * -1)
                                + Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA) / 2.0);
                        screenY[i1][1] = (float) ((double) (rotatedY[i1][1] * focalLength)
                                / (focalLength + cameraDistance + rotatedZ[i1][1])
                                * (projectionScale * -1)
                                + Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA) / 2.0);
                        // Because && binds tighter than ||, the particleY test qualifies only the
                        // screenY check. A drop is renewed when its head's screenX exceeds the
                        // width, or when its screenY exceeds the height while particleY is
                        // negative. The line below uses the screen values read from the arrays
                        // after _new_drop; nothing is re-projected here.
                        if (screenX[i1][0] > Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA)
                                || screenY[i1][0] > Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA)
                                && particleY[i1] < 0.0F) {
                            // _new_drop gives the particle a new world position, but the DrawLine
                            // below still uses the screen values already stored this frame, so the
                            // renewed drop first shows on the next frame.
                            _new_drop(i1);
                        }
                        // Red and green come from 0..149 with blue fixed at 255, so every drop is
                        // a blue tint. Antialiasing is off for these thin lines.
                        canvas.DrawLine(screenX[i1][0], screenY[i1][0], screenX[i1][1], screenY[i1][1],
                                Colors.RGB(particleColors[i1][0], particleColors[i1][1], 255),
                                strokeWidth, false);
                    }
                    break;
                }
            case 6:
                {
                    // Lightning bolt, fading out once the timer drops below 25
                    if (lightningTimer > 0) {
                        // The bolt is drawn before the clouds, so the clouds cover its upper part.
                        // With 50 particles, the timer values that reach the first branch are 74,
                        // 64, 54, 44 and 34, showing 1, 11, 21, 31 and 41 segments.
                        if (lightningTimer >= 25) {
                            // worldX is reused here as the bolt's polyline: [n][0] is the x and
                            // [n][1] the y of vertex n. At a timer of 70, five segments
                            // show. Each lower timer value adds one segment, up to 50 at a timer
                            // of 25, which reads worldX[50]. So at least 51 rows are needed, and a
                            // timer above 75 draws nothing.
                            for (int i1 = 1; i1 <= 75 - lightningTimer; i1++) {
                                // A segment is drawn only when its y grows. Branch points copy an
                                // earlier, higher vertex, and cleared rows hold (0, 0), so the
                                // jump back up to either is skipped.
                                if (worldX[i1 - 1][1] < worldX[i1][1]) {
                                    canvas.DrawLine(worldX[i1 - 1][0], worldX[i1 - 1][1], worldX[i1][0], worldX[i1][1], -1,
                                            strokeWidth, true);
                                }
                            }
                        } else {
                            // The brightness falls 10 steps per tick: a timer of 24 gives 245, 10
                            // gives 105 and 1 gives 15. Because this branch needs a timer of at
                            // least 1, the value never goes below 15.
                            particleColors[0][0] = 255 - (25 - lightningTimer) * 10;
                            for (int i = 1; i <= 49; i++) {
                                if (worldX[i - 1][1] < worldX[i][1]) {
                                    canvas.DrawLine(worldX[i - 1][0], worldX[i - 1][1], worldX[i][0], worldX[i][1],
                                            Colors.RGB(particleColors[0][0], particleColors[0][0],
                                            particleColors[0][0]), strokeWidth * 2, true);
                                }
                            }
                        }
                    }
                    // Both day and night set the same colour. The puffs below use a linear 10% of
                    // the height times tilt/90 instead of CosD, and their larger fixed offsets
                    // hang the storm cloud from the top edge.
                    switch (BA.switchObjectToInt(iconParts[1], "d", "n")) {
                        case 0:
                            cloudColor = 1262370647;
                            break;
                        case 1:
                            cloudColor = 1262370647;
                            break;
                        default:
                            break;
                    }
                    canvas.DrawCircle(-Common.PerXToCurrent(40.0F, main.mostCurrent.activityBA),
                            (float) (Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA) * 0.1 * tiltAngle
                            / 90.0 - Common.PerYToCurrent(39.0F, main.mostCurrent.activityBA)),
                            (float) (Common.PerXToCurrent(60.0F, main.mostCurrent.activityBA)
                            + Common.Sin(particleX[0]) * Common.PerXToCurrent(2.0F, main.mostCurrent.activityBA)),
                            cloudColor, true, 1.0F, true);
                    canvas.DrawCircle(Common.PerXToCurrent(135.0F, main.mostCurrent.activityBA),
                            (float) (Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA) * 0.1 * tiltAngle
                            / 90.0 - Common.PerYToCurrent(41.0F, main.mostCurrent.activityBA)),
                            (float) (Common.PerXToCurrent(60.0F, main.mostCurrent.activityBA)
                            + Common.Sin(particleX[0] + 3.0F)
                            * Common.PerXToCurrent(2.0F, main.mostCurrent.activityBA)), cloudColor, true, 1.0F,
                            true);
                    canvas.DrawCircle(Common.PerXToCurrent(30.0F, main.mostCurrent.activityBA),
                            (float) (Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA) * 0.1 * tiltAngle
                            / 90.0 - Common.PerYToCurrent(30.0F, main.mostCurrent.activityBA)),
                            (float) (Common.PerXToCurrent(60.0F, main.mostCurrent.activityBA)
                            + Common.Sin(particleX[0] + 90.0F)
                            * Common.PerXToCurrent(2.0F, main.mostCurrent.activityBA)), cloudColor, true, 1.0F,
                            true);
                    canvas.DrawCircle(Common.PerXToCurrent(17.0F, main.mostCurrent.activityBA),
                            (float) (Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA) * 0.1 * tiltAngle
                            / 90.0 - Common.PerYToCurrent(29.0F, main.mostCurrent.activityBA)),
                            (float) (Common.PerXToCurrent(60.0F, main.mostCurrent.activityBA)
                            + Common.Sin(particleX[0] + 270.0F)
                            * Common.PerXToCurrent(2.0F, main.mostCurrent.activityBA)), cloudColor, true, 1.0F,
                            true);
                    canvas.DrawCircle(Common.PerXToCurrent(75.0F, main.mostCurrent.activityBA),
                            (float) (Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA) * 0.1 * tiltAngle
                            / 90.0 - Common.PerYToCurrent(20.0F, main.mostCurrent.activityBA)),
                            (float) (Common.PerXToCurrent(60.0F, main.mostCurrent.activityBA)
                            + Common.Sin(particleX[0] + 8.0F)
                            * Common.PerXToCurrent(2.0F, main.mostCurrent.activityBA)), cloudColor, true, 1.0F,
                            true);
                    canvas.DrawCircle(Common.PerXToCurrent(99.0F, main.mostCurrent.activityBA),
                            (float) (Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA) * 0.1 * tiltAngle
                            / 90.0 - Common.PerYToCurrent(21.0F, main.mostCurrent.activityBA)),
                            (float) (Common.PerXToCurrent(60.0F, main.mostCurrent.activityBA)
                            + Common.Sin(particleX[0] - 180.0F)
                            * Common.PerXToCurrent(2.0F, main.mostCurrent.activityBA)), cloudColor, true, 1.0F,
                            true);
                    canvas.DrawCircle(-Common.PerXToCurrent(20.0F, main.mostCurrent.activityBA),
                            (float) (Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA) * 0.1 * tiltAngle
                            / 90.0 - Common.PerYToCurrent(10.0F, main.mostCurrent.activityBA)),
                            (float) (Common.PerXToCurrent(60.0F, main.mostCurrent.activityBA)
                            + Common.Sin(particleX[0] + 45.0F)
                            * Common.PerXToCurrent(2.0F, main.mostCurrent.activityBA)), cloudColor, true, 1.0F,
                            true);
                    canvas.DrawCircle(Common.PerXToCurrent(110.0F, main.mostCurrent.activityBA),
                            (float) (Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA) * 0.1 * tiltAngle
                            / 90.0 - Common.PerYToCurrent(9.0F, main.mostCurrent.activityBA)),
                            (float) (Common.PerXToCurrent(60.0F, main.mostCurrent.activityBA)
                            + Common.Sin(particleX[0] + 70.0F)
                            * Common.PerXToCurrent(2.0F, main.mostCurrent.activityBA)), cloudColor, true, 1.0F,
                            true);
                    canvas.DrawCircle(Common.PerXToCurrent(45.0F, main.mostCurrent.activityBA),
                            (float) (Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA) * 0.1 * tiltAngle
                            / 90.0 - Common.PerYToCurrent(11.0F, main.mostCurrent.activityBA)),
                            (float) (Common.PerXToCurrent(60.0F, main.mostCurrent.activityBA)
                            + Common.Sin(particleX[0] + 135.0F)
                            * Common.PerXToCurrent(2.0F, main.mostCurrent.activityBA)), cloudColor, true, 1.0F,
                            true);
                    break;
                }
            case 7:
                {
                    // Snowflakes drawn as projected hexagons
                    for (int i1 = 0; i1 <= particleCount - 1; i1++) {
                        // Vertices lie at 30, 90, 150, 210, 270 and 330 degrees around the flake
                        // centre. With dropLength 0.1, vertex 0 sits 0.0866 right of and 0.05
                        // above the particle.
                        for (int i2 = 0; i2 <= 5; i2++) {
                            worldX[i1][i2] = (float) (particleX[i1]
                                    + Common.CosD(i2 * 60 + 30) * dropLength);
                            rotatedY[i1][i2] = (float) (particleZ[i1] * Common.SinD(tiltAngle)
                                    + (particleY[i1] + Common.SinD(i2 * 60 + 30) * dropLength)
                                    * Common.CosD(tiltAngle));
                            rotatedZ[i1][i2] = (float) (particleZ[i1] * Common.CosD(tiltAngle)
                                    - (particleY[i1] + Common.SinD(i2 * 60 + 30) * dropLength)
                                    * Common.SinD(tiltAngle));
                            screenX[i1][i2] = (float) ((double) (worldX[i1][i2]
                                    * focalLength)
                                    / (focalLength + cameraDistance + rotatedZ[i1][i2])
                                    * projectionScale
                                    + Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA) / 2.0);
                            // Flakes use the same projection as rain, but 25 px higher.
                            screenY[i1][i2] = (float) ((double) (rotatedY[i1][i2]
                                    * focalLength)
                                    / (focalLength + cameraDistance + rotatedZ[i1][i2])
                                    * (projectionScale * -1)
                                    + (Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA) / 2.0 - 25.0));
                        }
                        // Only vertex 0 is tested, so a flake is renewed once that corner meets
                        // the same condition used for raindrops.
                        if (screenX[i1][0] > Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA)
                                || screenY[i1][0] > Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA)
                                && particleY[i1] < 0.0F) {
                            _new_drop(i1);
                        }
                        // Edges 0-1 through 4-5 are drawn here and the closing edge 5-0 after the
                        // loop. All six use the particle's grey level from 55..254.
                        for (int i2 = 0; i2 <= 4; i2++) {
                            canvas.DrawLine(screenX[i1][i2], screenY[i1][i2], screenX[i1][i2 + 1], screenY[i1][i2 + 1],
                                    Colors.RGB(particleColors[i1][2], particleColors[i1][2],
                                    particleColors[i1][2]), strokeWidth, true);
                        }
                        canvas.DrawLine(screenX[i1][5], screenY[i1][5], screenX[i1][0], screenY[i1][0],
                                Colors.RGB(particleColors[i1][2], particleColors[i1][2],
                                particleColors[i1][2]), strokeWidth, true);
                    }
                    break;
                }
            case 8:
                // Drifting fog bitmaps
                for (int i = -5; i <= 95; i += 30) {
                    // The outer loop runs with i at -5, 25, 55 and 85, since the next step, 115,
                    // is past 95. Each row stacks three bitmaps 10% of the height apart, so their
                    // tops fall at (i1×10+i)% of the height, from -5% to 105%.
                    for (int i1 = 0; i1 <= 2; i1++) {
                        // The x starts 30% of the height left of the edge, and the bitmaps are
                        // 125% of the height wide, so they overhang both sides as they sway ±8% of
                        // the width with the slow phase.
                        canvas.DrawBitmapAt(main.mostCurrent.fogBitmaps[i1],
                                (int) (-Common.PerYToCurrent(30.0F, main.mostCurrent.activityBA)
                                + Common.Sin(particleX[0] + ((i1 + 2) * 1.5 + i) * 35.0)
                                * Common.PerXToCurrent(8.0F, main.mostCurrent.activityBA)),
                                (int) ((i1 * 10 + i) / 100.0 * Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA)));
                    }
                }
                break;
            default:
                break;
        }
        return "";
    }

    /**
     * Created once per process in onCreate. Timers, sensor events and CallSubDelayed run through
     * it, so they keep working across activity instances.
     */
    public static BA processBA;
    /**
     * Created in _process_globals and initialised only on the first create. Listening starts in
     * the resume sub and stops in _activity_pause.
     */
    public static Phone.PhoneSensors _accelerometer = null;
    /**
     * Animation tick every 50 ms, enabled in activity_create and the resume sub and disabled on
     * pause.
     */
    public static Timer _tmr = null;
    /**
     * Logo spin timer for the about panel. The about click enables it and _close_about and pause
     * disable it.
     */
    public static Timer _tmr2 = null;
    /**
     * Stays 0. activity_create compares its text form with each label tag to choose between the
     * light and thin fonts.
     */
    public static float _highlighttag = 0.0F;
    /**
     * Wraps the root layout. afterFirstLayout sets it, and it is the event sender for pause,
     * resume and keypress.
     */
    ActivityWrapper _activity;
    public IME _keyboard = null;
    public TabStripViewPager _tabstrip1 = null;
    public PanelWrapper _panel1 = null;
    public LabelWrapper _lblcity = null;
    public ScrollViewWrapper _scrollview1 = null;
    public ListViewWrapper _cityselector = null;
    public EditTextWrapper _editcity = null;
    public PanelWrapper _settingpanel = null;
    public PanelWrapper _configpanel = null;
    public ButtonWrapper _bmenu = null;
    public PanelWrapper _panel2 = null;
    public CanvasWrapper _canvas2 = null;
    public PanelWrapper _panel3 = null;
    public CanvasWrapper _canvas3 = null;
    public AcceleratedSurface _surface = null;
    /**
     * Reused scratch rectangle. The night branches of _acsf_draw rewrite all four sides every
     * frame before drawing the moon into it.
     */
    public CanvasWrapper.RectWrapper _rect = null;
    /**
     * Moon image picked by _getmoonphase in activity_create, so it only changes on a new create.
     */
    public CanvasWrapper.BitmapWrapper _imgmoon = null;
    public LabelWrapper _about10 = null;
    public LabelWrapper _about11 = null;
    public LabelWrapper _about20 = null;
    public LabelWrapper _lblversion = null;
    /**
     * Interstitial ad. _bupdate_click shows it only when it reports ready, and _ad1_adclosed loads
     * the next one.
     */
    public AdViewWrapper.InterstitialAdWrapper _ad1 = null;
    public TypefaceWrapper _lightfont = null;
    public TypefaceWrapper _thinfont = null;
    public functions _functions = null;

    /**
     * Runs from afterFirstLayout after _globals has built fresh wrappers. firstTime is true only
     * for the first create in the process.
     */
    public static String _activity_create(boolean firstTime) throws Exception {
        Common.LogImpl("4131073", "Activity Create", 0);
        if (firstTime) {
            // The sensor is initialised once per process, and the resume sub starts listening on
            // every resume.
            _accelerometer.Initialize2(Phone.PhoneSensors.TYPE_ACCELEROMETER, 1);
        }
        main.mostCurrent._keyboard.Initialize("KB");
        // These replace the zeros _globals stored. _droplimit -6 and _dropstart 4 bound the fall
        // of drops, and _weather_initia later changes _smoothing for each condition.
        _smoothing = 10;
        _sidetilt = 90;
        focalLength = 6.0F;
        strokeWidth = 4;
        cameraDistance = 1.0F;
        _dropstart = 4;
        _droplimit = -6;
        projectionScale = 250;
        // full-screen transparent drawing surface behind the layout
        main.mostCurrent._surface.Initialize(main.mostCurrent.activityBA, "AcSf", true);
        // The surface is added before any layout, so as the first child it sits behind every
        // loaded view, which must leave its areas transparent for the scene to show.
        main.mostCurrent._surface.setColor(Colors.Transparent);
        main.mostCurrent._activity.AddView(main.mostCurrent._surface.getObject(), 0, 0,
                Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA),
                Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA));
        main.mostCurrent._rect.Initialize(0, 0, 0, 0);
        // An asset named Moon<n>.png must exist for every value _getmoonphase can return, or the load
        // throws.
        main.mostCurrent._imgmoon = Common.LoadBitmap(File.getDirAssets(), "Moon" + _getmoonphase() + ".png");
        // Layout "00" binds the fields used below, such as _tabstrip1, _scrollview1 and the
        // panels, so it must load before them.
        main.mostCurrent._activity.LoadLayout("00", main.mostCurrent.activityBA);
        // tab titles are icon-font glyphs
        main.mostCurrent._tabstrip1.LoadLayout("01", BA.ObjectToCharSequence("" + BA.ObjectToString(Common.Chr(58843))));
        // Each LoadLayout call adds one page whose title is a single character from the icon font.
        main.mostCurrent._tabstrip1.LoadLayout("02", BA.ObjectToCharSequence("" + BA.ObjectToString(Common.Chr(57746))));
        main.mostCurrent._tabstrip1.LoadLayout("03", BA.ObjectToCharSequence("" + BA.ObjectToString(Common.Chr(59670))));
        main.mostCurrent._tabstrip1.LoadLayout("04", BA.ObjectToCharSequence("" + BA.ObjectToString(Common.Chr(57819))));
        // The scrolling content is loaded into the scroll view's inner panel, not into the
        // activity.
        main.mostCurrent._scrollview1.getPanel().LoadLayout("01a", main.mostCurrent.activityBA);
        // Every loop below multiplies the size the label already has, so a label reached by two of
        // these loops is scaled twice.
        double scale = functions._computetextscale(main.mostCurrent.activityBA);
        LabelWrapper tabLabel = new LabelWrapper();
        // The tab titles come from _gettabtextviews through reflection. Each one is given 20% of
        // the screen width and the menu button's typeface, so the glyphs render in the same font.
        BA.IterableList tabLabels = _gettabtextviews(main.mostCurrent._tabstrip1);
        int tabCount = tabLabels.getSize();
        for (int index = 0; index < tabCount; index++) {
            tabLabel.setObject((TextView) tabLabels.Get(index));
            tabLabel.setWidth(Common.PerXToCurrent(20.0F, main.mostCurrent.activityBA));
            tabLabel.setTypeface(main.mostCurrent._bmenu.getTypeface());
            tabLabel.setTextSize((float) (20.0 * scale));
        }
        // The chart canvases are bound here, and _weather_initia draws on them later from the
        // resume sub.
        main.mostCurrent._canvas2.Initialize(main.mostCurrent._panel2.getObject());
        main.mostCurrent._canvas3.Initialize(main.mostCurrent._panel3.getObject());
        // Both timers tick on processBA. _tmr starts now, while _tmr2 only starts when the about
        // panel opens.
        _tmr.Initialize(processBA, "Tmr", 50L);
        _tmr.setEnabled(true);
        _tmr2.Initialize(processBA, "Tmr2", 50L);
        main.mostCurrent._lightfont.setObject(TypefaceWrapper.LoadFromAssets("Roboto-Light.ttf"));
        main.mostCurrent._thinfont.setObject(TypefaceWrapper.LoadFromAssets("Roboto-Thin.ttf"));
        main.mostCurrent._lblcity.setTypeface(main.mostCurrent._lightfont.getObject());
        // labels whose tag matches use the light font, all others the thin font
        ConcreteViewWrapper panelView = new ConcreteViewWrapper();
        // The fonts were loaded just above, and these loops read them, so that order must hold.
        BA.IterableList panelViews = main.mostCurrent._panel1;
        int panelViewCount = panelViews.getSize();
        for (int index = 0; index < panelViewCount; index++) {
            panelView.setObject((View) panelViews.Get(index));
            if (panelView.getObjectOrNull() instanceof TextView) {
                LabelWrapper label = new LabelWrapper();
                label.setObject((TextView) panelView.getObject());
                if (BA.ObjectToString(label.getTag()).equals(BA.NumberToString(_highlighttag))) {
                    label.setTypeface(main.mostCurrent._lightfont.getObject());
                    label.setTextSize((float) (label.getTextSize() * scale));
                } else {
                    label.setTypeface(main.mostCurrent._thinfont.getObject());
                    label.setTextSize((float) (label.getTextSize() * scale));
                }
            }
        }
        main.mostCurrent._about10.setTypeface(main.mostCurrent._lightfont.getObject());
        main.mostCurrent._about10.setTextSize((float) (main.mostCurrent._about10.getTextSize() * scale));
        main.mostCurrent._about11.setTypeface(main.mostCurrent._thinfont.getObject());
        main.mostCurrent._about11.setTextSize((float) (main.mostCurrent._about11.getTextSize() * scale));
        main.mostCurrent._about20.setTypeface(main.mostCurrent._lightfont.getObject());
        main.mostCurrent._about20.setTextSize((float) (main.mostCurrent._about20.getTextSize() * scale));
        main.mostCurrent._lblversion.setTypeface(main.mostCurrent._thinfont.getObject());
        // _logoanim starts from the same 0, 0 state that _close_about restores.
        _logoanim[0] = 0;
        // _tmr2_tick rotates the logo only after [1] counts to 60, so zeroing both restarts the
        // delay and the angle.
        _logoanim[1] = 0;
        main.mostCurrent._cityselector.getTwoLinesLayout().Label
                .setTypeface(main.mostCurrent._lightfont.getObject());
        // Two-line rows of the city selector get light text at 22 and 18 scaled, with the second
        // line in a fixed colour.
        main.mostCurrent._cityselector.getTwoLinesLayout().Label.setTextSize((float) (22.0 * scale));
        main.mostCurrent._cityselector.getTwoLinesLayout().SecondLabel
                .setTypeface(main.mostCurrent._lightfont.getObject());
        main.mostCurrent._cityselector.getTwoLinesLayout().SecondLabel.setTextSize((float) (18.0 * scale));
        main.mostCurrent._cityselector.getTwoLinesLayout().SecondLabel.setTextColor(-2673408);
        main.mostCurrent._editcity.setTextSize((float) (main.mostCurrent._editcity.getTextSize() * scale));
        _setverticalscrollbarenabled((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) main.mostCurrent._scrollview1.getObject()), false);
        // The edge glow never shows.
        _setoverscrollmode((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) main.mostCurrent._scrollview1.getObject()), View.OVER_SCROLL_NEVER);
        // Only direct children of the activity that are TextViews are scaled. Labels nested in
        // panels are reached only through the panel loops above and below.
        ConcreteViewWrapper activityView = new ConcreteViewWrapper();
        BA.IterableList activityViews = main.mostCurrent._activity;
        int activityViewCount = activityViews.getSize();
        for (int index = 0; index < activityViewCount; index++) {
            activityView.setObject((View) activityViews.Get(index));
            if (activityView.getObjectOrNull() instanceof TextView) {
                LabelWrapper label = new LabelWrapper();
                label.setObject((TextView) activityView.getObject());
                label.setTextSize((float) (label.getTextSize() * scale));
            }
        }
        ConcreteViewWrapper configView = new ConcreteViewWrapper();
        BA.IterableList configViews = main.mostCurrent._configpanel;
        int configViewCount = configViews.getSize();
        for (int index = 0; index < configViewCount; index++) {
            configView.setObject((View) configViews.Get(index));
            if (configView.getObjectOrNull() instanceof TextView) {
                LabelWrapper label = new LabelWrapper();
                label.setObject((TextView) configView.getObject());
                label.setTextSize((float) (label.getTextSize() * scale));
            }
        }
        // Every child of _settingpanel is cast to Button. A child of any other type would make the
        // cast throw.
        ButtonWrapper settingButton = new ButtonWrapper();
        BA.IterableList settingViews = main.mostCurrent._settingpanel;
        int settingViewCount = settingViews.getSize();
        for (int index = 0; index < settingViewCount; index++) {
            settingButton.setObject((Button) settingViews.Get(index));
            settingButton.setTextSize((float) (settingButton.getTextSize() * scale));
        }
        // The "Ad1" prefix routes this ad's events to _ad1_adclosed and _ad1_failedtoreceivead.
        main.mostCurrent._ad1.Initialize(main.mostCurrent.activityBA, "Ad1",
                "ca-app-pub-0000000000000000/0000000000");
        main.mostCurrent._ad1.LoadAd();
        return "";
    }

    /**
     * Panel positions are the state tested here. The city handler is open when its top is above
     * the screen bottom, the menu when its top is positive, preferences when its left is positive,
     * and about when its left is on screen.
     */
    public static boolean _activity_keypress(int keyCode) throws Exception {
        boolean handled;
        // back key closes whichever overlay is currently shown
        if (keyCode == KeyEvent.KEYCODE_BACK && (mostCurrent._cityhandler.getTop() < Common.PerYToCurrent(100.0F, mostCurrent.activityBA)
                || mostCurrent._settingpanel.getTop() > 0 || mostCurrent._configpanel.getLeft() > 0
                || mostCurrent._pnlabout.getLeft() < Common.PerXToCurrent(100.0F, mostCurrent.activityBA))) {
            // All four closers run whatever is open, each sliding its panel to its hidden
            // position. Returning true keeps HandleKeyDelayed from finishing the activity.
            _close_cityselector();
            _close_preferences();
            _close_menu();
            _close_about();
            handled = true;
        } else {
            // Returning false with the back key lets HandleKeyDelayed call finish().
            handled = false;
        }
        return handled;
    }

    /**
     * The sensor and location client stop so they do not run while paused. The timers stop, so no
     * tick touches a paused surface.
     */
    public static String _activity_pause(boolean userClosed) throws Exception {
        _accelerometer.StopListening(processBA);
        starter._locationprovider.Disconnect();
        _tmr.setEnabled(false);
        _tmr2.setEnabled(false);
        // The resume sub makes the city handler visible again after the data refresh is queued.
        mostCurrent._cityhandler.setVisible(false);
        return "";
    }

    /**
     * The work sits in a resumable sub because it waits for the permission answer before it starts
     * the timer and sensor.
     */
    public static void _activity_resume() throws Exception {
        new ResumableSub_Activity_Resume(null).resume(processBA, null);
    }

    public static void _activity_permissionresult(String permission, boolean result) throws Exception {}

    /**
     * A new ad is loaded right away so that _ad1.getReady can be true on the next update click.
     */
    public static String _ad1_adclosed() throws Exception {
        mostCurrent._ad1.LoadAd();
        return "";
    }

    /**
     * Only logged. _bupdate_click checks getReady, so refreshes go on without an ad.
     */
    public static String _ad1_failedtoreceivead(String errorCode) throws Exception {
        Common.LogImpl("43014657", "Interstitial error " + errorCode, 0);
        return "";
    }

    public static void _babout_click() throws Exception {
        new ResumableSub_bAbout_Click(null).resume(processBA, null);
    }

    public static void _baddcity_click() throws Exception {
        new ResumableSub_bAddCity_Click(null).resume(processBA, null);
    }

    public static String _bcities_click() throws Exception {
        Common.LogImpl("42162689", "Cities pressed!", 0);
        // Same path as tapping the city label, which opens the saved-cities selector.
        _lblcity_click();
        return "";
    }

    public static void _bmenu_click() throws Exception {
        new ResumableSub_bMenu_Click(null).resume(processBA, null);
    }

    /**
     * Tags map to buttons. "imperial" goes to _button3, "standard" to _button1 and "metric" to
     * _button2, the same pairing _bsetting_click uses.
     */
    public static String _bpref_click() throws Exception {
        int left = 0;
        ButtonWrapper button = new ButtonWrapper();
        button.setObject((Button) Common.Sender(mostCurrent.activityBA));
        String units = BA.ObjectToString(button.getTag());
        switch (BA.switchObjectToInt(units, "imperial", "standard", "metric")) {
            case 0:
                left = mostCurrent._button3.getLeft();
                break;
            case 1:
                left = mostCurrent._button1.getLeft();
                break;
            case 2:
                left = mostCurrent._button2.getLeft();
                break;
            default:
                break;
        }
        // The highlight slides for 500 ms to the pressed button's left edge, keeping its own top
        // and size. An unknown tag moves it to x 0.
        mostCurrent._pnlselection.SetLayoutAnimated(500, left, mostCurrent._pnlselection.getTop(),
                mostCurrent._pnlselection.getWidth(), mostCurrent._pnlselection.getHeight());
        // The tag is stored bare, while starter._unitsparam is compared in its "&units=..." form.
        starter._settingsdb.ExecNonQuery("UPDATE MyConf SET Valor = '" + units + "' WHERE Id = 'Units'");
        // The choice only reaches starter._unitsparam when Close_Preferences compares the stored
        // value. For example, the tag "metric" is stored as "metric" and read back as
        // "&units=metric".
        return "";
    }

    public static String _bsetting_click() throws Exception {
        _close_menu();
        // The highlight jumps without animation to the button of the current units. An
        // unrecognised value leaves it where it was.
        switch (BA.switchObjectToInt(starter._unitsparam, "&units=standard", "&units=metric", "&units=imperial")) {
            case 0:
                mostCurrent._pnlselection.setLeft(mostCurrent._button1.getLeft());
                break;
            case 1:
                mostCurrent._pnlselection.setLeft(mostCurrent._button2.getLeft());
                break;
            case 2:
                mostCurrent._pnlselection.setLeft(mostCurrent._button3.getLeft());
                break;
            default:
                break;
        }
        // The config panel slides to the horizontal centre: 50% of the width minus half its own
        // width. On a 1080 px screen with an 800 px panel, that is a left edge of 140.
        mostCurrent._configpanel.SetLayoutAnimated(500,
                (int) (Common.PerXToCurrent(50.0F, mostCurrent.activityBA) - mostCurrent._configpanel.getWidth() / 2.0),
                mostCurrent._configpanel.getTop(), mostCurrent._configpanel.getWidth(),
                mostCurrent._configpanel.getHeight());
        return "";
    }

    public static void _bshare_click() throws Exception {
        new ResumableSub_bShare_Click(null).resume(processBA, null);
    }

    public static void _bupdate_click() throws Exception {
        new ResumableSub_bUpdate_Click(null).resume(processBA, null);
    }

    public static void _cityselector_itemclick(int position, Object value) throws Exception {
        new ResumableSub_CitySelector_ItemClick(null, position, value).resume(processBA, null);
    }

    public static void _cityselector_itemlongclick(int position, Object value) throws Exception {
        new ResumableSub_CitySelector_ItemLongClick(null, position, value).resume(processBA, null);
    }

    public static String _close_about() throws Exception {
        // At 110% of the width the panel sits fully past the right edge, which the back-key and
        // menu tests read as closed.
        mostCurrent._pnlabout.SetLayoutAnimated(500, Common.PerXToCurrent(110.0F, mostCurrent.activityBA),
                mostCurrent._pnlabout.getTop(), mostCurrent._pnlabout.getWidth(), mostCurrent._pnlabout.getHeight());
        _logoanim[0] = 0;
        _logoanim[1] = 0;
        // Stopping _tmr2 here stops the logo redraws once the panel is closed.
        _tmr2.setEnabled(false);
        return "";
    }

    public static void _close_cityselector() throws Exception {
        new ResumableSub_Close_CitySelector(null).resume(processBA, null);
    }

    public static String _close_menu() throws Exception {
        // slide the menu panel up above the screen
        mostCurrent._settingpanel.SetLayoutAnimated(500,
                (int) (Common.PerXToCurrent(90.0F, mostCurrent.activityBA) - mostCurrent._settingpanel.getWidth() / 2.0),
                0 - mostCurrent._settingpanel.getHeight(), mostCurrent._settingpanel.getWidth(),
                mostCurrent._settingpanel.getHeight());
        return "";
    }

    public static void _close_preferences() throws Exception {
        new ResumableSub_Close_Preferences(null).resume(processBA, null);
    }

    public static String _collapseitem(int index) throws Exception {
        // hide the item's detail view and shrink it back to its collapsed height
        mostCurrent._multinow._getpanel(index).GetView(1).SetVisibleAnimated(300, false);
        // 110 dip is the item height _weather_initia uses when it builds the list, so collapsing
        // restores the original size.
        mostCurrent._multinow._resizeitem(index, Common.DipToCurrent(110));
        // A tag of false tells _multinow_itemclick that the next tap should expand.
        mostCurrent._multinow._getpanel(index).setTag(false);
        return "";
    }

public static PanelWrapper _create_multipanel(int _height,String _icity,boolean _multiicon) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
BA.IterableList _list1 = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _cvw = null;
anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
String _vresourcepath = "";
String _vdia = "";
String _vdescripcion = "";
String _vviento = "";
String _vvisibilidad = "";
int _i = 0;
anywheresoftware.b4a.objects.CSBuilder _csb = null;
_panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
_csb = new anywheresoftware.b4a.objects.CSBuilder();
_panel1.Initialize(mostCurrent.activityBA,"");
// The panel is as wide as the city handler and as tall as the caller asks.
_panel1.SetLayout((int) (0),(int) (0),mostCurrent._cityhandler.getWidth(),_height);
// Loading "04Line" rebinds _multibase, _multiexpanded and the _multi_ fields to the views of this
// new panel, so every write below fills this item only.
_panel1.LoadLayout("04Line",mostCurrent.activityBA);
// False marks the item as collapsed for _multinow_itemclick.
_panel1.setTag((Object)(anywheresoftware.b4a.keywords.Common.False));
 // Apply the shared typeface and text scale to the labels of both views
_cvw = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_list1 = mostCurrent._multibase;
{
final int limit29 = _list1.getSize();
for (int index29 = 0 ;index29 < limit29 ;index29++) {
_cvw.setObject((android.view.View)(_list1.Get(index29)));
if (_cvw.getObjectOrNull() instanceof android.widget.TextView) { 
_label1 = new anywheresoftware.b4a.objects.LabelWrapper();
_label1.setObject((android.widget.TextView)(_cvw.getObject()));
_label1.setTypeface(mostCurrent._lightfont.getObject());
// The text scale is computed again for each label. Both the base and expanded views get the light
// font.
_label1.setTextSize((float) (_label1.getTextSize()*mostCurrent._functions._computetextscale (mostCurrent.activityBA)));
 };
 }
};
_cvw = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_list1 = mostCurrent._multiexpanded;
{
final int limit36 = _list1.getSize();
for (int index36 = 0 ;index36 < limit36 ;index36++) {
_cvw.setObject((android.view.View)(_list1.Get(index36)));
if (_cvw.getObjectOrNull() instanceof android.widget.TextView) { 
_label1 = new anywheresoftware.b4a.objects.LabelWrapper();
_label1.setObject((android.widget.TextView)(_cvw.getObject()));
_label1.setTypeface(mostCurrent._lightfont.getObject());
_label1.setTextSize((float) (_label1.getTextSize()*mostCurrent._functions._computetextscale (mostCurrent.activityBA)));
 };
 }
};
// The status label's width is set to the temperature label's left offset.
mostCurrent._multi_status.setWidth(mostCurrent._multi_temp.getLeft());
_vresourcepath = mostCurrent._functions._getdatavalue(mostCurrent.activityBA,"weather_icon","Current","",_icity);
 // Night icon once the sunset time has passed, day icon otherwise
if (Double.parseDouble(mostCurrent._functions._getdatavalue(mostCurrent.activityBA,"sys_sunset","Current","",_icity)+"000") < DateTime.getNow()) { 
// The first two characters of the icon code are kept and the suffix replaced. For example "10d"
// becomes "10wn" once the stored sunset, in seconds with "000" appended to make milliseconds, has
// passed, and "10wd" before it. Only the sunset is compared here.
_vresourcepath = _vresourcepath.substring((int) (0),(int) (2))+"wn";
}else {
_vresourcepath = _vresourcepath.substring((int) (0),(int) (2))+"wd";
 };
mostCurrent._multi_img.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_vresourcepath+".png").getObject());
_vdia = mostCurrent._functions._getdatavalue(mostCurrent.activityBA,"city_name","Current","",_icity);
// The caller passes true only for the "Geo" favourite, which adds an icon-font glyph after the
// city name.
if (_multiicon) { 
 // City name followed by a Material Icons glyph
mostCurrent._multi_city.setText(BA.ObjectToCharSequence(_csb.Initialize().Append(BA.ObjectToCharSequence(_vdia+" ")).Typeface(anywheresoftware.b4a.keywords.Common.Typeface.getMATERIALICONS()).VerticalAlign(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3))).Append(BA.ObjectToCharSequence(Character.valueOf(anywheresoftware.b4a.keywords.Common.Chr((int) (0xe0c8))))).PopAll().getObject()));
 }else {
mostCurrent._multi_city.setText(BA.ObjectToCharSequence(_vdia));
 };
_vdescripcion = mostCurrent._functions._getdatavalue(mostCurrent.activityBA,"weather_description","Current","",_icity);
// This capitalises the first letter of the description. An empty description makes substring
// throw.
_vdescripcion = _vdescripcion.substring((int) (0),(int) (1)).toUpperCase()+_vdescripcion.substring((int) (1));
mostCurrent._multi_status.setText(BA.ObjectToCharSequence(_vdescripcion));
mostCurrent._multi_temp.setText(BA.ObjectToCharSequence(mostCurrent._functions._formatvalue(mostCurrent.activityBA,mostCurrent._functions._getdatavalue(mostCurrent.activityBA,"main_temp","Current","",_icity),(int) (0),(int) (0),"°")));
mostCurrent._multi_nube.setText(BA.ObjectToCharSequence(mostCurrent._functions._formatvalue(mostCurrent.activityBA,mostCurrent._functions._getdatavalue(mostCurrent.activityBA,"clouds_all","Current","",_icity),(int) (0),(int) (0),"%")));
_vviento = "";
// Only the unit text depends on the units setting. The number itself comes from _convertwindspeed.
if ((mostCurrent._starter._unitsparam).equals("&units=imperial")) { 
_vviento = " mph";
 }else {
_vviento = " km/h";
 };
mostCurrent._multi_viento.setText(BA.ObjectToCharSequence(mostCurrent._functions._formatvalue(mostCurrent.activityBA,mostCurrent._functions._convertwindspeed(mostCurrent.activityBA,Double.parseDouble(mostCurrent._functions._getdatavalue(mostCurrent.activityBA,"wind_speed","Current","",_icity))),(int) (1),(int) (1),_vviento)));
mostCurrent._multi_higro.setText(BA.ObjectToCharSequence(mostCurrent._functions._formatvalue(mostCurrent.activityBA,mostCurrent._functions._getdatavalue(mostCurrent.activityBA,"main_humidity","Current","",_icity),(int) (0),(int) (0),"%")));
mostCurrent._multi_press.setText(BA.ObjectToCharSequence(mostCurrent._functions._formatvalue(mostCurrent.activityBA,mostCurrent._functions._getdatavalue(mostCurrent.activityBA,"main_pressure","Current","",_icity),(int) (0),(int) (0)," mb")));
// The stored sunrise and sunset are in seconds. "000" turns them into milliseconds for
// DateTime.Time, which uses the "HH:mm" format _weather_initia sets before it builds this list.
mostCurrent._multi_sunrise.setText(BA.ObjectToCharSequence(DateTime.Time((long) Double.parseDouble(mostCurrent._functions._getdatavalue(mostCurrent.activityBA,"sys_sunrise","Current","",_icity)+"000"))));
mostCurrent._multi_sunset.setText(BA.ObjectToCharSequence(DateTime.Time((long) Double.parseDouble(mostCurrent._functions._getdatavalue(mostCurrent.activityBA,"sys_sunset","Current","",_icity)+"000"))));
_vvisibilidad = mostCurrent._functions._getdatavalue(mostCurrent.activityBA,"visibility_visibility","Current","",_icity);
if (_vvisibilidad!= null) { 
// The visibility is truncated to whole metres, so "1234.7" becomes 1234.
_i = (int) (Double.parseDouble(_vvisibilidad));
if ((mostCurrent._starter._unitsparam).equals("&units=imperial")) { 
 // metres to yards
_i = (int) (_i/(double)0.914);
// Imperial visibility becomes yards by dividing by 0.914, so 1000 m shows as 1094.
_vvisibilidad = " yd";
 }else {
if (_i>=1000) { 
 // metres to kilometres
_i = (int) (_i/(double)1000);
// Integer division truncates, so 1500 m shows as 1 and 999 m stays in metres as 999.
_vvisibilidad = " km.";
 }else {
_vvisibilidad = " m.";
 };
 };
mostCurrent._multi_visibility.setText(BA.ObjectToCharSequence(mostCurrent._functions._formatvalue(mostCurrent.activityBA,BA.NumberToString(_i),(int) (0),(int) (0),_vvisibilidad)));
 }else {
mostCurrent._multi_visibility.setText(BA.ObjectToCharSequence("-"));
 };
// _vviento is reused to hold the wind bearing text.
_vviento = mostCurrent._functions._getdatavalue(mostCurrent.activityBA,"wind_deg","Current","",_icity);
mostCurrent._multi_dir.setText(BA.ObjectToCharSequence(mostCurrent._functions._formatvalue(mostCurrent.activityBA,_vviento,(int) (0),(int) (0),"°")));
// The arrow is drawn only when the bearing is numeric, so a missing or non-numeric value leaves
// the image as it was.
if (_vviento!= null && anywheresoftware.b4a.keywords.Common.IsNumber(_vviento)) { 
 // Turn the wind direction arrow to the reported bearing
_drawrotatedbitmap((anywheresoftware.b4a.objects.ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(),(android.view.View) mostCurrent._imageview7.getObject()),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"iconWdeg.png"),(float) Double.parseDouble(_vviento));
 };
// The panel is returned to the caller, which adds it to _multinow.
return _panel1;
}
public static String  _editcity_textchanged(String _old,String _new) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cu = null;
// The list is cleared on every keystroke, so fewer than three characters leave it empty.
mostCurrent._cityselector.Clear();
// In search mode the list starts 60 dip down, leaving room for the edit box. The saved-city mode
// uses 10 dip.
mostCurrent._cityselector.setTop(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
 // Search only once at least three characters have been typed
if (_new.length()>2) { 
_cu = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._cityselector.Clear();
// The typed text is bound as a parameter inside %…%, so any city containing it matches, for
// example "par" anywhere in the name, and results come sorted by city.
_cu.setObject(mostCurrent._starter._weatherdb.ExecQuery2("SELECT Cities.Id, Cities.City, Countries.Country FROM Cities INNER JOIN Countries ON Cities.IdCountry = Countries.Id WHERE Cities.City LIKE ? ORDER BY Cities.City ASC",new String[]{"%"+_new+"%"}));
{
final int step9 = 1;
final int limit9 = (int) (_cu.getRowCount()-1);
for (int _i = (int) (0) ; (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i = ((int)(0 + _i + step9)) ) {
_cu.setPosition(_i);
// The Cities.Id becomes the row value that CitySelector_ItemClick receives and stores as the
// CityId.
mostCurrent._cityselector.AddTwoLines2(BA.ObjectToCharSequence(_cu.GetString("City")),BA.ObjectToCharSequence(_cu.GetString("Country")),(Object)(_cu.GetString("Id")));
 }
};
_cu.Close();
 };
return "";
}
public static String  _expandmultipanel(int _index) throws Exception{
 // Enlarge the item and reveal its expanded view
mostCurrent._multinow._resizeitem(_index,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (330)));
// The tag is set to true before the reveal, so a tap during the 200 ms animation collapses the
// item.
mostCurrent._multinow._getpanel(_index).setTag((Object)(anywheresoftware.b4a.keywords.Common.True));
mostCurrent._multinow._getpanel(_index).GetView((int) (1)).SetVisibleAnimated((int) (200),anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static anywheresoftware.b4a.objects.collections.List  _gettabtextviews(anywheresoftware.b4a.objects.TabStripViewPager _tsvp) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4a.agraham.reflection.Reflection _ref = null;
anywheresoftware.b4a.objects.PanelWrapper _tabscontainer = null;
anywheresoftware.b4a.objects.collections.List _result = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _tab = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.setObject(_tsvp);
_ref = new anywheresoftware.b4a.agraham.reflection.Reflection();
 // Reach the container of the tab views through reflection
_ref.Target = _jo.GetField("tabStrip");
_tabscontainer = new anywheresoftware.b4a.objects.PanelWrapper();
_tabscontainer.setObject((android.view.ViewGroup)(_ref.GetField("tabsContainer")));
_result = new anywheresoftware.b4a.objects.collections.List();
_result.Initialize();
_tab = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
{
final int limit7 = _tabscontainer.getSize();
for (int index7 = 0 ;index7 < limit7 ;index7++) {
_tab.setObject((android.view.View)(_tabscontainer.Get(index7)));
if (_tab.getObjectOrNull() instanceof android.widget.TextView) { 
_result.Add(_tab.getObject());};
 }
};
return _result;
}
public static int  _getmaxscrollamount(anywheresoftware.b4a.objects.ConcreteViewWrapper _cvw) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.setObject(_cvw.getObject());
// Returns the view's own getMaxScrollAmount, which _scrollview1_scrollchanged uses as the shading
// denominator.
return (int)(BA.ObjectToNumber(_jo.RunMethod("getMaxScrollAmount",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
}

/**
 * World units a drop falls on each tick: 0.5 for rain and 0.1 for snow. _weather_initia sets it
 * only for those conditions.
 */
public static float _fallrate = 0.0F;
/**
 * Base height for renewed drops. _new_drop adds -2..2, so with 4 a drop starts at a height of 2 to
 * 6.
 */
public static int _dropstart = 0;
/**
 * Overlay darkened by scrolling and flashed white after a screenshot.
 */
public PanelWrapper _transpanel = null;
public LabelWrapper _lbltempa = null;
public LabelWrapper _lbltempb = null;
public autotextsizelabel _lblstatus = null;
public LabelWrapper _lblviento = null;
public LabelWrapper _lblnube = null;
public LabelWrapper _lblvisibility = null;
public LabelWrapper _lblhigro = null;
public LabelWrapper _lblsunrise = null;
public LabelWrapper _lblsunset = null;
public LabelWrapper _lbldir = null;
public LabelWrapper _lblpress = null;
public ImageViewWrapper _imageview7 = null;
public LabelWrapper _lbltempf = null;
public PanelWrapper _cityhandler = null;
public ButtonWrapper _baddcity = null;
public ButtonWrapper _bshare = null;
public ButtonWrapper _bsetting = null;
public ButtonWrapper _bupdate = null;
public ButtonWrapper _babout = null;
public ButtonWrapper _bcities = null;
/**
 * City list. Item values are "FavoritNow" for the first item, a CityId for each other saved city
 * and "END" for the trailing spacer.
 */
public customlistview _multinow = null;
public PanelWrapper _multibase = null;
public PanelWrapper _multiexpanded = null;
public ImageViewWrapper _multi_img = null;
public LabelWrapper _multi_temp = null;
public LabelWrapper _multi_city = null;
public LabelWrapper _multi_status = null;
public LabelWrapper _multi_viento = null;
public LabelWrapper _multi_dir = null;
public LabelWrapper _multi_nube = null;
public LabelWrapper _multi_higro = null;
public LabelWrapper _multi_press = null;
public LabelWrapper _multi_sunset = null;
public LabelWrapper _multi_sunrise = null;
public LabelWrapper _multi_visibility = null;
/**
 * The about panel is closed while its left edge is at 100% of the width or beyond.
 */
public PanelWrapper _pnlabout = null;
public ImageViewWrapper _imgabout1 = null;
public ImageUtils imageUtils = null;
/**
 * Highlight slid under the units buttons. _button1 stands for standard, _button2 for metric and
 * _button3 for imperial.
 */
public PanelWrapper _pnlselection = null;
public ButtonWrapper _button1 = null;
public ButtonWrapper _button2 = null;
public ButtonWrapper _button3 = null;

/**
 * Runs in afterFirstLayout before activity_create. It creates new wrappers for every view field
 * and resets every animation static, so a recreated activity starts its scene from zero until
 * _weather_initia runs.
 */
public static String _globals() throws Exception{
// These wrappers are empty until LoadLayout in activity_create or _create_multipanel binds them to
// real views.
mostCurrent._keyboard = new IME();
mostCurrent._transpanel = new PanelWrapper();
mostCurrent._tabstrip1 = new TabStripViewPager();
mostCurrent._lbltempa = new LabelWrapper();
mostCurrent._lbltempb = new LabelWrapper();
mostCurrent._lblstatus = new autotextsizelabel();
mostCurrent._panel1 = new PanelWrapper();
mostCurrent._lblcity = new LabelWrapper();
mostCurrent._lblviento = new LabelWrapper();
mostCurrent._lblnube = new LabelWrapper();
mostCurrent._lblvisibility = new LabelWrapper();
mostCurrent._lblhigro = new LabelWrapper();
mostCurrent._lblsunrise = new LabelWrapper();
mostCurrent._lblsunset = new LabelWrapper();
mostCurrent._lbldir = new LabelWrapper();
mostCurrent._lblpress = new LabelWrapper();
mostCurrent._scrollview1 = new ScrollViewWrapper();
mostCurrent._imageview7 = new ImageViewWrapper();
mostCurrent._lbltempf = new LabelWrapper();
mostCurrent._cityselector = new ListViewWrapper();
mostCurrent._editcity = new EditTextWrapper();
mostCurrent._cityhandler = new PanelWrapper();
mostCurrent._baddcity = new ButtonWrapper();
mostCurrent._settingpanel = new PanelWrapper();
mostCurrent._configpanel = new PanelWrapper();
mostCurrent._bmenu = new ButtonWrapper();
mostCurrent._bshare = new ButtonWrapper();
mostCurrent._bsetting = new ButtonWrapper();
mostCurrent._bupdate = new ButtonWrapper();
mostCurrent._babout = new ButtonWrapper();
mostCurrent._bcities = new ButtonWrapper();
mostCurrent._panel2 = new PanelWrapper();
mostCurrent._canvas2 = new CanvasWrapper();
mostCurrent._panel3 = new PanelWrapper();
mostCurrent._canvas3 = new CanvasWrapper();
mostCurrent._multinow = new customlistview();
mostCurrent._multibase = new PanelWrapper();
mostCurrent._multiexpanded = new PanelWrapper();
mostCurrent._multi_img = new ImageViewWrapper();
mostCurrent._multi_temp = new LabelWrapper();
mostCurrent._multi_city = new LabelWrapper();
mostCurrent._multi_status = new LabelWrapper();
mostCurrent._multi_viento = new LabelWrapper();
mostCurrent._multi_dir = new LabelWrapper();
mostCurrent._multi_nube = new LabelWrapper();
mostCurrent._multi_higro = new LabelWrapper();
mostCurrent._multi_press = new LabelWrapper();
mostCurrent._multi_sunset = new LabelWrapper();
mostCurrent._multi_sunrise = new LabelWrapper();
mostCurrent._multi_visibility = new LabelWrapper();
iconParts = new String[(int) (2)];
// Empty codes make the switches in _acsf_draw and _tmr_tick fall to their default until
// _weather_initia stores real ones.
Arrays.fill(iconParts,"");
mostCurrent._surface = new AcceleratedSurface();
// Every per-drop array below is sized from particleCount at this point, so it must be set first;
// changing particleCount later does not resize them and leaves loops bounded by particleCount out
// of step with the arrays.
particleCount = (int) (50);
// The three coordinate arrays, and the per-particle arrays below, each get one row per particle.
particleX = new float[particleCount];
particleY = new float[particleCount];
particleZ = new float[particleCount];
_fallrate = (float) 0;
particleColors = new int[particleCount][];
for (int j = 0; j < particleColors.length; j++) {
particleColors[j] = new int[3];
}
strokeWidth = 0;
cloudColor = 0;
cameraDistance = (float) 0;
focalLength = (float) 0;
// All three smoothed axes start at 0, so the first readings ramp up from zero through the blend.
_accel = new float[3];
_smoothing = 0;
_pitch = 0;
tiltAngle = 0;
canvasRotation = 0;
_absroll = 0;
_sidetilt = 0;
_droplimit = 0;
_dropstart = 0;
projectionScale = 0;
dropLength = (float) 0;
worldX = new float[particleCount][];
for (int j = 0; j < worldX.length; j++) {
// Six columns are needed for the snowflake hexagon. Rain and lightning only use columns 0 and 1.
worldX[j] = new float[6];
}
rotatedY = new float[particleCount][];
for (int j = 0; j < rotatedY.length; j++) {
rotatedY[j] = new float[6];
}
rotatedZ = new float[particleCount][];
for (int j = 0; j < rotatedZ.length; j++) {
rotatedZ[j] = new float[6];
}
screenX = new float[particleCount][];
for (int j = 0; j < screenX.length; j++) {
screenX[j] = new float[6];
}
screenY = new float[particleCount][];
for (int j = 0; j < screenY.length; j++) {
screenY[j] = new float[6];
}
lightningTimer = 0;
// Exactly three fog wrappers. The fog branch indexes 0..2 and _weather_initia loads all three.
mostCurrent.fogBitmaps = new CanvasWrapper.BitmapWrapper[3];
for (int j = 0; j < mostCurrent.fogBitmaps.length; j++) {
mostCurrent.fogBitmaps[j] = new CanvasWrapper.BitmapWrapper();
}
mostCurrent._rect = new CanvasWrapper.RectWrapper();
mostCurrent._imgmoon = new CanvasWrapper.BitmapWrapper();
mostCurrent.imageUtils = new ImageUtils();
mostCurrent._pnlabout = new PanelWrapper();
mostCurrent._about10 = new LabelWrapper();
mostCurrent._about11 = new LabelWrapper();
mostCurrent._about20 = new LabelWrapper();
mostCurrent._imgabout1 = new ImageViewWrapper();
mostCurrent._lblversion = new LabelWrapper();
// Both entries are 0, the state _close_about and activity_create also set.
_logoanim = new int[(int) (2)];
mostCurrent._ad1 = new AdViewWrapper.InterstitialAdWrapper();
mostCurrent._lightfont = new TypefaceWrapper();
mostCurrent._thinfont = new TypefaceWrapper();
mostCurrent._pnlselection = new PanelWrapper();
mostCurrent._button1 = new ButtonWrapper();
mostCurrent._button2 = new ButtonWrapper();
mostCurrent._button3 = new ButtonWrapper();
mostCurrent._progressbar1 = new ProgressBarWrapper();
return "";
}
public static String  _imgabout2_click() throws Exception{
Phone.PhoneIntents _intent = null;
_intent = new Phone.PhoneIntents();
// The browser is started through an intent sent on processBA.
Common.StartActivity(processBA,(Object)(_intent.OpenBrowser("https://openweathermap.com")));
return "";
}
public static void  _lblcity_click() throws Exception{
// The selector has to wait for its slide-in animation, so the work runs as a resumable sub.
ResumableSub_lblCity_Click rsub = new ResumableSub_lblCity_Click(null);
rsub.resume(processBA, null);
}
// Approximate moon phase (0-7) for the current date
public static String  _getmoonphase() throws Exception{
int _new_day = 0;
int _new_month = 0;
int _new_year = 0;
double _r = 0;
int _ip = 0;
// The year, month and day are read from the current time in local fields.
_new_year = DateTime.GetYear(DateTime.getNow());
_new_month = DateTime.GetMonth(DateTime.getNow());
_new_day = DateTime.GetDayOfMonth(DateTime.getNow());
// January and February count as months 13 and 14 of the previous year, which puts the leap day at
// the end of a counting year.
if (_new_month<3) { 
_new_year = (int) (_new_year-1);
_new_month = (int) (_new_month+12);
 };
_new_month = (int) (_new_month+1);
// The date is turned into an approximate day count and offset, then divided by the 29.53-day
// cycle. The fractional part of _r is the position within the current cycle.
_r = ((int) (30.6*_new_month)+(int) (365.25*_new_year)+_new_day-694039.09)/29.53;
// The fraction is rounded to eighths. For example 0.3 gives 2.9, so 2, and 0.95 gives 8.1, so 8.
_ip = (int) ((_r-(int) _r)*8.0+0.5);
// Masking with 7 folds 8 back to 0, so the result always names one of Moon0.png through Moon7.png.
return BA.NumberToString(Bit.And(_ip,(int) (7)));
}
public static String  _multinow_itemclick(int _item,Object _value) throws Exception{
// The trailing spacer is ignored. Any other item toggles between collapsed and expanded by its
// Boolean tag.
if ((_value).equals((Object)("END")) == false) { 
if (mostCurrent._multinow._getpanel(_item).getTag().equals((Object)(Common.True))) { 
_collapseitem(_item);
 }else {
_expandmultipanel(_item);
 };
 };
return "";
}
public static void  _multinow_itemlongclick(int _location,Object _value) throws Exception{
// The long-click work sleeps before refreshing, so it runs as a resumable sub.
ResumableSub_MultiNow_ItemLongClick rsub = new ResumableSub_MultiNow_ItemLongClick(null,_location,_value);
rsub.resume(processBA, null);
}
public static String  _multinow_reachend() throws Exception{
// Only logged. Nothing is loaded when the list end is reached.
Common.LogImpl("42752513","Multi End Reached",0);
return "";
}
public static String  _new_drop(int _i) throws Exception{
// B4A's Rnd excludes its upper bound, so x spans -3.0000 to 2.9999 in steps of 0.0001.
particleX[_i] = (float) (Common.Rnd((int) (-30000),(int) (30000))/(double)10000);
// This starts the drop within -2 to +2 of _dropstart.
particleY[_i] = (float) (_dropstart+Common.Rnd((int) (-2),(int) (3)));
// The depth spans -4.0000 to 3.9999, which sets how wide and how low the drop projects.
particleZ[_i] = (float) (Common.Rnd((int) (-40000),(int) (40000))/(double)10000);
// Red and green fall in 0..149 and the grey level in 55..254. Rain reads the first two and snow
// the third.
particleColors[_i][(int) (0)] = Common.Rnd((int) (0),(int) (150));
particleColors[_i][(int) (1)] = Common.Rnd((int) (0),(int) (150));
particleColors[_i][(int) (2)] = Common.Rnd((int) (55),(int) (255));
return "";
}
// Builds a random, branching lightning path from the top of the screen
public static String  _new_lightning() throws Exception{
// Only columns 0 and 1 of worldX are used, as x and y of each vertex.
int _j = 0;
int _i = 0;
int _branch = 0;
{
final int step1 = 1;
final int limit1 = (int) (particleCount-1);
_j = (int) (1) ;
for (;_j <= limit1 ;_j = _j + step1 ) {
// Rows 1 onward are zeroed, so a path that stops early leaves (0, 0) vertices, which the draw code
// skips because their y never grows.
worldX[_j][(int) (0)] = (float) (0);
worldX[_j][(int) (1)] = (float) (0);
 }
};
// With 50 particles the timer starts at 74, so the first frame already shows one segment.
lightningTimer = (int) (particleCount+24);
// The bolt starts at a random 0..99% of the width, at the top edge.
worldX[(int) (0)][(int) (0)] = (float) (Common.Rnd((int) (0),(int) (100))/(double)100*Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
worldX[(int) (0)][(int) (1)] = (float) (0);
{
final int step11 = 1;
final int limit11 = (int) (particleCount-1);
_i = (int) (1) ;
for (;_i <= limit11 ;_i = _i + step11 ) {
// While the previous vertex is above the bottom, each step moves down 50..149 px and sideways
// -150..149 px.
if (worldX[_i-1][(int) (1)]<Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
worldX[_i][(int) (0)] = (float) (worldX[_i-1][(int) (0)]+Common.Rnd((int) (-150),(int) (150)));
worldX[_i][(int) (1)] = (float) (worldX[_i-1][(int) (1)]+Common.Rnd((int) (50),(int) (150)));
 }else {
// Once the path is past the bottom, 4 of the 11 possible values end the bolt, leaving the rest of
// the rows cleared.
if (Common.Rnd((int) (0),(int) (11))<=3) { 
return "";};
// branch off from a random earlier point of the path
_branch = Common.Rnd((int) (1),(int) (_i-1));
// Otherwise the vertex copies an earlier point, and because that point lies higher, the next step
// grows a new branch from it.
worldX[_i][(int) (0)] = worldX[_branch][(int) (0)];
worldX[_i][(int) (1)] = worldX[_branch][(int) (1)];
 };
 }
};
return "";
}
public static String  _new_stars() throws Exception{
int _i0 = 0;
// Stars fill indexes 1 to particleCount-1. Index 0 is left alone because particleX[0] is the
// phase.
Common.LogImpl("4851969","New_Stars",0);
{
final int step1 = 1;
final int limit1 = (int) (particleCount-1);
_i0 = (int) (1) ;
for (;_i0 <= limit1 ;_i0 = _i0 + step1 ) {
// Positions are screen pixels across the full width and height. Stars are drawn directly, not
// projected.
particleX[_i0] = (float) (Common.Rnd((int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA)));
particleY[_i0] = (float) (Common.Rnd((int) (0),Common.PerYToCurrent((float) (100),mostCurrent.activityBA)));
// The start angles are spread over 0..178 degrees, so the stars twinkle out of step.
particleZ[_i0] = (float) (Common.Rnd((int) (0),(int) (179)));
 }
};
return "";
}
public static void initializeProcessGlobals() {
	 // The flag is set before any module runs, so a nested call does not run the globals twice.
	 if (main.processGlobalsRun == false) {
	 	main.processGlobalsRun = true;
		try {
main._process_globals();
starter._process_globals();
updata._process_globals();
functions._process_globals();
httputils2service._process_globals();
widget1x1._process_globals();
widget4x1._process_globals();
widget4x2._process_globals();
widget4x2w._process_globals();
widget4x1w._process_globals();
        } catch (Exception e) {
			// Checked exceptions are wrapped so the callers do not have to declare them.
			throw new RuntimeException(e);
		}
	}
}public static String _process_globals() throws Exception{
// The sensor and timers live for the process, not the activity, so pausing and resuming reuses the
// same objects.
_accelerometer = new Phone.PhoneSensors();
_tmr = new Timer();
_tmr2 = new Timer();
return "";
}
public static String  _drawrotatedbitmap(ConcreteViewWrapper _view,CanvasWrapper.BitmapWrapper _bmp,float _angle) throws Exception{
CanvasWrapper _c = null;
CanvasWrapper.RectWrapper _r = null;
_c = new CanvasWrapper();
_r = new CanvasWrapper.RectWrapper();
// The canvas draws into the view's own background, replacing whatever image it showed.
_c.Initialize(_view.getObject());
_r.Initialize((int) (0),(int) (0),_view.getWidth(),_view.getHeight());
// erase the view before drawing
_c.DrawRect((Rect)(_r.getObject()),Colors.Transparent,Common.True,(float) (0));
// The whole bitmap is scaled into the view's full rectangle and rotated by the angle in degrees.
_c.DrawBitmapRotated((android.graphics.Bitmap)(_bmp.getObject()),(Rect)(Common.Null),(Rect)(_r.getObject()),_angle);
// Invalidate makes the view redraw with the new content.
_view.Invalidate();
return "";
}

    // Smoothed accelerometer readings
    public static float[] _accel = null;
    /**
     * Divisor of the sensor blend. 5 for rain and snow follows the device quickly, 15 is used for
     * sun, clouds and storms, 25 for fog, and activity_create starts it at 10.
     */
    public static int _smoothing = 0;
    /**
     * Front-to-back tilt in whole degrees, folded into about -90..90.
     */
    public static int _pitch = 0;
    /**
     * Absolute roll folded into 0..89. It weights how much _sidetilt replaces _pitch.
     */
    public static int _absroll = 0;
    /**
     * Side tilt in degrees from the x and z axes, folded into the same range as _pitch.
     */
    public static int _sidetilt = 0;
    /**
     * Height below which _tmr_tick renews a drop, -6 after activity_create.
     */
    public static int _droplimit = 0;
    // [0] logo rotation angle, [1] delay counter before the rotation starts
    public static int[] _logoanim = null;

    public static String _scrollview1_scrollchanged(int position) throws Exception {
        int maxScroll = _getmaxscrollamount((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) mostCurrent._scrollview1.getObject()));
        // Taking the larger of the two keeps the ratio at or below 1 while overscrolling. For
        // example, a maximum of 400 at position 200 gives an alpha of 0.5 × 0.75 × 255, which
        // truncates to 95.
        int range = maxScroll < position ? position : maxScroll;
        // Darken the overlay as the user scrolls down, up to 75% opacity
        mostCurrent._transpanel.setColor(Common.Colors.ARGB((int) ((double) position / range * 0.75 * 255.0), 0, 0, 0));
        return "";
    }

    public static String _sensor_sensorchanged(float[] values) throws Exception {
        // Moving average of the last readings
        for (int i = 0; i <= 2; i++) {
            // Each reading counts 1/_smoothing toward the stored value, rounded to 2 decimals.
            // With _smoothing 10, a value of 0 and a reading of 9.8 give 0.98, then 1.86 on the
            // next identical reading.
            _accel[i] = (float) Common.Round2((double) (_accel[i]
                    * (_smoothing - 1) + values[i]) / _smoothing, 2);
        }
        // The pitch is atan2 of the z and y axes in degrees: about 0 when the phone stands upright
        // and 90 when it lies flat.
        _pitch = (int) Common.Round(Common.ATan2D(_accel[2], _accel[1]));
        if (_pitch > 89) {
            // Values past 89 are mirrored, so 120 becomes 60 and tilting past flat reads as
            // tilting back.
            _pitch = 180 - _pitch;
        }
        if (_pitch < -89) {
            _pitch = -180 - _pitch;
        }
        // Near flat, the x and y axes carry little gravity, so the roll is only updated within ±85
        // of pitch and is otherwise kept.
        if (_pitch < 86 && _pitch > -86) {
            canvasRotation = (int) Common.Round2(Common.ATan2D(_accel[0], _accel[1]), 0);
        }
        // The absolute roll is folded the same way, so a roll of -135 becomes 135 and then 45.
        _absroll = Common.Abs(canvasRotation);
        if (_absroll > 89) {
            _absroll = 180 - _absroll;
        }
        // With the phone on its side the x axis carries gravity, so atan2 gives about 90 and the
        // side tilt is about 0.
        _sidetilt = (int) (90.0
                - Common.Round2(Common.ATan2D(_accel[0], _accel[2]), 0));
        if (_sidetilt > 89) {
            _sidetilt = 180 - _sidetilt;
        }
        if (_sidetilt < -89) {
            _sidetilt += 180;
        }
        // Blend pitch and side tilt according to how far the device is rolled
        tiltAngle = (int) (_pitch * (90 - _absroll) / 90.0
                + _sidetilt * _absroll / 90.0);
        // The blended angle is folded into -89..89. For example, a pitch of 40 at a roll of 30
        // with a side tilt of 20 gives 40×60/90 + 20×30/90 ≈ 33.
        if (tiltAngle < -89) {
            tiltAngle += 180;
        }
        if (tiltAngle > 89) {
            tiltAngle = 180 - tiltAngle;
        }
        return "";
    }

    public static String _setoverscrollmode(ConcreteViewWrapper wrapper, int mode) throws Exception {
        JavaObject object = new JavaObject();
        object.setObject(wrapper.getObject());
        // The call goes through JavaObject, so the mode is passed as a plain int to the platform
        // View method.
        object.RunMethod("setOverScrollMode", new Object[]{mode});
        return "";
    }

    public static String _setverticalscrollbarenabled(ConcreteViewWrapper wrapper, boolean enabled) throws Exception {
        JavaObject object = new JavaObject();
        object.setObject(wrapper.getObject());
        // The same reflective path turns the vertical scrollbar on or off.
        object.RunMethod("setVerticalScrollBarEnabled", new Object[]{enabled});
        return "";
    }

    public static String _tabstrip1_pageselected(int position) throws Exception {
        // Each page change scrolls the shared scroll view back to its top.
        mostCurrent._scrollview1.FullScroll(false);
        // Position 3 is the fourth page, the only one where the city label fades out over 250 ms.
        if (position == 3) {
            mostCurrent._lblcity.SetVisibleAnimated(250, false);
        } else {
            mostCurrent._lblcity.SetVisibleAnimated(250, true);
        }
        return "";
    }

    // Wind chill in degrees Celsius; converts imperial and Kelvin input first
    public static double _windchill(double temperature, double windSpeed) throws Exception {
        // The inputs are brought to km/h and °C first: imperial miles per hour times 1.61 with
        // Fahrenheit converted, and standard Kelvin minus 273.15. Metric values pass through as
        // they are.
        if (mostCurrent._starter._unitsparam.equals("&units=imperial")) {
            windSpeed *= 1.61;
            temperature = (temperature - 32.0) * 5.0 / 9.0;
        } else {
            if (mostCurrent._starter._unitsparam.equals("&units=standard")) {
                temperature -= 273.15;
            }
        }
        // Below 7 km/h the converted temperature is returned as it is. Above that the wind-chill
        // formula applies: 0 °C at 20 km/h gives about -5.2.
        if (windSpeed >= 7.0) {
            temperature = temperature * 0.3965 * Common.Power(windSpeed, 0.16)
                    + (13.12 + 0.6215 * temperature - 11.37 * Common.Power(windSpeed, 0.16));
        }
        return temperature;
    }

    public static String _tmr_tick() throws Exception {
        // This list puts "13" before "11", so here case 6 is snow and case 7 is lightning. Both
        // still match the drawing in _acsf_draw.
        switch (BA.switchObjectToInt(iconParts[0], "01", "02", "03", "04", "09", "10", "13", "11", "50")) {
            case 0:
                {
                    switch (BA.switchObjectToInt(iconParts[1], "d", "n")) {
                        case 0:
                            // The phase advances 0.1 radians per tick by day and 0.025 at night,
                            // so the sun's pulse repeats about every 3 s and the moon's about
                            // every 12.6 s.
                            particleX[0] = (float) (particleX[0] + 0.1);
                            break;
                        case 1:
                            particleX[0] = (float) (particleX[0] + 0.025);
                            break;
                        default:
                            break;
                    }
                    break;
                }
            case 1:
            case 2:
            case 3:
                particleX[0] = (float) (particleX[0] + 0.1);
                break;
            case 4:
            case 5:
            case 6:
                {
                    // Rain and snow include particle 0. In these conditions particleX[0] is a
                    // drop's x, so the wrap test below never fires.
                    int last = particleCount - 1;
                    for (int index = 0; index <= last; index++) {
                        particleY[index] = particleY[index] - _fallrate;
                        if (particleY[index] < _droplimit) {
                            _new_drop(index);
                        }
                    }
                    break;
                }
            case 7:
                particleX[0] = (float) (particleX[0] + 0.1);
                if (lightningTimer > 0) {
                    // The timer runs down as 74, 64, 54, 44, 34, 24 and then by one per tick. That
                    // is five ticks of the bolt growing and 24 ticks of fading.
                    if (lightningTimer > 24) {
                        lightningTimer -= 10;
                        break;
                    }
                    lightningTimer--;
                    break;
                }
                // With no bolt showing, 10 of the 100 possible values start one, so a new bolt
                // comes after about 10 ticks, roughly 0.5 s, on average.
                if (Common.Rnd(0, 100) < 10) {
                    _new_lightning();
                }
                break;
            case 8:
                particleX[0] = (float) (particleX[0] + 0.025);
                break;
            default:
                break;
        }
        // At 0.1 radians per tick the phase reaches 360 after 3600 ticks, about 3 minutes, and
        // restarts at 0.
        if (particleX[0] > 360.0F) {
            particleX[0] = 0.0F;
        }
        // Invalidate asks the surface to redraw, which calls _acsf_draw with the state just
        // updated.
        mostCurrent._surface.Invalidate();
        return "";
    }

    public static String _tmr2_tick() throws Exception {
        // Once the angle passes 179, both entries restart, giving another 60-tick pause.
        if (_logoanim[0] > 179) {
            _logoanim[0] = 0;
            _logoanim[1] = 0;
        }
        // The counter idles for 60 ticks, about 3 s, then the logo turns 5 degrees per tick
        // through 36 ticks to 180.
        if (_logoanim[1] >= 60) {
            _logoanim[0] = _logoanim[0] + 5;
        } else {
            _logoanim[1] = _logoanim[1] + 1;
        }
        ConcreteViewWrapper wrapper = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) mostCurrent._imgabout1.getObject());
        // The logo bitmap is loaded from assets again on every tick before it is drawn rotated.
        _drawrotatedbitmap(wrapper, Common.LoadBitmap(Common.File.getDirAssets(), "Main logo.png"), _logoanim[0]);
        return "";
    }

    /**
     * Shown before each queued Update_Data and hidden at the end of _weather_initia.
     */
    public ProgressBarWrapper _progressbar1 = null;
    public starter _starter = null;

    public static String _weather_initia() throws Exception {
        Common.LogImpl("4393217", "Weather_Initia", 0);
        // Now, sunrise and sunset, all in milliseconds.
        double[] _datet = new double[3];
        SQL.CursorWrapper _cur = new SQL.CursorWrapper();
        SQL.CursorWrapper _cur2 = new SQL.CursorWrapper();
        // Row 0 holds the current values and rows 1..8 the hourly forecasts. Columns are time in
        // seconds, temperature, icon name and wind speed. The daily chart later reuses columns 2
        // and 3.
        String[][] _array = new String[10][];
        for (int i = 0; i < _array.length; i++) {
            _array[i] = new String[4];
            Arrays.fill(_array[i], "");
        }
        CanvasWrapper.RectWrapper _rect = new CanvasWrapper.RectWrapper();
        // The favourite city's id, or "Geo" when the GPS location is the favourite.
        String _idc = functions._get_favorita(mostCurrent.activityBA);
        double _autfit = functions._computetextscale(mostCurrent.activityBA);
        String _text = functions._getdatavalue(mostCurrent.activityBA, "weather_icon", "Current", "", _idc);
        // With no stored icon the whole refresh is skipped, including hiding the progress bar.
        if (_text != null) {
            // The first two characters are the condition code and iconParts[1] holds the day or
            // night suffix. The icon text must be at least two characters long.
            iconParts[0] = _text.substring(0, 2);
            // Day or night, from the current time against sunrise and sunset
            _datet[0] = DateTime.getNow();
            _datet[1] = Double.parseDouble(functions._getdatavalue(mostCurrent.activityBA, "sys_sunrise", "Current", "", _idc)
                    + "000");
            _datet[2] = Double.parseDouble(functions._getdatavalue(mostCurrent.activityBA, "sys_sunset", "Current", "", _idc)
                    + "000");
            // Only times strictly inside or outside the interval set the suffix. A time exactly
            // equal to sunrise or sunset keeps the previous value.
            if (_datet[0] > _datet[1] && _datet[0] < _datet[2]) {
                iconParts[1] = "d";
            } else if (_datet[0] < _datet[1] || _datet[0] > _datet[2]) {
                iconParts[1] = "n";
            }
            switch (BA.switchObjectToInt(iconParts[0], "01", "02", "03", "04", "09", "10", "11", "13", "50")) {
                case 0: {
                    // Resetting the phase restarts the sun or moon pulse on each refresh.
                    particleX[0] = 0.0F;
                    _smoothing = 15;
                    if (iconParts[1].equals("d")) {
                        mostCurrent._surface.setColor(-14268561);
                        break;
                    }
                    mostCurrent._surface.setColor(-15461337);
                    // Stars are placed only for night, and they reuse particleX..Z from index 1.
                    _new_stars();
                    break;
                }
                case 1: {
                    _smoothing = 15;
                    if (iconParts[1].equals("d")) {
                        mostCurrent._surface.setColor(-14268561);
                        cloudColor = 2107938739;
                        break;
                    }
                    mostCurrent._surface.setColor(-15461337);
                    cloudColor = 1261779632;
                    _new_stars();
                    break;
                }
                case 2:
                case 3: {
                    _smoothing = 15;
                    if (iconParts[1].equals("d")) {
                        mostCurrent._surface.setColor(-14270368);
                        cloudColor = 2107938739;
                        break;
                    }
                    mostCurrent._surface.setColor(-14935001);
                    cloudColor = 1261779632;
                    _new_stars();
                    break;
                }
                case 4:
                case 5: {
                    _smoothing = 5;
                    // A drop falls 0.5 per tick from a height of about 4 to -6, about 20 ticks or
                    // 1 s, before _tmr_tick renews it.
                    _fallrate = 0.5F;
                    dropLength = 0.3F;
                    if (iconParts[1].equals("d")) {
                        mostCurrent._surface.setColor(-14270368);
                    } else {
                        mostCurrent._surface.setColor(-16707808);
                    }
                    // Every drop is respawned for the new condition. With particleCount at 0 the
                    // loop does not run.
                    int lastDrop = particleCount - 1;
                    // Every drop gets a fresh random position, so the rain does not carry over
                    // from an earlier scene.
                    for (int i = 0; i <= lastDrop; i++) {
                        _new_drop(i);
                    }
                    break;
                }
                case 6: {
                    _smoothing = 15;
                    int lastDrop = particleCount - 1;
                    for (int j = 0; j <= lastDrop; j++) {
                        // Columns 0 to 5 are cleared, so every row of worldX must hold at least
                        // six entries.
                        for (int m = 0; m <= 5; m++) {
                            // Clearing the rows means no old bolt shows before _tmr_tick starts a
                            // new one.
                            worldX[j][m] = 0.0F;
                        }
                    }
                    rotatedY[0][0] = 0.0F;
                    // No bolt is built here. The first one comes from the 10% chance in _tmr_tick.
                    mostCurrent._surface.setColor(-16707808);
                    break;
                }
                case 7: {
                    _smoothing = 5;
                    // At 0.1 per tick a flake takes about 100 ticks, 5 s, to fall the same span.
                    _fallrate = 0.1F;
                    dropLength = 0.1F;
                    mostCurrent._surface.setColor(-14935001);
                    int lastDrop = particleCount - 1;
                    for (int i = 0; i <= lastDrop; i++) {
                        _new_drop(i);
                    }
                    break;
                }
                case 8: {
                    _smoothing = 25;
                    // Three bitmaps are loaded, each sized 125% by 25% of the screen height, so
                    // fogBitmaps must have at least three entries.
                    mostCurrent.fogBitmaps[0].setObject(ImageUtils.LoadScaledBitmap(File.getDirAssets(), "F00.png",
                            Common.PerYToCurrent(125.0F, mostCurrent.activityBA),
                            Common.PerYToCurrent(25.0F, mostCurrent.activityBA), true));
                    // Fog is the only case that loads bitmaps, and it does so on every refresh
                    // with this code.
                    mostCurrent.fogBitmaps[1].setObject(ImageUtils.LoadScaledBitmap(File.getDirAssets(), "F01.png",
                            Common.PerYToCurrent(125.0F, mostCurrent.activityBA),
                            Common.PerYToCurrent(25.0F, mostCurrent.activityBA), true));
                    mostCurrent.fogBitmaps[2].setObject(ImageUtils.LoadScaledBitmap(File.getDirAssets(), "F02.png",
                            Common.PerYToCurrent(125.0F, mostCurrent.activityBA),
                            Common.PerYToCurrent(25.0F, mostCurrent.activityBA), true));
                    mostCurrent._surface.setColor(-9539986);
                    break;
                }
                default:
                    break;
            }
            // These formats are process-wide. "HH:mm" serves the sunrise, sunset and chart times,
            // and "E" makes DateTime.Date return the short weekday name.
            DateTime.setTimeFormat("HH:mm");
            DateTime.setDateFormat("E");
            CSBuilder _cs = new CSBuilder();
            if (_idc.equals("Geo")) {
                // The GPS favourite gets an icon-font glyph after its name, placed 5 dip lower.
                mostCurrent._lblcity.setText(BA.ObjectToCharSequence(_cs.Initialize()
                        .Append(BA.ObjectToCharSequence(functions._getdatavalue(mostCurrent.activityBA,
                                "city_name", "Current", "", _idc) + " "))
                        .Typeface(TypefaceWrapper.getMATERIALICONS())
                        .VerticalAlign(Common.DipToCurrent(5))
                        .Append(BA.ObjectToCharSequence(Character.valueOf(Common.Chr(57544)))).PopAll().getObject()));
            } else {
                mostCurrent._lblcity.setText(BA.ObjectToCharSequence(functions._getdatavalue(mostCurrent.activityBA,
                        "city_name", "Current", "", _idc)));
            }
            // The current temperature is formatted with one decimal and no suffix. It is shown
            // below and parsed again for the wind chill.
            _array[0][1] = functions._formatvalue(mostCurrent.activityBA,
                    functions._getdatavalue(mostCurrent.activityBA, "main_temp", "Current", "", _idc), 1, 1, "");
            mostCurrent._lbltempa.setText(BA.ObjectToCharSequence(functions._formatvalue(mostCurrent.activityBA,
                    _array[0][1], 1, 1, "\u00b0")));
            mostCurrent._lbltempb.setText(BA.ObjectToCharSequence(Common.NumberFormat(Double.parseDouble(
                    functions._getdatavalue(mostCurrent.activityBA, "main_temp_max", "Current", "", _idc)), 1, 1)
                    + "\u00b0/ "
                    + Common.NumberFormat(Double.parseDouble(functions._getdatavalue(mostCurrent.activityBA,
                    "main_temp_min", "Current", "", _idc)), 1, 1) + "\u00b0"));
            mostCurrent._lbltempb.setText(BA.ObjectToCharSequence(functions._formatvalue(mostCurrent.activityBA,
                    functions._getdatavalue(mostCurrent.activityBA, "main_temp_max", "Current", "", _idc), 0, 0,
                    "\u00b0/ ")
                    + functions._formatvalue(mostCurrent.activityBA,
                    functions._getdatavalue(mostCurrent.activityBA, "main_temp_min", "Current", "", _idc), 0, 0,
                    "\u00b0")));
            mostCurrent._lblstatus._settextandfit(functions._getdatavalue(mostCurrent.activityBA, "weather_description",
                    "Current", "", _idc));
            // The first letter is capitalised. An empty description makes substring throw.
            mostCurrent._lblstatus._settextandfit(mostCurrent._lblstatus._gettext().substring(0, 1).toUpperCase()
                    + mostCurrent._lblstatus._gettext().substring(1));
            mostCurrent._lblnube.setText(BA.ObjectToCharSequence(functions._formatvalue(mostCurrent.activityBA,
                    functions._getdatavalue(mostCurrent.activityBA, "clouds_all", "Current", "", _idc), 0, 0, "%")));
            // The wind speed is converted for display and kept in _array[0][2] for the wind-chill
            // call.
            _array[0][2] = functions._convertwindspeed(mostCurrent.activityBA,
                    Double.parseDouble(functions._getdatavalue(mostCurrent.activityBA, "wind_speed", "Current", "", _idc)));
            // Only the unit text depends on the setting. The number comes from _convertwindspeed.
            String _wvel = starter._unitsparam.equals("&units=imperial") ? " mph" : " km/h";
            mostCurrent._lblviento.setText(BA.ObjectToCharSequence(functions._formatvalue(mostCurrent.activityBA,
                    _array[0][2], 1, 1, _wvel)));
            // The wind-chill result is formatted with one decimal and a degree sign.
            mostCurrent._lbltempf.setText(BA.ObjectToCharSequence(functions._formatvalue(mostCurrent.activityBA,
                    BA.NumberToString(_windchill(Double.parseDouble(_array[0][1]), Double.parseDouble(_array[0][2]))),
                    1, 1, "\u00b0")));
            mostCurrent._lblhigro.setText(BA.ObjectToCharSequence(functions._formatvalue(mostCurrent.activityBA,
                    functions._getdatavalue(mostCurrent.activityBA, "main_humidity", "Current", "", _idc), 0, 0, "%")));
            mostCurrent._lblsunrise.setText(BA.ObjectToCharSequence(DateTime.Time((long) Double.parseDouble(
                    functions._getdatavalue(mostCurrent.activityBA, "sys_sunrise", "Current", "", _idc) + "000"))));
            mostCurrent._lblsunset.setText(BA.ObjectToCharSequence(DateTime.Time((long) Double.parseDouble(
                    functions._getdatavalue(mostCurrent.activityBA, "sys_sunset", "Current", "", _idc) + "000"))));
            mostCurrent._lblpress.setText(BA.ObjectToCharSequence(functions._formatvalue(mostCurrent.activityBA,
                    functions._getdatavalue(mostCurrent.activityBA, "main_pressure", "Current", "", _idc), 0, 0, " mb")));
            String _visibilitytext = functions._getdatavalue(mostCurrent.activityBA, "visibility_visibility", "Current",
                    "", _idc);
            if (_visibilitytext != null) {
                double _visibility = Double.parseDouble(_visibilitytext);
                String _visibilityunits;
                if (starter._unitsparam.equals("&units=imperial")) {
                    // The division is in doubles here, so 1500 m becomes 1.5 before formatting
                    // with no decimals.
                    _visibility /= 0.914;
                    _visibilityunits = "yd";
                } else if (_visibility >= 1000.0) {
                    _visibility /= 1000.0;
                    _visibilityunits = " km.";
                } else {
                    _visibilityunits = " m.";
                }
                mostCurrent._lblvisibility.setText(BA.ObjectToCharSequence(functions._formatvalue(mostCurrent.activityBA,
                        BA.NumberToString(_visibility), 0, 0, _visibilityunits)));
            } else {
                mostCurrent._lblvisibility.setText(BA.ObjectToCharSequence("-"));
            }
            String _winddeg = functions._getdatavalue(mostCurrent.activityBA, "wind_deg", "Current", "", _idc);
            mostCurrent._lbldir.setText(BA.ObjectToCharSequence(functions._formatvalue(mostCurrent.activityBA,
                    _winddeg, 0, 0, "\u00b0")));
            // The wind arrow is drawn only when the stored bearing is numeric.
            if (_winddeg != null && Common.IsNumber(_winddeg)) {
                _drawrotatedbitmap((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                        mostCurrent._imageview7.getObject()),
                        Common.LoadBitmap(File.getDirAssets(), "iconWdeg.png"), (float) Double.parseDouble(_winddeg));
            }

            // Hourly chart on Panel2
            int _panel2width = mostCurrent._panel2.getWidth();
            // The chart is laid out in fractions of the panel. _colorsize, 1.5% of the width, is
            // the dot radius, twice the line width, and the unit for label offsets.
            int _panel2height = mostCurrent._panel2.getHeight();
            double _colorsize = 0.015 * _panel2width;
            // The backdrop covers 5% to 95% of each panel.
            _rect.Initialize((int) (0.05 * _panel2width), (int) (0.05 * _panel2height), (int) (0.95 * _panel2width),
                    (int) (0.95 * _panel2height));
            // The transparent fill clears the old chart inside the rectangle, and the 175-alpha
            // black fill lays a fresh backdrop, so repeated refreshes do not stack darkness.
            mostCurrent._canvas2.DrawRect(_rect.getObject(), Colors.ARGB(0, 0, 0, 0), true, 1.0F);
            mostCurrent._canvas2.DrawRect(_rect.getObject(), Colors.ARGB(175, 0, 0, 0), true, 1.0F);
            mostCurrent._canvas3.DrawRect(_rect.getObject(), Colors.ARGB(0, 0, 0, 0), true, 1.0F);
            mostCurrent._canvas3.DrawRect(_rect.getObject(), Colors.ARGB(175, 0, 0, 0), true, 1.0F);
            // The query takes up to eight distinct forecast times more than 30 minutes ahead,
            // earliest first, as epoch seconds.
            _cur.setObject(starter._weatherdb.ExecQuery2("SELECT IdTime FROM Data WHERE Tipo='Forecast' AND IdCity = ?"
                    + " AND IdTime > " + BA.NumberToString(DateTime.getNow() / 1000.0 + 1800.0)
                    + " GROUP BY IdTime ORDER BY IdTime LIMIT 8", new String[] {_idc}));
            // The temperature limits span every stored main_temp row for the city, current and
            // forecast alike.
            _cur2.setObject(starter._weatherdb.ExecQuery2("SELECT Round(Max(Cast(Valor as double)), 0) as Mx, Round(Min(Cast(Valor as double)), 0) AS Mn FROM Data WHERE Atr = 'main_temp' AND IdCity = ?",
                    new String[] {_idc}));
            _cur2.setPosition(0);
            int _maxt = _cur2.GetInt("Mx");
            int _mint = _cur2.GetInt("Mn");
            // Keep a temperature range of at least 20 degrees on the chart
            if (_maxt - _mint < 20) {
                // For example, highs and lows of 30 and 20 have a middle of 25 and become 30 and
                // 10. Values of 8 and 2 become 22 and 2. Values of 25 and 15 become 30 and 10.
                if ((_maxt + _mint) / 2.0 > 22.0) {
                    _mint = _maxt - 20;
                } else if ((_maxt + _mint) / 2.0 < 10.0) {
                    _maxt = _mint + 20;
                } else {
                    _maxt = (int) ((_maxt + _mint) / 2.0 + 10.0);
                    _mint = _maxt - 20;
                }
            }
            _cur2.Close();
            _cur2.setObject(starter._weatherdb.ExecQuery2("SELECT Round(Max(Cast(Valor as double)), 2) as Mx, Round(Min(Cast(Valor as double)), 2) AS Mn FROM Data WHERE Atr = 'wind_speed' AND IdCity = ?",
                    new String[] {_idc}));
            _cur2.setPosition(0);
            double _maxvi = _cur2.GetDouble("Mx");
            double _minvi = _cur2.GetDouble("Mn");
            // The wind axis tops out at no less than 30, so light winds stay low on the chart. The
            // minimum is kept.
            if (_maxvi < 30.0) {
                _maxvi = 30.0;
            }
            _array[0][0] = BA.NumberToString(DateTime.getNow());
            // Dropping the last three digits of the milliseconds gives seconds, the same form as
            // IdTime. The chart appends "000" when it formats the time.
            _array[0][0] = _array[0][0].substring(0, _array[0][0].length() - 3);
            _array[0][1] = Common.NumberFormat(Double.parseDouble(functions._getdatavalue(mostCurrent.activityBA,
                    "main_temp", "Current", "", _idc)), 1, 0);
            // The current icon name is the code plus the day or night letter, for example "10n",
            // which loads "10n.png".
            _array[0][2] = iconParts[0] + iconParts[1];
            _array[0][3] = Common.NumberFormat(Double.parseDouble(functions._getdatavalue(mostCurrent.activityBA,
                    "wind_speed", "Current", "", _idc)), 1, 1);
            int _rowcount = _cur.getRowCount();
            // Rows 1..n take the forecast times. With at most eight rows from the query, the
            // ten-row array is enough, including the read of row n+1 below.
            for (int _fila = 1; _fila <= _rowcount; _fila++) {
                _cur.setPosition(_fila - 1);
                _array[_fila][0] = _cur.GetString("IdTime");
                _array[_fila][1] = Common.NumberFormat(Double.parseDouble(functions._getdatavalue(mostCurrent.activityBA,
                        "main_temp", "Forecast", _array[_fila][0], _idc)), 1, 0);
                _array[_fila][2] = functions._getdatavalue(mostCurrent.activityBA, "weather_icon", "Forecast",
                        _array[_fila][0], _idc);
                _array[_fila][3] = functions._getdatavalue(mostCurrent.activityBA, "wind_speed", "Forecast",
                        _array[_fila][0], _idc);
            }
            int _lastfila = _cur.getRowCount();
            // Column k is centred at (0.1 + 0.1k) of the width, so eight forecast rows plus the
            // current row span 0.1 to 0.9.
            for (int _fila = 0; _fila <= _lastfila; _fila++) {
                CanvasWrapper.BitmapWrapper _pquete = Common.LoadBitmap(File.getDirAssets(), _array[_fila][2] + ".png");
                if (_fila < _cur.getRowCount()) {
                    // Temperatures map from 0.5 of the height at _mint up to 0.15 at _maxt. With
                    // limits 10 and 30, 20 °C lands at 0.325 of the height.
                    mostCurrent._canvas2.DrawLine((float) ((0.1 + 0.1 * _fila) * _panel2width),
                            (float) (_panel2height - _panel2height
                            * (0.35 * (Double.parseDouble(_array[_fila][1]) - _mint) / (_maxt - _mint) + 0.5)),
                            (float) ((0.1 + 0.1 * (_fila + 1)) * _panel2width),
                            (float) (_panel2height - _panel2height
                            * (0.35 * (Double.parseDouble(_array[_fila + 1][1]) - _mint) / (_maxt - _mint) + 0.5)),
                            -2673408, (float) (_colorsize / 2.0));
                    // Wind maps from 0.7 of the height at _minvi up to 0.15 at _maxvi, so its line
                    // sits below the temperature line.
                    mostCurrent._canvas2.DrawLine((float) ((0.1 + 0.1 * _fila) * _panel2width),
                            (float) (_panel2height - _panel2height
                            * (0.55 * (Double.parseDouble(_array[_fila][3]) - _minvi) / (_maxvi - _minvi) + 0.3)),
                            (float) ((0.1 + 0.1 * (_fila + 1)) * _panel2width),
                            (float) (_panel2height - _panel2height
                            * (0.55 * (Double.parseDouble(_array[_fila + 1][3]) - _minvi) / (_maxvi - _minvi) + 0.3)),
                            -13092625, (float) (_colorsize / 2.0));
                } else {
                    // The last column draws no connecting line. It adds the grey divider that
                    // closes the chart on the right.
                    mostCurrent._canvas2.DrawLine((float) ((0.05 + 0.1 * (_fila + 1)) * _panel2width),
                            (float) (0.05 * _panel2height), (float) ((0.05 + 0.1 * (_fila + 1)) * _panel2width),
                            (float) (0.95 * _panel2height), Colors.Gray, 1.0F);
                }
                mostCurrent._canvas2.DrawCircle((float) ((0.1 + 0.1 * _fila) * _panel2width),
                        (float) (_panel2height - _panel2height
                        * (0.35 * (Double.parseDouble(_array[_fila][1]) - _mint) / (_maxt - _mint) + 0.5)),
                        (float) _colorsize, -2673408, true, 0.0F);
                mostCurrent._canvas2.DrawCircle((float) ((0.1 + 0.1 * _fila) * _panel2width),
                        (float) (_panel2height - _panel2height
                        * (0.55 * (Double.parseDouble(_array[_fila][3]) - _minvi) / (_maxvi - _minvi) + 0.3)),
                        (float) _colorsize, -13092625, true, 0.0F);
                // A grey divider runs half a column to the left of each point.
                mostCurrent._canvas2.DrawLine((float) ((0.05 + 0.1 * _fila) * _panel2width),
                        (float) (0.05 * _panel2height), (float) ((0.05 + 0.1 * _fila) * _panel2width),
                        (float) (0.95 * _panel2height), Colors.Gray, 1.0F);
                // The icon box is a square 8% of the width wide, starting at 0.062 + 0.1k, so its
                // centre at 0.102 + 0.1k sits over the point.
                _rect.setLeft((int) ((0.062 + 0.1 * _fila) * _panel2width));
                _rect.setRight((int) ((0.062 + 0.1 * _fila) * _panel2width + _panel2width * 0.08));
                _rect.setTop((int) (0.75 * _panel2height));
                _rect.setBottom((int) (0.75 * _panel2height + _panel2width * 0.08));
                mostCurrent._canvas2.DrawBitmap(_pquete.getObject(), (Rect) Common.Null, _rect.getObject());
                // The temperature label sits three dot radii above its point.
                mostCurrent._canvas2.DrawText(mostCurrent.activityBA, _array[_fila][1] + "\u00b0",
                        (float) ((0.1 + 0.1 * _fila) * _panel2width),
                        (float) (_panel2height - _panel2height
                        * (0.35 * (Double.parseDouble(_array[_fila][1]) - _mint) / (_maxt - _mint) + 0.5)
                        - 3.0 * _colorsize),
                        mostCurrent._lbltempa.getTypeface(), (float) (12.0 * _autfit), -1,
                        BA.getEnumFromString(Paint.Align.class, "CENTER"));
                mostCurrent._canvas2.DrawText(mostCurrent.activityBA,
                        functions._formatvalue(mostCurrent.activityBA,
                        functions._convertwindspeed(mostCurrent.activityBA, Double.parseDouble(_array[_fila][3])), 0, 0, ""),
                        (float) ((0.1 + 0.1 * _fila) * _panel2width),
                        (float) (_panel2height - _panel2height
                        * (0.55 * (Double.parseDouble(_array[_fila][3]) - _minvi) / (_maxvi - _minvi) + 0.3)
                        - 2.0 * _colorsize),
                        mostCurrent._lbltempa.getTypeface(), (float) (12.0 * _autfit), -1,
                        BA.getEnumFromString(Paint.Align.class, "CENTER"));
                // The time is drawn at 0.89 of the height and the weekday, from the "E" format, at
                // 0.93.
                mostCurrent._canvas2.DrawText(mostCurrent.activityBA,
                        DateTime.Time((long) Double.parseDouble(_array[_fila][0] + "000")),
                        (float) ((0.1 + 0.1 * _fila) * _panel2width), (float) (0.89 * _panel2height),
                        mostCurrent._lbltempa.getTypeface(), (float) (10.0 * _autfit), -1,
                        BA.getEnumFromString(Paint.Align.class, "CENTER"));
                mostCurrent._canvas2.DrawText(mostCurrent.activityBA,
                        DateTime.Date((long) Double.parseDouble(_array[_fila][0] + "000")),
                        (float) ((0.1 + 0.1 * _fila) * _panel2width), (float) (0.93 * _panel2height),
                        mostCurrent._lbltempa.getTypeface(), (float) (10.0 * _autfit), -1,
                        BA.getEnumFromString(Paint.Align.class, "CENTER"));
            }

            // Daily chart on Panel3, at most the last five days
            _cur.Close();
            // The hourly cursors are closed before the daily queries reuse the same wrappers.
            _cur2.Close();
            // The rows are grouped by day and ordered by their average time, so the days come out
            // in order. Temperatures are rounded to whole degrees and wind to one decimal.
            _cur.setObject(starter._weatherdb.ExecQuery2("SELECT DayW, Round(Max(Cast(Valor as decimal)),0) AS Mx, Round(Min(Cast(Valor as decimal)),0) AS Mn FROM Data WHERE Tipo = 'Forecast' AND Atr = 'main_temp' AND IdCity = ?"
                    + " GROUP BY DayW ORDER BY Avg(Cast(IdTime As integer))", new String[] {_idc}));
            _cur2.setObject(starter._weatherdb.ExecQuery2("SELECT DayW, Round(Max(Cast(Valor as decimal)),1) AS Mx, Round(Min(Cast(Valor as decimal)),1) AS Mn FROM Data WHERE Tipo = 'Forecast' AND Atr = 'wind_speed' AND IdCity = ?"
                    + " GROUP BY DayW ORDER BY Avg(Cast(IdTime As integer))", new String[] {_idc}));
            int _panel3width = mostCurrent._panel3.getWidth();
            int _panel3height = mostCurrent._panel3.getHeight();
            // At most the last five days are drawn. Six days start at row 1, while three days
            // start at row 0.
            int _firstrow = _cur.getRowCount() - 5;
            int _fila = _firstrow < 0 ? 0 : _firstrow;
            int _lastrow = _cur.getRowCount() - 1;
            int _columnas = 1;
            while (_fila <= _lastrow) {
                _cur.setPosition(_fila);
                _cur2.setPosition(_fila);
                // The day's wind maximum and minimum are kept as text in _array, replacing the
                // hourly values already drawn.
                _array[_fila][2] = BA.NumberToString(_cur2.GetDouble("Mx"));
                _array[_fila][3] = BA.NumberToString(_cur2.GetDouble("Mn"));
                // Column c is centred at c/6 of the width, so up to five days fill 1/6 to 5/6.
                _rect.setLeft((int) (_panel3width * _columnas / 6.0 - 0.05 * _panel3width));
                _rect.setRight((int) (_panel3width * _columnas / 6.0 + 0.05 * _panel3width));
                // The temperature bar, 10% of the width, runs from the day's high down to its low,
                // using the same mapping as the hourly chart.
                _rect.setTop((int) (_panel3height - _panel3height
                        * (0.35 * (_cur.GetInt("Mx") - _mint) / (_maxt - _mint) + 0.5)));
                _rect.setBottom((int) (_panel3height - _panel3height
                        * (0.35 * (_cur.GetInt("Mn") - _mint) / (_maxt - _mint) + 0.5) - 1.0));
                mostCurrent._canvas3.DrawRect(_rect.getObject(), -2673408, true, 1.0F);
                // The wind bar is narrower, 6% of the width, and is drawn over the temperature
                // bar.
                _rect.setLeft((int) (_panel3width * _columnas / 6.0 - 0.03 * _panel3width));
                _rect.setRight((int) (_panel3width * _columnas / 6.0 + 0.03 * _panel3width));
                _rect.setTop((int) (_panel3height - _panel3height
                        * (0.55 * (Double.parseDouble(_array[_fila][2]) - _minvi) / (_maxvi - _minvi) + 0.3)));
                _rect.setBottom((int) (_panel3height - _panel3height
                        * (0.55 * (Double.parseDouble(_array[_fila][3]) - _minvi) / (_maxvi - _minvi) + 0.3)));
                mostCurrent._canvas3.DrawRect(_rect.getObject(), -13092625, true, 1.0F);
                // The left divider of each day sits half a column, 1/12 of the width, before its
                // centre.
                mostCurrent._canvas3.DrawLine((float) (_panel3width * _columnas / 6.0 - _panel3width / 12.0),
                        (float) (0.05 * _panel3height),
                        (float) (_panel3width * _columnas / 6.0 - _panel3width / 12.0),
                        (float) (0.95 * _panel3height), Colors.Gray, 1.0F);
                mostCurrent._canvas3.DrawText(mostCurrent.activityBA,
                        BA.NumberToString(_cur.GetInt("Mx")) + "\u00b0", (float) (_panel3width * _columnas / 6.0),
                        (float) (_panel3height - _panel3height
                        * (0.35 * (_cur.GetInt("Mx") - _mint) / (_maxt - _mint) + 0.5) - 1.7 * _colorsize),
                        mostCurrent._lbltempa.getTypeface(), (float) (12.0 * _autfit), -1,
                        BA.getEnumFromString(Paint.Align.class, "CENTER"));
                mostCurrent._canvas3.DrawText(mostCurrent.activityBA,
                        BA.NumberToString(_cur.GetInt("Mn")) + "\u00b0", (float) (_panel3width * _columnas / 6.0),
                        (float) (_panel3height - _panel3height
                        * (0.35 * (_cur.GetInt("Mn") - _mint) / (_maxt - _mint) + 0.5) + 3.4 * _colorsize),
                        mostCurrent._lbltempa.getTypeface(), (float) (12.0 * _autfit), -1,
                        BA.getEnumFromString(Paint.Align.class, "CENTER"));
                mostCurrent._canvas3.DrawText(mostCurrent.activityBA,
                        functions._formatvalue(mostCurrent.activityBA,
                        functions._convertwindspeed(mostCurrent.activityBA, Double.parseDouble(_array[_fila][2])), 0, 0, ""),
                        (float) (_panel3width * _columnas / 6.0),
                        (float) (_panel3height - _panel3height
                        * (0.55 * (Double.parseDouble(_array[_fila][2]) - _minvi) / (_maxvi - _minvi) + 0.3)
                        - 1.5 * _colorsize),
                        mostCurrent._lbltempa.getTypeface(), (float) (12.0 * _autfit), -1,
                        BA.getEnumFromString(Paint.Align.class, "CENTER"));
                mostCurrent._canvas3.DrawText(mostCurrent.activityBA,
                        functions._formatvalue(mostCurrent.activityBA,
                        functions._convertwindspeed(mostCurrent.activityBA, Double.parseDouble(_array[_fila][3])), 0, 0, ""),
                        (float) (_panel3width * _columnas / 6.0),
                        (float) (_panel3height - _panel3height
                        * (0.55 * (Double.parseDouble(_array[_fila][3]) - _minvi) / (_maxvi - _minvi) + 0.3)
                        + 3.2 * _colorsize),
                        mostCurrent._lbltempa.getTypeface(), (float) (12.0 * _autfit), -1,
                        BA.getEnumFromString(Paint.Align.class, "CENTER"));
                mostCurrent._canvas3.DrawText(mostCurrent.activityBA, _cur.GetString("DayW"),
                        (float) (_panel3width * _columnas / 6.0), (float) (0.93 * _panel3height),
                        mostCurrent._lbltempa.getTypeface(), (float) (12.0 * _autfit), -1,
                        BA.getEnumFromString(Paint.Align.class, "CENTER"));
                // Most frequent icon of the day
                String _dayicon = starter._weatherdb.ExecQuerySingleResult2("SELECT substr(Valor, 1, 2) As Icon, Count(substr(Valor, 1, 2)) As Frec FROM Data WHERE Tipo='Forecast' AND Atr='weather_icon' AND IdCity=?"
                        + " and DayW=? GROUP BY substr(Valor, 1, 2) ORDER BY Count(substr(Valor, 1, 2)) DESC",
                        new String[] {_idc, _cur.GetString("DayW")});
                // The most frequent two-character icon code of the day is always drawn in its day
                // variant, with a "d" suffix.
                CanvasWrapper.BitmapWrapper _pquete = Common.LoadBitmap(File.getDirAssets(), _dayicon + "d.png");
                _rect.setLeft((int) (_panel3width * _columnas / 6.0 - 0.05 * _panel3width));
                _rect.setRight((int) (_panel3width * _columnas / 6.0 + 0.05 * _panel3width));
                _rect.setTop((int) (0.8 * _panel3height));
                _rect.setBottom((int) (0.8 * _panel3height + _panel3width * 0.1));
                mostCurrent._canvas3.DrawBitmap(_pquete.getObject(), (Rect) Common.Null, _rect.getObject());
                _fila++;
                _columnas++;
            }
            // After the loop, _columnas is one past the last day, so this draws the closing
            // divider on the right.
            mostCurrent._canvas3.DrawLine((float) (_panel3width * _columnas / 6.0 - _panel3width / 12.0),
                    (float) (0.05 * _panel3height), (float) (_panel3width * _columnas / 6.0 - _panel3width / 12.0),
                    (float) (0.95 * _panel3height), Colors.Gray, 1.0F);

            // City list: favourite first, then the other saved cities
            double _itemsiz = Common.DipToCurrent(110);
            // The list is rebuilt from scratch on each refresh. 110 dip matches the collapsed
            // height used by _collapseitem.
            mostCurrent._multinow._clear();
            _array[0][0] = functions._formatvalue(mostCurrent.activityBA,
                    functions._getdatavalue(mostCurrent.activityBA, "main_temp", "Current", "", _idc), 0, 0, "\u00b0");
            // The favourite goes first with the value "FavoritNow". Only the GPS favourite gets
            // the icon after its name.
            mostCurrent._multinow._add(_create_multipanel((int) _itemsiz, _idc, _idc.equals("Geo")), (int) _itemsiz,
                    "FavoritNow");
            _cur.Close();
            _cur2.Close();
            // The other saved cities follow, sorted by name. Each item's value is its CityId,
            // which the long click uses to make it the favourite.
            _cur.setObject(starter._settingsdb.ExecQuery2("SELECT Cityid, CityName FROM MyCities WHERE CityId <> ?"
                    + " ORDER BY CityName", new String[] {_idc}));
            int _lastcity = _cur.getRowCount() - 1;
            for (int i = 0; i <= _lastcity; i++) {
                _cur.setPosition(i);
                mostCurrent._multinow._add(_create_multipanel((int) _itemsiz, _cur.GetString("CityId"), false),
                        (int) _itemsiz, _cur.GetString("CityId"));
            }
            _cur.Close();
            PanelWrapper _pem = new PanelWrapper();
            _pem.Initialize(mostCurrent.activityBA, "");
            // An empty 170 dip spacer marked "END" closes the list. The click handlers ignore it.
            mostCurrent._multinow._add(_pem, Common.DipToCurrent(170), "END");
            // The progress bar shown by each refresh request is hidden only here, after a
            // successful rebuild.
            mostCurrent._progressbar1.setVisible(false);
        }
        return "";
    }

    public updata _updata = null;

    // Long click on a forecast page: makes that city the favourite and refreshes the data.
    public static class ResumableSub_MultiNow_ItemLongClick extends BA.ResumableSub {
        main parent;
        int _index;
        Object _value;

        public ResumableSub_MultiNow_ItemLongClick(main parent, int i, Object o) {
            this.parent = parent;
            _index = i;
            _value = o;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            // Each pass runs the code of the current state. Sleep and WaitFor store the next state
            // and leave the loop, and the runtime later calls resume, which continues there. State
            // -1 ends the sub.
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        Common.LogImpl("42686977", "LongClick: " + BA.ObjectToString(_value), 0);
                        continue;
                    case 1:
                        state = 4;
                        // Only a saved city's row passes. The favourite and the trailing spacer
                        // are skipped.
                        if (!_value.equals("FavoritNow") && !_value.equals("END")) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        // The pager returns to the first page, so the new favourite is on screen
                        // after the refresh.
                        main.mostCurrent._tabstrip1.ScrollTo(0, true);
                        // All flags are cleared before the chosen one is set, so exactly one saved
                        // row stays marked.
                        starter._settingsdb.ExecNonQuery("UPDATE MyCities SET Favorita = 0");
                        starter._settingsdb.ExecNonQuery2("UPDATE MyCities SET Favorita = 1 WHERE CityId=?",
                                Common.ArrayToList(new Object[] {BA.ObjectToString(_value)}));
                        main.mostCurrent._progressbar1.setVisible(true);
                        // The 500 ms pause lets the progress bar appear before Update_Data is
                        // queued.
                        Common.Sleep(main.mostCurrent.activityBA, this, 500);
                        state = 5;
                        break;
                    case 4:
                        state = -1;
                        continue;
                    case 5:
                        state = 4;
                        // CallSubDelayed queues Update_Data in updata on processBA.
                        Common.CallSubDelayed(main.processBA, updata.getObject(), "Update_Data");
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    // Fills the city selector with the GPS entry and the saved cities, then slides it in.
    public static class ResumableSub_lblCity_Click extends BA.ResumableSub {
        /**
         * Loop bounds for the rows. State 5 tests, state 3 runs the body and state 6 steps.
         */
        int limit8;
        int step8;
        SQL.CursorWrapper _cs = null;
        CSBuilder _cb = null;
        int _n = 0;
        main parent;

        public ResumableSub_lblCity_Click(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        _cs = new SQL.CursorWrapper();
                        _cb = new CSBuilder();
                        main._close_menu();
                        main._close_preferences();
                        // Saved cities sorted by name. They are listed after a first GPS row that
                        // carries no value, which the click handlers treat as position 0.
                        _cs.setObject(starter._settingsdb.ExecQuery("SELECT Cityid, CityName, CountryName FROM MyCities ORDER BY CityName"));
                        // Hiding the edit box marks saved mode, which both item handlers test.
                        main.mostCurrent._editcity.setVisible(false);
                        main.mostCurrent._cityselector.Clear();
                        main.mostCurrent._cityselector.AddTwoLines(BA.ObjectToCharSequence(_cb.Initialize()
                                .Append(BA.ObjectToCharSequence(" ")).Size(26)
                                .Typeface(TypefaceWrapper.getMATERIALICONS())
                                .VerticalAlign(Common.DipToCurrent(5))
                                .Append(BA.ObjectToCharSequence(Common.Chr(57544))).PopAll().getObject()),
                                BA.ObjectToCharSequence("GPS"));
                        continue;
                    case 1:
                        state = 4;
                        step8 = 1;
                        limit8 = _cs.getRowCount() - 1;
                        _n = 0;
                        state = 5;
                        continue;
                    case 3:
                        state = 6;
                        _cs.setPosition(_n);
                        main.mostCurrent._cityselector.AddTwoLines2(BA.ObjectToCharSequence(_cs.GetString("CityName")),
                                BA.ObjectToCharSequence(_cs.GetString("CountryName")), _cs.GetString("CityId"));
                        continue;
                    case 4:
                        state = -1;
                        _cs.Close();
                        // In saved mode the list starts 10 dip down, since no edit box is shown.
                        main.mostCurrent._cityselector.setTop(Common.DipToCurrent(10));
                        // The handler slides up to 10 dip above the city label, and 300 ms later
                        // the add button fades in.
                        main.mostCurrent._cityhandler.SetLayoutAnimated(500, main.mostCurrent._cityhandler.getLeft(),
                                main.mostCurrent._lblcity.getTop() - Common.DipToCurrent(10),
                                main.mostCurrent._cityhandler.getWidth(), main.mostCurrent._cityhandler.getHeight());
                        Common.Sleep(main.mostCurrent.activityBA, this, 300);
                        state = 7;
                        break;
                    case 5:
                        state = 4;
                        if (step8 > 0 && _n <= limit8 || step8 < 0 && _n >= limit8) {
                            state = 3;
                        }
                        continue;
                    case 6:
                        state = 5;
                        _n = _n + 0 + step8;
                        continue;
                    case 7:
                        state = -1;
                        main.mostCurrent._baddcity.SetVisibleAnimated(300, true);
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    // Slides the preferences panel out and, when the units changed, forces a data refresh.
    public static class ResumableSub_Close_Preferences extends BA.ResumableSub {
        String _temp = "";
        main parent;

        public ResumableSub_Close_Preferences(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        _temp = "";
                        main.mostCurrent._configpanel.SetLayoutAnimated(500,
                                Common.PerXToCurrent(0.0F, main.mostCurrent.activityBA) - main.mostCurrent._configpanel.getWidth(),
                                main.mostCurrent._configpanel.getTop(), main.mostCurrent._configpanel.getWidth(),
                                main.mostCurrent._configpanel.getHeight());
                        // For example, a stored "metric" becomes "&units=metric", the form
                        // starter._unitsparam uses.
                        _temp = "&units="
                                + starter._settingsdb.ExecQuerySingleResult("SELECT Valor FROM MyConf WHERE Id = 'Units'");
                        continue;
                    case 1:
                        state = 4;
                        // Nothing is refreshed when the stored units match the current setting.
                        if (!starter._unitsparam.equals(_temp)) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        starter._unitsparam = _temp;
                        // Current rows get an IdTime of 0 before Update_Data runs with the new
                        // units.
                        starter._weatherdb.ExecNonQuery("UPDATE Data SET IdTime = 0 WHERE Tipo = 'Current'");
                        main.mostCurrent._progressbar1.setVisible(true);
                        Common.Sleep(main.mostCurrent.activityBA, this, 500);
                        state = 5;
                        break;
                    case 4:
                        state = -1;
                        continue;
                    case 5:
                        state = 4;
                        Common.CallSubDelayed(main.processBA, updata.getObject(), "Update_Data");
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    // Slides the city selector below the screen and hides the add button.
    public static class ResumableSub_Close_CitySelector extends BA.ResumableSub {
        main parent;

        public ResumableSub_Close_CitySelector(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = -1;
                        // At 110% of the height the handler sits fully below the screen, which the
                        // back-key test reads as closed.
                        main.mostCurrent._cityhandler.SetLayoutAnimated(500, main.mostCurrent._cityhandler.getLeft(),
                                Common.PerYToCurrent(110.0F, main.mostCurrent.activityBA),
                                main.mostCurrent._cityhandler.getWidth(), main.mostCurrent._cityhandler.getHeight());
                        Common.Sleep(main.mostCurrent.activityBA, this, 300);
                        state = 1;
                        break;
                    case 1:
                        state = -1;
                        // The add button fades out only after the 300 ms pause.
                        main.mostCurrent._baddcity.SetVisibleAnimated(300, false);
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    // Long click on a saved city (not the GPS entry): asks and deletes it.
    public static class ResumableSub_CitySelector_ItemLongClick extends BA.ResumableSub {
        int _r = 0;
        main parent;
        int _position;
        Object _value;

        public ResumableSub_CitySelector_ItemLongClick(main parent, int i, Object o) {
            this.parent = parent;
            _position = i;
            _value = o;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 8;
                        // Deletion is offered only in saved mode and never for the GPS row at
                        // position 0.
                        if (!main.mostCurrent._editcity.getVisible() && _position != 0) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        _r = 0;
                        // Msgbox2 blocks until answered. The message is the city's stored name
                        // followed by "...?", with Ok as positive, no cancel button and No as
                        // negative.
                        _r = Common.Msgbox2(BA.ObjectToCharSequence(" "),
                                BA.ObjectToCharSequence(starter._settingsdb.ExecQuerySingleResult2(
                                        "SELECT Cityname FROM MyCities WHERE CityId = ?",
                                        new String[] {BA.ObjectToString(_value)}) + "...?"),
                                "Ok", "", "No",
                                Common.LoadBitmap(File.getDirAssets(), "iconDelete.png").getObject(),
                                main.mostCurrent.activityBA);
                        continue;
                    case 4:
                        state = 7;
                        // Only Ok deletes. Any other answer ends the sub with nothing changed.
                        if (_r == DialogResponse.POSITIVE) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        // The row is removed by CityId before the selector closes and a refresh is
                        // queued.
                        starter._settingsdb.ExecNonQuery2("DELETE FROM MyCities WHERE CityId = ?",
                                Common.ArrayToList(new Object[] {BA.ObjectToString(_value)}));
                        main._close_cityselector();
                        main.mostCurrent._progressbar1.setVisible(true);
                        Common.Sleep(main.mostCurrent.activityBA, this, 500);
                        state = 9;
                        break;
                    case 7:
                        state = 8;
                        continue;
                    case 8:
                        state = -1;
                        continue;
                    case 9:
                        state = 7;
                        Common.CallSubDelayed(main.processBA, updata.getObject(), "Update_Data");
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    // Click in the city selector: adds a searched city or picks a saved one (position 0 is GPS).
    public static class ResumableSub_CitySelector_ItemClick extends BA.ResumableSub {
        String _ctname = "";
        String _coid = "";
        String _coname = "";
        main parent;
        int _position;
        Object _value;

        public ResumableSub_CitySelector_ItemClick(main parent, int i, Object o) {
            this.parent = parent;
            _position = i;
            _value = o;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        Common.LogImpl("4983041", "City Selected", 0);
                        continue;
                    case 1:
                        state = 16;
                        // A visible edit box means the value is a Cities.Id from the search list.
                        if (main.mostCurrent._editcity.getVisible()) {
                            state = 3;
                            continue;
                        }
                        state = 9;
                        continue;
                    case 3:
                        state = 4;
                        _ctname = "";
                        _coid = "";
                        _coname = "";
                        // The keyboard is hidden and the selector closed before the database work.
                        main.mostCurrent._keyboard.HideKeyboard(main.mostCurrent.activityBA);
                        main._close_cityselector();
                        continue;
                    case 4:
                        state = 7;
                        // The count comes back as text, so "0" means the city is not yet saved.
                        if (starter._settingsdb.ExecQuerySingleResult2("SELECT COUNT(CityId) FROM MyCities WHERE CityId = ?",
                                new String[] {BA.ObjectToString(_value)}).equals(BA.NumberToString(0))) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        _ctname = starter._weatherdb.ExecQuerySingleResult2("SELECT City FROM Cities WHERE Id = ?",
                                new String[] {BA.ObjectToString(_value)});
                        _coid = starter._weatherdb.ExecQuerySingleResult2("SELECT IdCountry FROM Cities WHERE Id = ?",
                                new String[] {BA.ObjectToString(_value)});
                        _coname = starter._weatherdb.ExecQuerySingleResult2("SELECT Country FROM Countries WHERE Id = ?",
                                new String[] {BA.ObjectToString(_coid)});
                        // A new city is inserted as the only favourite, with its name and country
                        // looked up from the weather database. A city already saved leaves the
                        // flags unchanged.
                        starter._settingsdb.ExecNonQuery("UPDATE MyCities SET Favorita = 0");
                        starter._settingsdb.ExecNonQuery2("INSERT INTO MyCities (CityId, CityName, CountryId, CountryName, Favorita) VALUES (?, ?, ?, ?, 1)",
                                Common.ArrayToList(new Object[] {BA.ObjectToString(_value), _ctname, _coid, _coname}));
                        continue;
                    case 7:
                        state = 16;
                        continue;
                    case 9:
                        state = 10;
                        // In saved mode every flag is cleared. The GPS row at position 0 leaves
                        // none set, while a later position marks that CityId.
                        starter._settingsdb.ExecNonQuery("UPDATE MyCities SET Favorita = 0");
                        continue;
                    case 10:
                        state = 15;
                        if (_position > 0) {
                            state = 12;
                        }
                        continue;
                    case 12:
                        state = 15;
                        starter._settingsdb.ExecNonQuery2("UPDATE MyCities SET Favorita = 1 WHERE CityId=?",
                                Common.ArrayToList(new Object[] {BA.ObjectToString(_value)}));
                        continue;
                    case 15:
                        state = 16;
                        main._close_cityselector();
                        continue;
                    case 16:
                        state = -1;
                        // Both modes end here, showing the progress bar and queuing Update_Data
                        // after 500 ms.
                        main.mostCurrent._progressbar1.setVisible(true);
                        Common.Sleep(main.mostCurrent.activityBA, this, 500);
                        state = 17;
                        break;
                    case 17:
                        state = -1;
                        Common.CallSubDelayed(main.processBA, updata.getObject(), "Update_Data");
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    // Forces a refresh of the current data, showing the interstitial ad when it is loaded.
    public static class ResumableSub_bUpdate_Click extends BA.ResumableSub {
        main parent;

        public ResumableSub_bUpdate_Click(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        main._close_menu();
                        // Zeroing IdTime on the current rows comes before Update_Data is queued.
                        starter._weatherdb.ExecNonQuery("UPDATE Data SET IdTime = 0 WHERE Tipo = 'Current'");
                        continue;
                    case 1:
                        state = 6;
                        // The interstitial is shown only when loaded. The refresh runs either way.
                        if (main.mostCurrent._ad1.getReady()) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 6;
                        main.mostCurrent._ad1.Show();
                        continue;
                    case 6:
                        state = -1;
                        main.mostCurrent._progressbar1.setVisible(true);
                        Common.Sleep(main.mostCurrent.activityBA, this, 500);
                        state = 7;
                        break;
                    case 7:
                        state = -1;
                        Common.CallSubDelayed(main.processBA, updata.getObject(), "Update_Data");
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

	/**
	 * Shared by every instance. onCreate clears it and WaitForLayout sets it once the root has a
	 * size.
	 */
	static boolean afterFirstLayout;
	/**
	 * The root view every layout loads into, and the target of the screenshot.
	 */
	BALayout layout;

    /**
     * Set by initializeProcessGlobals so the module globals run once per process.
     */
    public static boolean processGlobalsRun = false;
    /**
     * True only until the first activity_create has run, which is how firstTime reaches the create
     * sub.
     */
    static boolean isFirst = true;

    public static Class<?> getObject() {
        // The class is returned as the target used to address this module.
        return main.class;
    }

    /**
     * Creates the process BA once, then waits for the first layout of the root; the starter
     * service goes first, so the wait starts once its Service_Create is done.
     */
    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mostCurrent is set first, so WaitForLayout and the static subs act on this instance.
        mostCurrent = this;
        if (processBA == null) {
            // A process BA is created only when none exists, so later instances share the first
            // one's timers and events.
            processBA = new BA(this.getApplicationContext(), null, null, "obrimex.sevenweather.free", "obrimex.sevenweather.free.main");
            processBA.loadHtSubs(this.getClass());
            initializeProcessGlobals();
        }
        layout = new BALayout(this);
        setContentView(layout);
        // The flag is cleared for each new instance, so its layout is awaited before create runs
        // again.
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When the starter service is already created, polling starts after 5 ms. Otherwise the
        // wait is registered to run after the service finishes creating.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false))
            BA.handler.postDelayed(wl, 5);
        else
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.addWaitForLayout(wl);
    }

    private void afterFirstLayout() {
        // A layout finishing for an older instance is ignored.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "obrimex.sevenweather.free", "obrimex.sevenweather.free.main");
        _activity = new ActivityWrapper();
        _activity.setObject(layout);
        try {
            // The globals must exist before activity_create, which loads layouts into these
            // wrappers.
            _globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        // activity_create receives isFirst, which is then cleared so later creates pass false.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // Resume is posted after create, so activity_resume always follows activity_create.
        BA.handler.post(new ResumeMessage(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        // Before the first layout, resume is left to afterFirstLayout, so it is raised once per
        // create.
        if (afterFirstLayout)
            BA.handler.post(new ResumeMessage(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause is skipped for an older instance or before activityBA exists, that is, before
        // create has run.
        if (this != mostCurrent || activityBA == null)
            return;
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + isFinishing() + " **");
        // userClosed is true when the activity is finishing.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, isFinishing());
        processBA.setActivityPaused(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Without a keypress sub, the platform handles every key.
        if (!processBA.subExists("activity_keypress"))
            return super.onKeyDown(keyCode, event);
        HandleKeyDelayed hk = new HandleKeyDelayed();
        hk.kc = keyCode;
        // Back is handled after the key event, as the other keys' answer is needed now.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is answered true at once and handled after the key event.
            BA.handler.post(hk);
            return true;
        }
        // Other keys are answered at once, from the sub's result.
        return hk.runDirectly(keyCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each permission raises its own event with its granted flag, which the subs waiting on
        // activity_permissionresult receive.
        for (int i = 0; i < permissions.length; i++)
            processBA.raiseEvent(null, "activity_permissionresult", permissions[i],
                    grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED);
    }

    static class WaitForLayout implements Runnable {
		public void run() {
			// Polling stops once the layout is handled, or when no activity exists.
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means no layout yet, so it checks again in 5 ms.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
			}
			else {
				// The layout params are pinned to the measured size before create runs.
				mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
				mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
				afterFirstLayout = true;
				mostCurrent.afterFirstLayout();
			}
		}
	}
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			// The menu item's title is passed as the event argument, and the click is always
			// reported as consumed.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, 
		           "activity_keypress", false, keyCode);
			// A null or true result means the key was consumed. A false result with the back key
			// finishes the activity, and other keys go to the platform.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    private static class ResumeMessage implements Runnable {
    	/**
    	 * A weak reference, so a queued message does not keep a destroyed activity in memory.
    	 */
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			main mc = mostCurrent;
			// The message is dropped when a newer instance has replaced the one that posted it.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            if (mc != mostCurrent)
                return;
		    // activity_resume is raised with the activity wrapper as sender, which starts the
		    // resume sub.
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
public ResumableSub_Activity_Resume(obrimex.sevenweather.free.main parent) {
this.parent = parent;
}
obrimex.sevenweather.free.main parent;
String _permission = "";
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("4196609","Activity Resume",0);
// The location permission is checked or requested, and the sub waits for the answer.
parent.mostCurrent._starter._rp.CheckAndRequest(main.processBA,"android.permission.ACCESS_FINE_LOCATION");
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", main.processBA, this, null);
this.state = 13;
return;
case 13:
this.state = 1;
// The result holds the permission name and whether it was granted. The timer starts either way.
_permission = (String) result[0];
_result = (Boolean) result[1];
parent._tmr.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 1:
this.state = 6;
// A false return from StartListening means no accelerometer, which is only logged, and the scene
// then stays untilted.
if (parent._accelerometer.StartListening(main.processBA,"Sensor")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
;}if (true) break;

case 3:
this.state = 6;
anywheresoftware.b4a.keywords.Common.LogImpl("4196615","Accelerometer unsupported",0);
 if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 12;
// The location client connects only when not already connected, pairing with the disconnect in
// pause.
if (parent.mostCurrent._starter._locationprovider.IsConnected()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 9;
;}if (true) break;

case 9:
this.state = 12;
parent.mostCurrent._starter._locationprovider.Connect();
 if (true) break;

case 12:
this.state = -1;
// The screen is first drawn from the stored data, then Update_Data is queued after the progress
// bar has 500 ms to show.
_weather_initia();
parent.mostCurrent._progressbar1.setVisible(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (500));
this.state = 14;
return;
case 14:
this.state = -1;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(main.processBA,(Object)(parent.mostCurrent._updata.getObject()),"Update_Data");
// The city handler hidden by _activity_pause and the about panel are made visible only after the
// refresh is queued.
parent.mostCurrent._cityhandler.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._pnlabout.setVisible(anywheresoftware.b4a.keywords.Common.True);
if (true) return;
            }
        }
    
}
}
public static class ResumableSub_bAbout_Click extends BA.ResumableSub {
public ResumableSub_bAbout_Click(obrimex.sevenweather.free.main parent) {
this.parent = parent;
}
obrimex.sevenweather.free.main parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_close_menu();
// The app's version name fills the about label, and the 250 ms pause lets the menu close first.
parent.mostCurrent._lblversion.setText(BA.ObjectToCharSequence("Version: "+anywheresoftware.b4a.keywords.Common.Application.getVersionName()));
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (250));
this.state = 1;
return;
case 1:
this.state = -1;
// slides the about panel to the horizontal centre of the screen
parent.mostCurrent._pnlabout.SetLayoutAnimated((int) (500),(int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),main.mostCurrent.activityBA)-(parent.mostCurrent._pnlabout.getWidth()/(double)2))),parent.mostCurrent._pnlabout.getTop(),parent.mostCurrent._pnlabout.getWidth(),parent.mostCurrent._pnlabout.getHeight());
// Starting _tmr2 begins the logo's 60-tick wait and then its spin.
parent._tmr2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (true) return;
            }
        }
    
}
}
public static class ResumableSub_bAddCity_Click extends BA.ResumableSub {
public ResumableSub_bAddCity_Click(obrimex.sevenweather.free.main parent) {
this.parent = parent;
}
obrimex.sevenweather.free.main parent;
int _tope = 0;
int _countf = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_tope = 0;
_countf = 0;
// maximum number of stored cities
_tope = (int) (3);
// The limit is logged and compared with the saved-city count.
anywheresoftware.b4a.keywords.Common.LogImpl("42490375","Tope: "+BA.NumberToString(_tope),0);
// The count comes back as text and is parsed to an int. For example, 2 saved cities allow one
// more, while 3 show the toast.
_countf = (int)(Double.parseDouble(parent.mostCurrent._starter._settingsdb.ExecQuerySingleResult("SELECT COUNT(CityId) FROM MyCities")));
anywheresoftware.b4a.keywords.Common.LogImpl("42490378","CountF: "+BA.NumberToString(_countf),0);
if (true) break;

case 1:
this.state = 6;
if (_countf<_tope) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
// The add button hides, then the handler slides below the screen for 500 ms before switching to
// search mode.
parent.mostCurrent._baddcity.SetVisibleAnimated((int) (300),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (300));
this.state = 7;
return;
case 7:
this.state = 6;
parent.mostCurrent._cityhandler.SetLayoutAnimated((int) (500),parent.mostCurrent._cityhandler.getLeft(),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (110),main.mostCurrent.activityBA),parent.mostCurrent._cityhandler.getWidth(),parent.mostCurrent._cityhandler.getHeight());
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (500));
this.state = 8;
return;
case 8:
this.state = 6;
// Clearing the text empties the list, since fewer than three characters run no search. The edit
// box then shows with the light font.
parent.mostCurrent._editcity.setText(BA.ObjectToCharSequence(""));
parent.mostCurrent._editcity.setTypeface((android.graphics.Typeface)(parent.mostCurrent._lightfont.getObject()));
parent.mostCurrent._editcity.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._cityselector.Clear();
// The handler slides back up to 10 dip above the city label in search mode.
parent.mostCurrent._cityhandler.SetLayoutAnimated((int) (500),parent.mostCurrent._cityhandler.getLeft(),(int) (parent.mostCurrent._lblcity.getTop()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),parent.mostCurrent._cityhandler.getWidth(),parent.mostCurrent._cityhandler.getHeight());
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (500));
this.state = 9;
return;
case 9:
this.state = 6;
// The keyboard opens on the edit box only after the slide-up has finished.
parent.mostCurrent._keyboard.ShowKeyboard((android.view.View)(parent.mostCurrent._editcity.getObject()));
 if (true) break;

case 5:
this.state = 6;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Maximum number of cities reached.\nDelete some before adding another."),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 6:
this.state = -1;
if (true) return;
            }
        }
    
}
}
public static class ResumableSub_bMenu_Click extends BA.ResumableSub {
public ResumableSub_bMenu_Click(obrimex.sevenweather.free.main parent) {
this.parent = parent;
}
obrimex.sevenweather.free.main parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 10;
// a negative top means the settings panel is hidden above the screen
if (parent.mostCurrent._settingpanel.getTop()<0) { 
// When the menu is closed, the other overlays are closed before it opens. When it is open, the tap
// closes it.
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
// The keyboard, the city selector and the preferences are closed first.
parent.mostCurrent._keyboard.HideKeyboard(parent.mostCurrent.activityBA);
_close_cityselector();
_close_preferences();
 if (true) break;

case 4:
this.state = 7;
// An open about panel is closed, with a 250 ms wait so the two slides do not overlap.
if (parent.mostCurrent._pnlabout.getLeft()<anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),main.mostCurrent.activityBA)) { 
this.state = 6;
;}if (true) break;

case 6:
this.state = 7;
_close_about();
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (250));
this.state = 11;
return;
case 11:
this.state = 7;
 if (true) break;

case 7:
this.state = 10;
// The menu slides in for 500 ms to 10% of the height, centred at 90% of the width.
parent.mostCurrent._settingpanel.SetLayoutAnimated((int) (500),(int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),main.mostCurrent.activityBA)-(parent.mostCurrent._settingpanel.getWidth()/(double)2))),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),main.mostCurrent.activityBA),parent.mostCurrent._settingpanel.getWidth(),parent.mostCurrent._settingpanel.getHeight());
 if (true) break;

case 9:
this.state = 10;
_close_menu();
 if (true) break;

case 10:
this.state = -1;
if (true) return;
            }
        }
    
}
}
public static class ResumableSub_bShare_Click extends BA.ResumableSub {
public ResumableSub_bShare_Click(obrimex.sevenweather.free.main parent) {
this.parent = parent;
}
obrimex.sevenweather.free.main parent;
String _permission = "";
boolean _result = false;
anywheresoftware.b4a.agraham.reflection.Reflection _obj1 = null;
anywheresoftware.b4a.agraham.reflection.Reflection _obj2 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
String _filename = "";
String _dir = "";
anywheresoftware.b4a.objects.drawable.CanvasWrapper _c = null;
anywheresoftware.b4a.objects.MediaPlayerWrapper _mp = null;
Object[] _args = null;
String[] _types = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
anywheresoftware.b4a.phone.Phone _phone = null;
anywheresoftware.b4a.objects.IntentWrapper _i = null;
anywheresoftware.b4j.object.JavaObject _context = null;
String[] _paths = null;
anywheresoftware.b4j.object.JavaObject _mediascanner = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Storage permission is requested, and a denial ends the sub with no file written.
parent.mostCurrent._starter._rp.CheckAndRequest(main.processBA,"android.permission.WRITE_EXTERNAL_STORAGE");
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", main.processBA, this, null);
this.state = 19;
return;
case 19:
this.state = 1;
_permission = (String) result[0];
_result = (Boolean) result[1];
if (true) break;

case 1:
this.state = 6;
if (!_result) { 
this.state = 3;
}if (true) break;

case 3:
this.state = -1;
if (true) return;

case 6:
this.state = 7;
_obj1 = new anywheresoftware.b4a.agraham.reflection.Reflection();
_obj2 = new anywheresoftware.b4a.agraham.reflection.Reflection();
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_filename = "";
_dir = "";
_c = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_mp = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
// This format is process-wide and stays in force for later DateTime.Date calls until
// _weather_initia sets "E" again.
anywheresoftware.b4a.keywords.DateTime.setDateFormat("yyyyMMdd HHmmss");
_filename = anywheresoftware.b4a.keywords.DateTime.Date(anywheresoftware.b4a.keywords.DateTime.getNow())+".png";
// The folder under the external storage root is created when missing, and both outcomes are
// logged.
_dir = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/7weather";
 if (true) break;

case 7:
this.state = 12;
if (anywheresoftware.b4a.keywords.Common.File.Exists("",_dir)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
anywheresoftware.b4a.keywords.Common.LogImpl("42293776","Creating Dir "+_dir,0);
anywheresoftware.b4a.keywords.Common.File.MakeDir("",_dir);
 if (true) break;

case 11:
this.state = 12;
anywheresoftware.b4a.keywords.Common.LogImpl("42293779",_dir+" already SubExists",0);
 if (true) break;

case 12:
this.state = 13;
// The menu is hidden so it does not show in the captured image, and shown again after the file is
// written.
parent.mostCurrent._settingpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
// draws the activity's root view onto a bitmap-backed canvas
_obj1.Target = _obj1.GetActivityBA(main.processBA);
// Reflection reaches the activity's root view group through the "vg" field of its BA.
_obj1.Target = _obj1.GetField("vg");
// The bitmap matches the activity's size, and the canvas draws into it.
_bmp.InitializeMutable(parent.mostCurrent._activity.getWidth(),parent.mostCurrent._activity.getHeight());
_c.Initialize2(_bmp.getObject());
_args = new Object[(int) (1)];
{
int d0 = _args.length;
for (int i0 = 0;i0 < d0;i0++) {
_args[i0] = new Object();
}
}
_types = new String[(int) (1)];
java.util.Arrays.fill(_types,"");
_types = new String[]{"android.graphics.Canvas"};
_obj2.Target = _c;
// The platform Canvas inside the wrapper is passed to the view's draw(Canvas), so the root view
// and its children are drawn into the bitmap.
_obj2.Target = _obj2.GetField("canvas");
_args[(int) (0)] = _obj2.Target;
_obj1.RunMethod4("draw",_args,_types);
anywheresoftware.b4a.keywords.Common.LogImpl("42293795",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.File.Exists("",_dir)),0);
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// False means the file is overwritten, not appended. The name comes from the current time to the
// second.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_dir,_filename,anywheresoftware.b4a.keywords.Common.False);
_bmp.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"PNG"));
_out.Close();
parent.mostCurrent._settingpanel.setVisible(anywheresoftware.b4a.keywords.Common.True);
// white flash and shutter sound as screenshot feedback
parent.mostCurrent._transpanel.SetColorAnimated((int) (500),anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (255),(int) (255)),anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (0),(int) (0),(int) (0),(int) (0)));
// The system camera-click sound is loaded from the device's media folder and played once.
_mp.Initialize2(main.processBA,"mp");
_mp.Load("/","system/media/audio/ui/camera_click.ogg");
_mp.Play();
_phone = new anywheresoftware.b4a.phone.Phone();
 if (true) break;

case 13:
this.state = 18;
// Below SDK 19 a media-mounted broadcast for the file is sent. From 19 on,
// MediaScannerConnection.scanFile is used.
if (_phone.getSdkVersion()<19) { 
this.state = 15;
}else {
this.state = 17;
}if (true) break;

case 15:
this.state = 18;
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.MEDIA_MOUNTED","file://"+anywheresoftware.b4a.keywords.Common.File.Combine(_dir,_filename));
_phone.SendBroadcastIntent((java.lang.Object)(_i.getObject()));
 if (true) break;

case 17:
this.state = 18;
// asks the media scanner to index the saved screenshot
_context = new anywheresoftware.b4j.object.JavaObject();
// The application context is read statically from the BA class.
_context.setObject((java.lang.Object)(_context.InitializeStatic("anywheresoftware.b4a.BA").GetField("applicationContext")));
_paths = new String[(int) (1)];
java.util.Arrays.fill(_paths,"");
_paths = new String[] {anywheresoftware.b4a.keywords.Common.File.Combine(_dir,_filename)};
_mediascanner = new anywheresoftware.b4j.object.JavaObject();
_mediascanner.InitializeStatic("android.media.MediaScannerConnection");
// scanFile receives the context, the one path, and null for both the MIME types and the callback.
_mediascanner.RunMethod("scanFile",new Object[]{_context.getObject(),(Object)(_paths),anywheresoftware.b4a.keywords.Common.Null,anywheresoftware.b4a.keywords.Common.Null});
 if (true) break;

case 18:
this.state = 20;
// The player is released once the shutter sound has played.
anywheresoftware.b4a.keywords.Common.WaitFor("mp_complete", main.processBA, this, (Object)(_mp));
// The sub waits for the player's completion event before releasing it.
return;
case 20:
this.state = -1;
_mp.Release();
if (true) return;
            }
        }
    
}
}
}
