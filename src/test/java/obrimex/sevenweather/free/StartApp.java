/*
 * Runs the whole app against a local WeatherApiServer as a check run by hand, with no assertions:
 * a fresh process with location granted, a settings database whose ApiUrl points at the server,
 * and a fully set-up main activity. Once the city list has entries and the progress bar is hidden,
 * the visible labels and the saved cities are printed. The activity's view is then drawn into
 * target/screen.png, and the server's request count is printed with it.
 */
package obrimex.sevenweather.free;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import weatherapi.WeatherApiServer;

/**
 * Starts the app as a user does, against the local weather API replacement, prints what the
 * main screen shows and writes target/screen.png (README: "Start the app").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        WeatherApiServer server = WeatherApiServer.start(0);
        try {
            Host.newProcess();
            Context app = RuntimeEnvironment.getApplication();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            // The ApiUrl row is inserted, not updated, and the database is stored before the
            // activity starts, so starter reads it when it is created.
            StarterTest.storeDatabase(app, "s.jpg", "INSERT INTO MyConf VALUES ('ApiUrl', '" + server.baseUrl() + "')");
            Robolectric.buildActivity(main.class).setup();
            // Waits for three conditions at once: main exists with its list, the list holds
            // values, and the progress bar is hidden, which the run takes to mean the downloads
            // are done.
            Host.runUntil(() -> main.mostCurrent._multinow != null && main.mostCurrent._multinow._values.getSize() > 0
                    && !main.mostCurrent._progressbar1.getVisible());
            main m = main.mostCurrent;
            System.out.println("City:        " + m._lblcity.getText());
            System.out.println("Temperature: " + m._lbltempa.getText() + " (" + m._lbltempb.getText() + ")");
            System.out.println("Weather:     " + m._lblstatus._gettext());
            System.out.println("Wind:        " + m._lblviento.getText() + " " + m._lbldir.getText());
            System.out.println("Feels like:  " + m._lbltempf.getText() + ", humidity " + m._lblhigro.getText()
                    + ", pressure " + m._lblpress.getText());
            StringBuilder cities = new StringBuilder();
            for (int i = 0; i < m._multinow._values.getSize(); i++) {
                // item view 0 is its base part, whose child 1 is the city (layout 04Line)
                if (!"END".equals(m._multinow._values.Get(i)))
                    cities.append(cities.length() > 0 ? ", " : "")
                            .append(((TextView) ((ViewGroup) m._multinow._getpanel(i).GetView(0).getObject())
                                    .getChildAt(1)).getText());
            }
            System.out.println("City list:   " + cities);
            // ARGB_8888 keeps the drawn view with its alpha. The output path is relative to the
            // working directory, so FileOutputStream fails unless target already exists.
            Bitmap shot = Bitmap.createBitmap(m._activity.getWidth(), m._activity.getHeight(), Bitmap.Config.ARGB_8888);
            m._activity.getObject().draw(new Canvas(shot));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen:      target/screen.png (" + server.requestCount() + " API requests)");
        } finally {
            server.stop();
        }
    }
}
