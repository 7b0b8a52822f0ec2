/*
 * Presses the main screen's share button and checks both outcomes of the storage permission. With
 * write granted, one PNG screenshot of the activity is written under the 7weather folder, the
 * shutter sound plays and the media scanner is told of the file; refused, nothing is written or
 * played. pressShare prepares the stored state and the shutter sound, and assertScreenshot checks
 * everything the granted path leaves behind. The players list, filled by ShadowMediaPlayer's
 * create listener, records every player the app builds.
 */
package obrimex.sevenweather.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Environment;

import anywheresoftware.b4a.keywords.DateTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {
    /**
     * Holds every MediaPlayer created during the test, in order; an empty list means no sound was
     * started.
     */
    private final ArrayList<MediaPlayer> players = new ArrayList<>();

    /** Opens the main screen with the device's shutter sound in place, then presses bShare. */
    private main pressShare(boolean writeAllowed) throws Exception {
        MainScreenTest.startWithSavedCities();
        MainScreenTest.storeWeather();
        // Registers a 300 ms clip at the shutter's path, so the shadow player can prepare and play
        // it instead of failing on an unknown source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/system/media/audio/ui/camera_click.ogg"),
                new ShadowMediaPlayer.MediaInfo(300, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Without this grant the app has to ask for the permission, and
        // aRefusedWriteTakesNoScreenshot then answers that request.
        if (writeAllowed)
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main m = MainScreenTest.startMain();
        m._bshare.getObject().performClick();
        Host.run(100);
        return m;
    }

    /** The one screenshot written: a PNG of the activity's size named by the time it was taken. */
    private void assertScreenshot(main m, long before) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "7weather");
        String[] names = dir.list();
        assertEquals(1, names.length);
        // The file name holds the time only to the second, so the lower bound drops the
        // milliseconds of before: 12:00:05.730 becomes 12:00:05.000.
        long taken = new SimpleDateFormat("yyyyMMdd HHmmss'.png'").parse(names[0]).getTime();
        assertTrue(taken >= before / 1000 * 1000 && taken <= DateTime.getNow());
        Bitmap png;
        try (FileInputStream in = new FileInputStream(new File(dir, names[0]))) {
            png = BitmapFactory.decodeStream(in);
        }
        assertEquals(m._activity.getWidth(), png.getWidth());
        assertEquals(m._activity.getHeight(), png.getHeight());
        assertEquals(255, Color.alpha(png.getPixel(0, png.getHeight() - 1))); // the screen, not a blank bitmap
        assertTrue(m._settingpanel.getVisible());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState()); // played, then released
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(new File(dir, names[0]).getPath()));
    }

    @Test
    public void shareWritesTheScreenshotPlaysTheShutterAndAsksTheScanner() throws Exception {
        long before = DateTime.getNow();
        main m = pressShare(true);
        assertScreenshot(m, before);
    }

    @Test
    public void aRefusedWriteTakesNoScreenshot() throws Exception {
        main m = pressShare(false);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(m).getLastRequestedPermission().requestedPermissions[0]);
        // Answers request code 1 with a denial as Android would; the looper run then lets any
        // follow-up happen before the checks.
        m.onRequestPermissionsResult(1, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        Host.run(100);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "7weather").exists());
        assertTrue(players.isEmpty());
        assertTrue(m._settingpanel.getVisible());
    }
}
