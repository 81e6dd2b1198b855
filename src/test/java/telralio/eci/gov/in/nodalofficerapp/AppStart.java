/*
 * Launches the app under Robolectric against a local portal server and saves a picture of the
 * first screen. The server's address is set as portal.url before launch, so ApiClient aims the
 * app's calls at it when it first builds its client. The screen is drawn into a bitmap and written
 * out as a PNG.
 */
package telralio.eci.gov.in.nodalofficerapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import portal.PortalServer;

/**
 * The start: Robolectric plays Android's part. It starts the portal stand-in with the shipped
 * data, points the app at it, launches the manifest's launcher screen and saves a picture of it
 * as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        PortalServer portal = PortalServer.start(0, new File("stubs/portal-data.json"));
        // Must be set before any screen builds the client, since ApiClient reads the property only
        // when it first creates it.
        System.setProperty("portal.url", portal.url());
        try {
            Context context = RuntimeEnvironment.getApplication();
            // The launcher intent named in the manifest, so the test follows whichever screen the
            // manifest declares.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // setup() runs the screen through create, start, resume and visible, so it has been
            // laid out before it is drawn.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                    .setup().get();
            View screen = activity.getWindow().getDecorView();
            // Sized to the laid-out decor view, which matches the configured 360x640 dp screen at
            // xhdpi.
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                // PNG is lossless, so the quality value of 100 has no effect.
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Started " + launch.getComponent().getShortClassName()
                    + " against the portal stand-in at " + portal.url() + "; its screen is in target/start.png");
        } finally {
            // Runs even if the launch throws, so the server never outlives the test.
            portal.stop();
        }
    }
}
