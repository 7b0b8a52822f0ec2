package obrimex.sevenweather.free;

import android.app.Activity;
import android.graphics.Rect;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import flm.b4a.accelerview.AcceleratedCanvas;

/**
 * Activity whose static fields hold the animation state read and advanced by _acsf_draw.
 * mostCurrent supplies the instance's bitmaps and rectangle.
 */
public class main extends Activity implements B4AActivity {
    public static main mostCurrent;
    // Weather icon code ([0]) and day/night marker ([1], "d" or "n")
    public static String[] iconParts = null;
    /**
     * Per-particle loops run up to particleCount - 1, so every per-particle array needs at least
     * this many entries.
     */
    public static int particleCount = 0;
    // Particle x positions; element 0 also serves as the animation phase
    public static float[] particleX = null;
    public static float[] particleY = null;
    // Particle depth, or the twinkle angle of a star
    public static float[] particleZ = null;
    /**
     * [n][0] and [n][1] are the red and green of raindrop n, and [n][2] is the grey level of
     * snowflake n. [0][0] is also overwritten with the lightning fade level.
     */
    public static int[][] particleColors = (int[][]) null;
    public static int strokeWidth = 0;
    public static int cloudColor = 0;
    public static float cameraDistance = 0.0F;
    public static float focalLength = 0.0F;
    /**
     * Degrees, since it goes to SinD and CosD. Its absolute value is also added in pixels to the
     * day sun's ring centres.
     */
    public static int tiltAngle = 0;
    public static int canvasRotation = 0;
    public static int projectionScale = 0;
    /**
     * Length of a rain streak in world units, and the radius of a snowflake hexagon.
     */
    public static float dropLength = 0.0F;
    /**
     * Per-particle vertex buffers: two columns for a raindrop's head and tail, six for snowflake
     * corners. For "11", worldX instead holds the bolt's polyline as x, y pairs.
     */
    public static float[][] worldX = (float[][]) null;
    public static float[][] rotatedY = (float[][]) null;
    public static float[][] rotatedZ = (float[][]) null;
    public static float[][] screenX = (float[][]) null;
    public static float[][] screenY = (float[][]) null;
    /**
     * The bolt is drawn only while this is above 0: 25 or more grows it, below 25 fades it.
     */
    public static int lightningTimer = 0;
    BA activityBA;
    /**
     * Three fog layers, indexed 0 to 2 by the "50" branch.
     */
    public CanvasWrapper.BitmapWrapper[] fogBitmaps = null;
    /**
     * Reused on every night frame as the moon's target rectangle.
     */
    public CanvasWrapper.RectWrapper destRect = null;
    public CanvasWrapper.BitmapWrapper moonBitmap = null;

