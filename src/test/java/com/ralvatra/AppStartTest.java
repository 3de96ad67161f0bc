/*
 * Starts the local backend on the port named by the ralvatra.start.port system property and
 * publishes its address through ralvatra.api.base. It then launches whichever activity the package
 * manager resolves for this app's launcher intent. Each activity the current one starts by itself
 * is built in turn, for at most five hops. The last screen reached is drawn into a bitmap and
 * written out as a PNG. The finally block clears the property and stops the server, so later tests
 * in the same JVM inherit neither.
 */
package com.ralvatra;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ralvatra.ui.home.HomeTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;

import backend.BackendServer;

/**
 * The start: the backend stand-in comes up (port from -Dralvatra.start.port, else any free one),
 * the launcher activity starts as the host would, each screen it opens by itself follows, and the
 * screen reached is left in target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void theLauncherActivityStartsAgainstTheStandIn() throws Exception {
        // Integer.getInteger returns 0 when the property is unset or not a number. The data
        // directory path is resolved against the directory the tests run in.
        BackendServer server = BackendServer.start(Integer.getInteger("ralvatra.start.port", 0), Paths.get("stubs/backend/data"));
        // Set before any activity is built, so code that reads this property during start-up
        // already sees the local server's address.
        System.setProperty("ralvatra.api.base", server.baseUrl());
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // Takes the first resolved launcher activity. get(0) throws if none is declared for
            // this package.
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
            // setClassName changes launch itself and returns it, so on the first hop intent and
            // launch are the same object.
            Intent intent = launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
            Activity screen = null;
            // The loop ends after five activities, or as soon as one starts nothing, because
            // getNextStartedActivity then returns null.
            for (int hops = 0; intent != null && hops < 5; hops++) {
                // The activity class is loaded by the name in the intent's component. setup drives
                // it through create, start and resume, as when the system shows it.
                final Activity current = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                screen = current;
                // peek leaves the started intent queued, so the next line can still take it.
                HomeTestSupport.idleUntil(6000, () -> shadowOf(current).peekNextStartedActivity() != null);
                intent = shadowOf(current).getNextStartedActivity();
            }
            // The condition is never true, so this wait uses its whole 3000 limit and lets pending
            // work on the last screen run before it is drawn.
            HomeTestSupport.idleUntil(3000, () -> false);
            View root = screen.getWindow().getDecorView();
            // Sized from the decor view's laid-out width and height. Native graphics mode lets
            // draw produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/screenshots/start.png");
            // Passes if the folder already exists or could be created, and fails the test
            // otherwise.
            assertTrue(file.getParentFile().isDirectory() || file.getParentFile().mkdirs());
            try (OutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Reached " + screen.getClass().getName() + "; screenshot " + file.getAbsolutePath());
            assertNotNull(screen);
        } finally {
            System.clearProperty("ralvatra.api.base");
            server.stop();
        }
    }
}
