/*
 * Checks the animated sky drawn on the main screen's surface for each weather icon, using
 * Robolectric with native graphics. setUp starts the app with saved cities and stored weather,
 * adds an accelerometer and seeds Common's random generator, so particle positions repeat between
 * runs. refresh stores a new Current answer for Madrid and rebuilds the scene, tick advances the
 * main looper in 50 ms steps, and draw renders the surface into a bitmap for pixel checks. The
 * tests read main's static particle, lightning and tilt state directly.
 */
package obrimex.sevenweather.free;

import static obrimex.sevenweather.free.MainScreenTest.LONDON;
import static obrimex.sevenweather.free.MainScreenTest.MADRID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Random;
import java.util.function.IntPredicate;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimationTest {
    private main m;
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    /** The main screen of a device with an accelerometer; the same random draws on every run. */
    @Before
    public void setUp() throws Exception {
        MainScreenTest.startWithSavedCities();
        MainScreenTest.storeWeather();
        shadowOf(sensors()).addSensor(accelerometer);
        // Common keeps its Random in a private static field, and seeding it before main starts
        // fixes the draws the scene makes.
        Field random = Common.class.getDeclaredField("random");
        random.setAccessible(true);
        ((Random) random.get(null)).setSeed(7);
        m = MainScreenTest.startMain();
        ShadowChoreographer.setFrameDelay(Duration.ZERO); // redraw requests keep the clock, so the ticks stay 50 ms apart
    }

    private static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /** Madrid's weather refreshed with the icon (by night when the sun rises in an hour). */
    private static void refresh(String icon, boolean night) throws Exception {
        String madrid = MainScreenTest.city(MADRID, "Madrid", 20, 3, 200, icon, "x");
        if (night)
            madrid = madrid.replaceFirst("\"sunrise\":\\d+", "\"sunrise\":" + (DateTime.getNow() / 1000 + 3600));
        updata._storejobresult("Current", "{\"cnt\":2,\"list\":[" + madrid + ","
                + MainScreenTest.city(LONDON, "London", 12, 3, 200, "04d", "x") + "]}");
        // _weather_initia rebuilds the scene from the stored rows, and idling the looper runs its
        // pending work before the test reads the particles.
        main._weather_initia();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tick(int n) {
        // n ticks are n × 50 ms of looper time, so tick(10) is 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50L * n));
    }

    /** Draws the surface as Android does, into a bitmap. */
    private Bitmap draw() {
        View v = m._surface.getObject();
        // The bitmap takes the view's current size, so the view must already be laid out.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    private static int count(Bitmap b, IntPredicate p) {
        int n = 0;
        for (int x = 0; x < b.getWidth(); x++)
            for (int y = 0; y < b.getHeight(); y++)
                if (p.test(b.getPixel(x, y)))
                    n++;
        return n;
    }

    @Test
    public void theSkyScenesPulseWithThePhase() throws Exception {
        refresh("01d", false);
        // particleX[0] serves as the phase. A clear day advances it by 1 in 10 ticks (0.1 a tick),
        // while clear night and fog advance it by 0.25, a quarter as fast.
        float phase = main.particleX[0];
        tick(10);
        assertEquals(phase + 1, main.particleX[0], 1e-4);
        Bitmap b = draw();
        assertEquals(0xFFFFC800, b.getPixel(b.getWidth() / 2, b.getHeight() / 2)); // the sun's core
        assertEquals(0xFF26476F, b.getPixel(0, 0)); // the day sky

        refresh("01n", true);
        phase = main.particleX[0];
        tick(10);
        assertEquals(phase + 0.25, main.particleX[0], 1e-4);
        b = draw();
        Bitmap moon = m._imgmoon.getObject();
        // At night, the surface's centre pixel must equal the moon bitmap's centre pixel.
        assertEquals(moon.getPixel(moon.getWidth() / 2, moon.getHeight() / 2), b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
        assertTrue(count(b, c -> Color.red(c) > 200) > 0); // stars

        refresh("03d", false);
        phase = main.particleX[0];
        tick(10);
        assertEquals(phase + 1, main.particleX[0], 1e-4);
        b = draw();
        assertTrue(b.getPixel(b.getWidth() / 2, 5) != 0xFF264060); // clouds at the top
        // Clouds cover the top of the surface, while the bottom keeps the plain sky colour.
        assertEquals(0xFF264060, b.getPixel(b.getWidth() / 2, b.getHeight() - 5));

        refresh("50d", false);
        phase = main.particleX[0];
        tick(10);
        assertEquals(phase + 0.25, main.particleX[0], 1e-4);
        assertTrue(count(draw(), c -> c != 0xFF6E6E6E) > 1000); // fog over the grey sky
    }

    @Test
    public void dropsFallAndStartAgainAtTheLimit() throws Exception {
        refresh("10d", false);
        int renewed = 0;
        // Each tick lowers a drop by 0.5. A drop that would fall below -6 restarts between 2 and 6
        // instead of moving, so a drop starting at 6 reaches -6 after 24 ticks and is renewed on
        // the 25th.
        for (int t = 0; t < 30; t++) {
            float[] before = main.particleY.clone();
            tick(1);
            for (int i = 0; i < main.particleCount; i++) {
                float y = main.particleY[i];
                if (before[i] - 0.5f < -6) {
                    renewed++;
                    assertTrue(y >= 2 && y <= 6); // from the start height
                } else {
                    assertEquals(before[i] - 0.5f, y, 1e-4);
                }
            }
        }
        assertEquals(main.particleCount, renewed); // each drop once in 30 ticks
        assertTrue(count(draw(), c -> Color.blue(c) == 255 && Color.red(c) < 150 && Color.green(c) < 150) > 0);

        refresh("13d", false);
        float[] before = main.particleY.clone();
        tick(25);
        // Snow falls 0.1 a tick, so 25 ticks move the first flake 2.5 down.
        assertEquals(before[0] - 2.5f, main.particleY[0], 1e-4);
        assertTrue(count(draw(), c -> Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c)
                && Color.red(c) >= 55) > 0); // grey flakes
    }

    @Test
    public void aStormFlashesALightningPathThatFades() throws Exception {
        refresh("11d", false);
        // Lightning starts on a random tick. With the fixed seed it comes within 500 ticks, and
        // the loop stops on the first tick that sets the timer.
        for (int t = 0; t < 500 && main.lightningTimer == 0; t++)
            tick(1);
        assertEquals(main.particleCount + 24, main.lightningTimer);
        assertEquals(0, main.worldX[0][1], 0); // from the top
        assertTrue(main.worldX[1][1] >= 50);
        tick(3);
        assertEquals(44, main.lightningTimer);
        assertTrue(count(draw(), c -> Color.red(c) > 150) > 0); // the white bolt, also through the clouds
        tick(3);
        assertEquals(23, main.lightningTimer);
        assertTrue(count(draw(), c -> Color.red(c) > 150) > 0);
        assertEquals(235, main.particleColors[0][0]); // fading: 255 - 2 * 10
        // From 23 the timer reaches 0 in 23 ticks, one a tick, and at 0 no bright pixel is left.
        tick(23);
        assertEquals(0, main.lightningTimer);
        assertEquals(0, count(draw(), c -> Color.red(c) > 150));
    }

    @Test
    public void theAccelerometerTiltsAndTurnsTheScene() throws Exception {
        refresh("03d", false);
        // held upside down and leant back by 45 degrees
        shadowOf(sensors()).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {0, -5, 5}).build());
        // The values (x, y, z) are (0, -5, 5). The negative y reads as upside down and gives a
        // canvas rotation of 180, and the equal sizes of y and z give the 45 degree tilt.
        assertEquals(45, main.tiltAngle);
        assertEquals(180, main.canvasRotation);
        Bitmap b = draw();
        int x = b.getWidth() / 2, h = b.getHeight();
        assertTrue(b.getPixel(x, h - 5) != 0xFF264060); // the clouds turned to the bottom,
        assertEquals(0xFF264060, b.getPixel(x, h * 34 / 100)); // their edge lifted by the tilt
    }
}