    /**
     * Draws one frame of the scene chosen by iconParts and always returns "". The method is static
     * and reaches instance state through mostCurrent, which must be set. Night icons also need
     * destRect and moonBitmap, and "50" needs fogBitmaps. Some branches change state as they draw:
     * star twinkle angles, cloudColor, particleColors[0][0], and particles passed to _new_drop.
     */
    public static String _acsf_draw(AcceleratedCanvas canvas) throws Exception {
        // Rotation is applied before any shape, so every branch draws in the rotated frame.
        canvas.RotateCanvas(canvasRotation);
        // Codes map to cases in order: "01" to 0, "02" to 1, "03"/"04" to 2/3, "09"/"10" to 4/5,
        // "11" to 6, "13" to 7 and "50" to 8. Any other code draws nothing beyond the rotation.
        // Every path in case 0 returns, so it never falls into case 1.
        switch (BA.switchObjectToInt(iconParts[0], "01", "02", "03", "04", "09", "10", "11", "13", "50")) {
            case 0:
                {
                    switch (BA.switchObjectToInt(iconParts[1], "d", "n")) {
                        // All four rings share a centre x of 20% of width * cos(tilt) + 30% of
                        // width: 500 px on a 1000 px wide view at tilt 0. They go largest (70% of
                        // width) to smallest (25%), so each smaller disc stays visible on top of
                        // the one before. Reversing the order would hide them.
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
                            // Each ring's centre y gains |tiltAngle| times 1.5, 1, 0.6 and 0 in
                            // turn, so tilting spreads the rings downward, the largest most. The
                            // phase offsets 0, 1, 2 and 3 on particleX[0] keep the rings from
                            // pulsing in step.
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
                                int i = particleCount - 1;
                                // Index 0 is skipped because particleX[0] is the animation phase.
                                // With particleCount of 1 or less, no stars are drawn.
                                for (int i1 = 1; i1 <= i; i1++) {
                                    float f = particleX[i1];
                                    float f1 = particleY[i1];
                                    // Alpha = sin(particleZ degrees) * 255, so 30 gives 127 and 90
                                    // gives 255. Adding 3 per call and resetting at 180 keeps the
                                    // sine non-negative, so each star fades in and out over 60
                                    // calls.
                                    canvas.DrawCircle(f, f1, 3.0F,
                                            Colors.ARGB((int) (Common.SinD(particleZ[i1]) * 255.0), 255, 255,
                                            255), true, 1.0F, true);
                                    particleZ[i1] = particleZ[i1] + 3.0F;
                                    if (particleZ[i1] >= 180.0F) {
                                        particleZ[i1] = 0.0F;
                                    }
                                }
                                // The moon's half-size is 30% of width plus cos(phase + 3) * 2% of
                                // width, from 280 to 320 px on a 1000 px wide view. Top and bottom
                                // use the same width-based half-size, so the box stays square in
                                // pixels. Its centre x matches the day sun's.
                                main.mostCurrent.destRect.setLeft((int) (Common.PerXToCurrent(100.0F,
                                        main.mostCurrent.activityBA) * 0.2 * Common.CosD(tiltAngle)
                                        + Common.PerXToCurrent(30.0F, main.mostCurrent.activityBA)
                                        - (Common.PerXToCurrent(30.0F, main.mostCurrent.activityBA)
                                        + Common.Cos(particleX[0] + 3.0F)
                                        * Common.PerXToCurrent(2.0F, main.mostCurrent.activityBA))));
                                main.mostCurrent.destRect.setRight((int) (Common.PerXToCurrent(100.0F,
                                        main.mostCurrent.activityBA) * 0.2 * Common.CosD(tiltAngle)
                                        + Common.PerXToCurrent(30.0F, main.mostCurrent.activityBA)
                                        + (Common.PerXToCurrent(30.0F, main.mostCurrent.activityBA)
                                        + Common.Cos(particleX[0] + 3.0F)
                                        * Common.PerXToCurrent(2.0F, main.mostCurrent.activityBA))));
                                main.mostCurrent.destRect.setTop((int) (Common.PerYToCurrent(100.0F,
                                        main.mostCurrent.activityBA) * 0.35 * Common.CosD(tiltAngle)
                                        + Common.PerYToCurrent(15.0F, main.mostCurrent.activityBA)
                                        - (Common.PerXToCurrent(30.0F, main.mostCurrent.activityBA)
                                        + Common.Cos(particleX[0] + 3.0F)
                                        * Common.PerXToCurrent(2.0F, main.mostCurrent.activityBA))));
                                main.mostCurrent.destRect.setBottom((int) (Common.PerYToCurrent(100.0F,
                                        main.mostCurrent.activityBA) * 0.35 * Common.CosD(tiltAngle)
                                        + Common.PerYToCurrent(15.0F, main.mostCurrent.activityBA)
                                        + (Common.PerXToCurrent(30.0F, main.mostCurrent.activityBA)
                                        + Common.Cos(particleX[0] + 3.0F)
                                        * Common.PerXToCurrent(2.0F, main.mostCurrent.activityBA))));
                                // A null source rectangle draws the whole moon bitmap scaled into
                                // destRect.
                                canvas.DrawBitmap(main.mostCurrent.moonBitmap, (Rect) Common.Null,
                                        main.mostCurrent.destRect.getObject());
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
                            canvas.DrawCircle(Common.PerXToCurrent(70.0F, main.mostCurrent.activityBA),
                                    (float) (Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA) * 0.4
                                    * Common.CosD(tiltAngle)
                                    + Common.PerYToCurrent(5.0F, main.mostCurrent.activityBA)),
                                    Common.PerXToCurrent(25.0F, main.mostCurrent.activityBA), -132461, true, 1.0F, true);
                            // This breaks rather than returns, so the cloud below is drawn over
                            // the sun or moon.
                            break;
                        case 1:
                            {
                                int i = particleCount - 1;
                                for (int i1 = 1; i1 <= i; i1++) {
                                    float f = particleX[i1];
                                    float f1 = particleY[i1];
                                    canvas.DrawCircle(f, f1, 3.0F,
                                            Colors.ARGB((int) (Common.SinD(particleZ[i1]) * 255.0), 255, 255,
                                            255), true, 1.0F, true);
                                    particleZ[i1] = particleZ[i1] + 3.0F;
                                    if (particleZ[i1] >= 180.0F) {
                                        particleZ[i1] = 0.0F;
                                    }
                                }
                                // Here the moon box is fixed at 45% to 95% of width, 50% of width
                                // across. It extends 25% of width above and below its centre, so
                                // it is square as well.
                                main.mostCurrent.destRect.setLeft(Common.PerXToCurrent(45.0F,
                                        main.mostCurrent.activityBA));
                                main.mostCurrent.destRect.setRight(Common.PerXToCurrent(95.0F,
                                        main.mostCurrent.activityBA));
                                main.mostCurrent.destRect.setTop((int) (Common.PerYToCurrent(100.0F,
                                        main.mostCurrent.activityBA) * 0.45 * Common.CosD(tiltAngle)
                                        + Common.PerYToCurrent(10.0F, main.mostCurrent.activityBA)
                                        - Common.PerXToCurrent(25.0F, main.mostCurrent.activityBA)));
                                main.mostCurrent.destRect.setBottom((int) (Common.PerYToCurrent(100.0F,
                                        main.mostCurrent.activityBA) * 0.45 * Common.CosD(tiltAngle)
                                        + Common.PerYToCurrent(10.0F, main.mostCurrent.activityBA)
                                        + Common.PerXToCurrent(25.0F, main.mostCurrent.activityBA)));
                                canvas.DrawBitmap(main.mostCurrent.moonBitmap, (Rect) Common.Null,
                                        main.mostCurrent.destRect.getObject());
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
                    // Same cloud layout as for "02", with a vertical factor of 0.3 instead of 0.25
                    // and two of the lower circles shifted.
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
                    // Stars are drawn after the clouds here, so they show over them. iconParts[1]
                    // must not be null, since equals is called on it.
                    if (iconParts[1].equals("n")) {
                        int i = particleCount - 1;
                        for (int i1 = 1; i1 <= i; i1++) {
                            float f = particleX[i1];
                            float f1 = particleY[i1];
                            canvas.DrawCircle(f, f1, 3.0F,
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
                    int i = particleCount - 1;
                    // worldX, rotatedY, rotatedZ, screenX and screenY each need particleCount rows
                    // of at least two columns.
                    for (int i1 = 0; i1 <= i; i1++) {
                        worldX[i1][0] = particleX[i1];
                        // Rotation about the x axis by tiltAngle degrees: y' = z*sin + y*cos and
                        // z' = z*cos - y*sin, while x is unchanged. Column 0 is the head at
                        // particleY, and column 1 is the tail at particleY + dropLength.
                        rotatedY[i1][0] = (float) (particleZ[i1] * Common.SinD(tiltAngle)
                                + particleY[i1] * Common.CosD(tiltAngle));
                        rotatedY[i1][1] = (float) (particleZ[i1] * Common.SinD(tiltAngle)
                                + (particleY[i1] + dropLength) * Common.CosD(tiltAngle));
                        rotatedZ[i1][0] = (float) (particleZ[i1] * Common.CosD(tiltAngle)
                                - particleY[i1] * Common.SinD(tiltAngle));
                        rotatedZ[i1][1] = (float) (particleZ[i1] * Common.CosD(tiltAngle)
                                - (particleY[i1] + dropLength) * Common.SinD(tiltAngle));
                        // Perspective projection from the canvas centre: offset = coordinate *
                        // focalLength / (focalLength + cameraDistance + rotated z) *
                        // projectionScale. With focalLength 200, cameraDistance 300, z 0, x 10 and
                        // projectionScale 2, the head lands 10*200/500*2 = 8 px right of centre.
                        // The float denominator is promoted to double, so a zero denominator
                        // yields infinity or NaN, not an exception.
                        screenX[i1][0] = (float) ((double) (worldX[i1][0] * focalLength)
                                / (focalLength + cameraDistance + rotatedZ[i1][0])
                                * projectionScale + Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA) / 2.0);
                        screenX[i1][1] = (float) ((double) (worldX[i1][0] * focalLength)
                                / (focalLength + cameraDistance + rotatedZ[i1][1])
                                * projectionScale + Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA) / 2.0);
                        // The scale is negated so that positive world y moves up the screen.
                        screenY[i1][0] = (float) ((double) (rotatedY[i1][0] * focalLength)
                                / (focalLength + cameraDistance + rotatedZ[i1][0])
                                * (projectionScale * -1)
                                + Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA) / 2.0);
                        screenY[i1][1] = (float) ((double) (rotatedY[i1][1] * focalLength)
                                / (focalLength + cameraDistance + rotatedZ[i1][1])
                                * (projectionScale * -1)
                                + Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA) / 2.0);
                        // Because && binds tighter than ||, the particleY test qualifies only the
                        // screenY check. A drop is renewed when its head's screenX exceeds
                        // PerYToCurrent(100), or when its screenY does while particleY is
                        // negative. The line below uses the screen values read from the arrays
                        // after _new_drop; nothing is re-projected here.
                        if (screenX[i1][0] > Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA)
                                || screenY[i1][0] > Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA)
                                && particleY[i1] < 0.0F) {
                            _new_drop(i1);
                        }
                        float f = screenX[i1][0];
                        float f1 = screenY[i1][0];
                        float f2 = screenX[i1][1];
                        float f3 = screenY[i1][1];
                        // Blue is fixed at 255, and red and green come from particleColors[i1][0]
                        // and [1]. This is the only shape drawn without antialiasing (last
                        // argument false).
                        canvas.DrawLine(f, f1, f2, f3,
                                Colors.RGB(particleColors[i1][0], particleColors[i1][1], 255),
                                strokeWidth, false);
                    }
                    break;
                }
            case 6:
                {
                    // Lightning bolt, fading out once the timer drops below 25
                    if (lightningTimer > 0) {
                        if (lightningTimer >= 25) {
                            // worldX is reused here as the bolt's polyline: [n][0] is the x and
                            // [n][1] the y of vertex n. At a timer of 70, i is 5 and five segments
                            // show. Each lower timer value adds one segment, up to 50 at a timer
                            // of 25, which reads worldX[50]. So at least 51 rows are needed, and a
                            // timer above 75 draws nothing.
                            int i = 75 - lightningTimer;
                            for (int i1 = 1; i1 <= i; i1++) {
                                // A segment is drawn only when its end lies lower on screen
                                // (greater y) than its start, so upward steps of the polyline are
                                // left out.
                                if (worldX[i1 - 1][1] < worldX[i1][1]) {
                                    float f = worldX[i1 - 1][0];
                                    float f1 = worldX[i1 - 1][1];
                                    float f2 = worldX[i1][0];
                                    float f3 = worldX[i1][1];
                                    canvas.DrawLine(f, f1, f2, f3, -1, strokeWidth, true);
                                }
                            }
                        } else {
                            // Fade level is 255 at a timer of 25, minus 10 per step below it: 24
                            // gives 245 and 1 gives 15. It is stored in particleColors[0][0],
                            // overwriting that entry. A timer of 0 or less skips the bolt
                            // entirely.
                            particleColors[0][0] = 255 - (25 - lightningTimer) * 10;
                            // The fading bolt always uses all 50 vertices (49 segments) at twice
                            // the stroke width.
                            for (int i = 1; i <= 49; i++) {
                                if (worldX[i - 1][1] < worldX[i][1]) {
                                    float f = worldX[i - 1][0];
                                    float f1 = worldX[i - 1][1];
                                    float f2 = worldX[i][0];
                                    float f3 = worldX[i][1];
                                    canvas.DrawLine(f, f1, f2, f3,
                                            Colors.RGB(particleColors[0][0], particleColors[0][0],
                                            particleColors[0][0]), strokeWidth * 2, true);
                                }
                            }
                        }
                    }
                    // cloudColor is static, and both "d" and "n" set it here. The new value
                    // persists into later frames, including the "02", "03" and "04" branches if
                    // the icon changes.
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
                    // Storm cloud height moves linearly with tiltAngle (10% of height per 90
                    // degrees), not with its cosine: 100 px at 45 degrees on a 2000 px tall view.
                    // The cloud is drawn after the bolt and covers its top.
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
                    int i = particleCount - 1;
                    for (int i1 = 0; i1 <= i; i1++) {
                        for (int i2 = 0; i2 <= 5; i2++) {
                            // Six corners at 30, 90, ..., 330 degrees around the flake, with
                            // dropLength as the radius. Corner 0, for example, sits at particleX +
                            // cos 30 * dropLength, about particleX + 0.866 * dropLength. The
                            // vertex arrays need six columns per particle here.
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
                            // Snowflakes are centred 25 px higher on screen than raindrops.
                            screenY[i1][i2] = (float) ((double) (rotatedY[i1][i2]
                                    * focalLength)
                                    / (focalLength + cameraDistance + rotatedZ[i1][i2])
                                    * (projectionScale * -1)
                                    + (Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA) / 2.0 - 25.0));
                        }
                        // Same renewal test and the same && over || precedence as for rain. It
                        // runs only after all six corners are projected.
                        if (screenX[i1][0] > Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA)
                                || screenY[i1][0] > Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA)
                                && particleY[i1] < 0.0F) {
                            _new_drop(i1);
                        }
                        for (int i2 = 0; i2 <= 4; i2++) {
                            float f = screenX[i1][i2];
                            float f1 = screenY[i1][i2];
                            float f2 = screenX[i1][i2 + 1];
                            float f3 = screenY[i1][i2 + 1];
                            canvas.DrawLine(f, f1, f2, f3,
                                    Colors.RGB(particleColors[i1][2], particleColors[i1][2],
                                    particleColors[i1][2]), strokeWidth, true);
                        }
                        // This closes the hexagon from corner 5 back to corner 0, since the loop
                        // above draws only edges 0-1 through 4-5.
                        float f = screenX[i1][5];
                        float f1 = screenY[i1][5];
                        float f2 = screenX[i1][0];
                        float f3 = screenY[i1][0];
                        canvas.DrawLine(f, f1, f2, f3,
                                Colors.RGB(particleColors[i1][2], particleColors[i1][2],
                                particleColors[i1][2]), strokeWidth, true);
                    }
                    break;
                }
            case 8:
                // Drifting fog bitmaps
                for (int i = -5; i <= 95; i += 30) {
                    for (int i1 = 0; i1 <= 2; i1++) {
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
}
